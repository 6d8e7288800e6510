/*
 * Supplies the Repository dependency to a NotificationsManager_depricated instance. injectMembers
 * pulls a value from the Provider on each call and assigns it directly to the manager's
 * package-visible mRepository field.
 */
package com.telletor.iqshaandroid.manager;

import com.telletor.repository.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsManager_depricated_MembersInjector implements MembersInjector<NotificationsManager_depricated> {
  private final Provider<Repository> mRepositoryProvider;

  public NotificationsManager_depricated_MembersInjector(Provider<Repository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<NotificationsManager_depricated> create(
      Provider<Repository> mRepositoryProvider) {
    return new NotificationsManager_depricated_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationsManager_depricated instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  /**
   * Static form for callers that already hold a Repository and want to assign it without a
   * Provider.
   */
  public static void injectMRepository(NotificationsManager_depricated instance,
      Repository mRepository) {
    instance.mRepository = mRepository;
  }
}
