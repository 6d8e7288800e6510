/*
 * Shared base for presenters: attach stores the view and then calls the doInject hook, through
 * which subclasses get the repository field filled, so repo() returns null until attach has run.
 * Subscriptions handed to unsuscriber are collected and disposed together in onStop; the other
 * lifecycle callbacks are empty hooks.
 */
package com.telletor.iqshaandroid.presentation.presenter;

import android.content.Context;

import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.di.AppComponent;
import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter {

    private V mView;

    @Inject protected Repository mRepo;

    private CompositeDisposable mDisposable = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BaseView> void attach(T view) {
        // The cast is unchecked, so a view of the wrong type only fails once a subclass uses the
        // value returned by view().
        mView = (V) view;
        doInject();
    }

    protected Context context() {
        return di().context();
    }

    public V view() {
        return mView;
    }

    protected AppComponent di() {
        return IQsha.di();
    }

    protected Repository repo() {
        return mRepo;
    }

    protected void unsuscriber(Disposable disposable) {
        mDisposable.add(disposable);
    }

    protected void doInject() {}

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // clear disposes every collected subscription but keeps the container open, so
        // subscriptions added after a restart are still tracked.
        mDisposable.clear();
    }

    @Override
    public void onDestroy() {

    }
}
