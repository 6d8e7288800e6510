/*
 * Supplies the Repository field of ExercisesSelectDebugQuestionDialog: injectMembers takes a value
 * from the provider on each call and hands it to injectMRepository, which assigns it directly to
 * mRepository. create wraps a provider in a new injector.
 */
package com.telletor.iqshaandroid.ui.dialogs;

import com.telletor.repository.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExercisesSelectDebugQuestionDialog_MembersInjector implements MembersInjector<ExercisesSelectDebugQuestionDialog> {
  private final Provider<Repository> mRepositoryProvider;

  public ExercisesSelectDebugQuestionDialog_MembersInjector(
      Provider<Repository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<ExercisesSelectDebugQuestionDialog> create(
      Provider<Repository> mRepositoryProvider) {
    return new ExercisesSelectDebugQuestionDialog_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(ExercisesSelectDebugQuestionDialog instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(ExercisesSelectDebugQuestionDialog instance,
      Repository mRepository) {
    instance.mRepository = mRepository;
  }
}
