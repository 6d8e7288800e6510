/*
 * Fills the injected mRepository field of NotificationsBuilder from a Provider<Repository>.
 * injectMembers takes a value from the provider on each call and assigns it directly. That direct
 * assignment needs the field to be visible within this package.
 */
package com.telletor.iqshaandroid.manager;

import com.telletor.repository.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsBuilder_MembersInjector implements MembersInjector<NotificationsBuilder> {
  private final Provider<Repository> mRepositoryProvider;

  public NotificationsBuilder_MembersInjector(Provider<Repository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<NotificationsBuilder> create(Provider<Repository> mRepositoryProvider) {
    return new NotificationsBuilder_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationsBuilder instance) {
    // NotificationsBuilder calls this through its constructor's inject step, before it reads the
    // repository.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(NotificationsBuilder instance, Repository mRepository) {
    instance.mRepository = mRepository;
  }
}
