/*
 * On creation picks the first screen by chaining repository lookups, each started only from the
 * previous one's callback: authorization, then active child, then user, then children.
 */
package com.telletor.iqshaandroid.presentation.presenter;

import android.util.Log;

import com.telletor.iqshaandroid.presentation.view.SplashView;

public class SplashPresenterImpl extends BasePresenterImpl<SplashView> implements SplashPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        // Routing when authorized: an active child goes to main. Without one, an active user goes
        // to settings. Otherwise several children go to child selection, and a single child goes
        // to main or child action depending on its information. A failed user or children lookup
        // goes to hello.
        unsuscriber(repo().isAuthorized().subscribe(isAuthorized -> {

            if (isAuthorized) {
                Log.d("__authorization__", "OnCreate() authorized == true -> getActive child");

                // An error from this lookup is read as no active child, so the whole fallback
                // chain runs inside its error handler.
                repo().getActiveChild().subscribe(

                        child -> {
                            view().showMainView();
                        }, (throwable) -> {

                            // Only the outer subscription and setActiveChild go to unsuscriber;
                            // these nested lookups are not disposed in onStop.
                            repo().getUser().subscribe(user -> {

                                if (user.isActive()) {
                                    view().showSettingsView();
                                }
                                else {

                                    repo().getChildren().subscribe(children1 -> {

                                        // Only the count is checked here: more than one child
                                        // opens the selector, otherwise the first entry decides.
                                        if (children1.size() > 1) {
                                            view().showChildSelectView();
                                        }
                                        else {
                                            if (children1.get(0).isValidChildInformation()) {
                                                // Main opens only after setActiveChild succeeds; if
                                                // storing the active child fails, hello is shown
                                                // instead.
                                                unsuscriber(repo().setActiveChild(children1.get(0)).subscribe(child -> {
                                                    view().showMainView();
                                                }, throwable2 -> view().showHelloView()));
                                            }
                                            else {
                                                view().showChildActionView(children1.get(0));
                                            }
                                        }
                                    }, (throwable1) -> {
                                        throwable1.printStackTrace();
                                        view().showHelloView();
                                    });
                                }

                            }, (throwable1 -> view().showHelloView()));
                });

            }
            else {
                // Not authorized goes straight to hello without further lookups.
                view().showHelloView();
            }
        }));
    }
}
