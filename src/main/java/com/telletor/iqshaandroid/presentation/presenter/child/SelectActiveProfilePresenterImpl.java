package com.telletor.iqshaandroid.presentation.presenter.child;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.child.SelectActiveProfileView;
import com.telletor.repository.repositories.local.entity.Profile;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.ArrayList;
import java.util.List;

/**
 * Представитель выбора активного профиля родителем или самим пользователем.
 */
public class SelectActiveProfilePresenterImpl
        extends BasePresenterImpl<SelectActiveProfileView>
        implements SelectActiveProfilePresenter {


    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        // Children are read from local storage only and sorted by id ascending, and each becomes a
        // Profile. The user's Profile is appended last, so three children give four profiles.
        // zipWith shows the list only after both sources emit.
        unsuscriber(repo().getChildrenLocalOnly()
                .flatMapIterable(children -> children)

                .sorted((lhs, rhs) -> lhs.getId().compareTo(rhs.getId()))

                .toList()
                .toObservable()

                .map(children -> {
                    final List<Profile> profiles = new ArrayList<>(children.size());

                    for (Child child : children) {
                        profiles.add(new Profile(child));
                    }

                    return profiles;
                })

                .zipWith(repo().getUser()
                        .map(Profile::new), (profiles, user) -> {

                    //добавляем пользователя ко всем остальным профилям
                    profiles.add(user);

                    return profiles;
                })

                .subscribe(profiles -> {
                    view().showProfiles(profiles);
                }, throwable -> view().showAlert(throwable.getMessage())));
    }

    /**
     * Type 1 is a child and type 2 is the parent. Other types do nothing.
     */
    @Override
    public void profileSelected() {

        //получаем выбранный профиль
        final Profile selectedProfile = view().getSelectedProfile();

        //решаем дальнейшее развитие событий, в зависимости от его типа (1 - ребенок, 2 - родитель)
        switch (selectedProfile.getType()) {
            case 1:

                //если это ребенок - устанавливаем его активным
                //только после этого мы продолжаем
                //но для начала проверяем пользователя на активность
                unsuscriber(repo().getUser()

                        //получаем ребенка
                        .subscribe(user -> {
                            // The user is loaded first only to pick the next screen: active users
                            // go to the main view, others to the previous view. A child becomes
                            // active at once when its data are valid. With invalid data it still
                            // becomes active if it was already asked for or isRemoteAvailable is
                            // false. Only otherwise is the fill-in form shown.
                            unsuscriber(repo().getChild(selectedProfile.getId())
                                    .subscribe(child -> {

                                        //решаем, нужно ли отображение ввода информации ребенку
                                        if (child.isValidChildInformation()) {

                                            //устанавливаем ребенка активным
                                            unsuscriber(repo().setActiveChild(child)
                                                    .subscribe(child1 -> {

                                                        //перемещаем ребенка к основному экрану программы в зависимости от активности пользователя
                                                        if (user.isActive()) {
                                                            view().showMainView();
                                                        } else {
                                                            view().showPreviousView();
                                                        }
                                                    }, throwable -> view().showAlert(throwable.getMessage())));
                                        } else if (repo().isAskedForChildInformation(child)
                                                || !repo().isRemoteAvailable()) {

                                            //если информацию уже запрашивали или сервер недоступен
                                            //просто устанавливаем ребенка активным
                                            unsuscriber(repo().setActiveChild(child)
                                                    .subscribe(child1 -> {

                                                        //перемещаем ребенка к основному экрану программы в зависимости от активности пользователя
                                                        if (user.isActive()) {
                                                            view().showMainView();
                                                        } else {
                                                            view().showPreviousView();
                                                        }
                                                    }, throwable -> view().showAlert(throwable.getMessage())));
                                        } else {

                                            //показываем установку информации о ребенке
                                            view().showChildFillInformationView(child);
                                        }
                                    }, throwable -> view().showAlert(throwable.getMessage())));
                        }, throwable -> view().showAlert(throwable.getMessage())));
                break;
            // The parent is set active and settings are shown whatever the user's active state.
            case 2:

                //если это родитель - устанавливаем его активным и перебрасываем в настройки
                unsuscriber(repo().setParentActive(true)
                        .subscribe(user -> view().showSettingsView(),
                                throwable -> view().showAlert(throwable.getMessage())));
                break;
        }
    }
}
