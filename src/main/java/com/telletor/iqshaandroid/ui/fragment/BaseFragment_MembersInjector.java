/*
 * Dagger injector that fills the presenter field of a BaseFragment, calling the Provider once for
 * each injectMembers call.
 */
package com.telletor.iqshaandroid.ui.fragment;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<P extends BasePresenter> implements MembersInjector<BaseFragment<P>> {
  private final Provider<P> mPrProvider;

  public BaseFragment_MembersInjector(Provider<P> mPrProvider) {
    this.mPrProvider = mPrProvider;
  }

  public static <P extends BasePresenter> MembersInjector<BaseFragment<P>> create(
      Provider<P> mPrProvider) {
    return new BaseFragment_MembersInjector<P>(mPrProvider);
  }

  @Override
  public void injectMembers(BaseFragment<P> instance) {
    injectMPr(instance, mPrProvider.get());
  }

  public static <P extends BasePresenter> void injectMPr(BaseFragment<P> instance, P mPr) {
    // A direct field write, which needs mPr to be visible within this package.
    instance.mPr = mPr;
  }
}
