/*
 * Dagger members injector for BasePresenterImpl: injectMembers asks the provider for a Repository
 * and writes it straight into the protected mRepo field, which this class can reach because it is
 * in the presenter's package.
 */
package com.telletor.iqshaandroid.presentation.presenter;

import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.repository.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BasePresenterImpl_MembersInjector<V extends BaseView> implements MembersInjector<BasePresenterImpl<V>> {
  private final Provider<Repository> mRepoProvider;

  public BasePresenterImpl_MembersInjector(Provider<Repository> mRepoProvider) {
    this.mRepoProvider = mRepoProvider;
  }

  public static <V extends BaseView> MembersInjector<BasePresenterImpl<V>> create(
      Provider<Repository> mRepoProvider) {
    return new BasePresenterImpl_MembersInjector<V>(mRepoProvider);
  }

  @Override
  public void injectMembers(BasePresenterImpl<V> instance) {
    // The provider is asked again on each injection, so whether presenters share one repository
    // depends on how that binding is scoped.
    injectMRepo(instance, mRepoProvider.get());
  }

  public static <V extends BaseView> void injectMRepo(BasePresenterImpl<V> instance,
      Repository mRepo) {
    instance.mRepo = mRepo;
  }
}
