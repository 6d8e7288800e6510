/*
 * Fills the two repository fields of a SynchronizationManager. It holds one Provider for each and,
 * on every injectMembers call, takes a fresh value from each and assigns it directly to the
 * package-private field. The static inject methods set a single field, and create is the same as
 * calling the constructor.
 */
package com.telletor.repository.repositories.local.synchronization;

import com.telletor.repository.repositories.local.LocalRepository;
import com.telletor.repository.repositories.remote.InternalRemoteRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SynchronizationManager_MembersInjector implements MembersInjector<SynchronizationManager> {
  private final Provider<LocalRepository> mLocalRepositoryProvider;

  private final Provider<InternalRemoteRepository> mRemoteRepositoryProvider;

  public SynchronizationManager_MembersInjector(
      Provider<LocalRepository> mLocalRepositoryProvider,
      Provider<InternalRemoteRepository> mRemoteRepositoryProvider) {
    this.mLocalRepositoryProvider = mLocalRepositoryProvider;
    this.mRemoteRepositoryProvider = mRemoteRepositoryProvider;
  }

  public static MembersInjector<SynchronizationManager> create(
      Provider<LocalRepository> mLocalRepositoryProvider,
      Provider<InternalRemoteRepository> mRemoteRepositoryProvider) {
    return new SynchronizationManager_MembersInjector(
        mLocalRepositoryProvider, mRemoteRepositoryProvider);
  }

  @Override
  public void injectMembers(SynchronizationManager instance) {
    // Each call asks both providers again, so what is injected depends on how each provider is
    // scoped.
    injectMLocalRepository(instance, mLocalRepositoryProvider.get());
    injectMRemoteRepository(instance, mRemoteRepositoryProvider.get());
  }

  /**
   * Assigns the field directly. That works only because the field is package-private in the same
   * package.
   */
  public static void injectMLocalRepository(SynchronizationManager instance, LocalRepository mLocalRepository) {
    instance.mLocalRepository = mLocalRepository;
  }

  public static void injectMRemoteRepository(SynchronizationManager instance, InternalRemoteRepository mRemoteRepository) {
    instance.mRemoteRepository = mRemoteRepository;
  }
}
