/*
 * Supplies the presenter for a BaseViewActivity. create wraps a Provider in this injector, and
 * injectMembers takes one presenter from the provider and passes it to injectMPr, which assigns it
 * directly to the activity's mPr field.
 */
package com.telletor.iqshaandroid.ui.activity;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseViewActivity_MembersInjector<P extends BasePresenter> implements MembersInjector<BaseViewActivity<P>> {
  private final Provider<P> mPrProvider;

  public BaseViewActivity_MembersInjector(Provider<P> mPrProvider) {
    this.mPrProvider = mPrProvider;
  }

  public static <P extends BasePresenter> MembersInjector<BaseViewActivity<P>> create(
      Provider<P> mPrProvider) {
    return new BaseViewActivity_MembersInjector<P>(mPrProvider);
  }

  @Override
  public void injectMembers(BaseViewActivity<P> instance) {
    // get is called once per injection, so each activity gets whatever the provider returns at
    // that moment.
    injectMPr(instance, mPrProvider.get());
  }

  public static <P extends BasePresenter> void injectMPr(BaseViewActivity<P> instance, P mPr) {
    instance.mPr = mPr;
  }
}
