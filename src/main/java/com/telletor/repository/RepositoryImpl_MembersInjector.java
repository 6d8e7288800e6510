/*
 * Fills the five dependency fields of a RepositoryImpl from Dagger providers. injectMembers asks
 * each provider for a value and writes it through a static setter for that field. The setters
 * assign the fields directly, so those fields cannot be private, and each setter can also be
 * called on its own to set a single field.
 */
package com.telletor.repository;

import android.content.Context;

import com.telletor.repository.repositories.bundle.exercises.BundleRepository;
import com.telletor.repository.repositories.local.LocalRepository;
import com.telletor.repository.repositories.local.preference.PreferenceRepository;
import com.telletor.repository.repositories.remote.InternalRemoteRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryImpl_MembersInjector implements MembersInjector<RepositoryImpl> {
  /**
   * Providers are kept instead of values, so each injectMembers call fetches again; whether that
   * yields a new or shared instance depends on the provider's scope.
   */
  private final Provider<Context> mContextProvider;

  private final Provider<InternalRemoteRepository> mRemoteRepositoryProvider;

  private final Provider<LocalRepository> mLocalRepositoryProvider;

  private final Provider<PreferenceRepository> mPreferenceRepositoryProvider;

  private final Provider<BundleRepository> mBundleRepositoryProvider;

  /**
   * Arguments are stored as given with no null check, so a null provider fails only when
   * injectMembers calls get on it.
   */
  public RepositoryImpl_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<InternalRemoteRepository> mRemoteRepositoryProvider,
      Provider<LocalRepository> mLocalRepositoryProvider,
      Provider<PreferenceRepository> mPreferenceRepositoryProvider,
      Provider<BundleRepository> mBundleRepositoryProvider) {
    this.mContextProvider = mContextProvider;
    this.mRemoteRepositoryProvider = mRemoteRepositoryProvider;
    this.mLocalRepositoryProvider = mLocalRepositoryProvider;
    this.mPreferenceRepositoryProvider = mPreferenceRepositoryProvider;
    this.mBundleRepositoryProvider = mBundleRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor, returning the injector as its interface
   * type.
   */
  public static MembersInjector<RepositoryImpl> create(
      Provider<Context> mContextProvider,
      Provider<InternalRemoteRepository> mRemoteRepositoryProvider,
      Provider<LocalRepository> mLocalRepositoryProvider,
      Provider<PreferenceRepository> mPreferenceRepositoryProvider,
      Provider<BundleRepository> mBundleRepositoryProvider) {
    return new RepositoryImpl_MembersInjector(
        mContextProvider,
        mRemoteRepositoryProvider,
        mLocalRepositoryProvider,
        mPreferenceRepositoryProvider,
        mBundleRepositoryProvider);
  }

  @Override
  public void injectMembers(RepositoryImpl instance) {
    // The order is context, remote, local, preference, bundle; if one provider throws, the fields
    // after it stay unset.
    injectMContext(instance, mContextProvider.get());
    injectMRemoteRepository(instance, mRemoteRepositoryProvider.get());
    injectMLocalRepository(instance, mLocalRepositoryProvider.get());
    injectMPreferenceRepository(instance, mPreferenceRepositoryProvider.get());
    injectMBundleRepository(instance, mBundleRepositoryProvider.get());
  }

  /**
   * Overwrites any earlier value without a null check, so passing null clears the field.
   */
  public static void injectMContext(RepositoryImpl instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectMRemoteRepository(
      RepositoryImpl instance, InternalRemoteRepository mRemoteRepository) {
    instance.mRemoteRepository = mRemoteRepository;
  }

  public static void injectMLocalRepository(
      RepositoryImpl instance, LocalRepository mLocalRepository) {
    instance.mLocalRepository = mLocalRepository;
  }

  public static void injectMPreferenceRepository(
      RepositoryImpl instance, PreferenceRepository mPreferenceRepository) {
    instance.mPreferenceRepository = mPreferenceRepository;
  }

  public static void injectMBundleRepository(
      RepositoryImpl instance, BundleRepository mBundleRepository) {
    instance.mBundleRepository = mBundleRepository;
  }
}
