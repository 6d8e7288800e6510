/*
 * Supplies MedalsCupsPresenter through the module's provideMedalCupsPresenter. The module is kept
 * from construction or from create, and each get calls it again, with no caching at this level.
 * Any sharing of a presenter therefore depends on the module.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.award.MedalsCupsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideMedalCupsPresenterFactory implements Factory<MedalsCupsPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideMedalCupsPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public MedalsCupsPresenter get() {
    return provideMedalCupsPresenter(module);
  }

  public static PresenterModule_ProvideMedalCupsPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideMedalCupsPresenterFactory(module);
  }

  /**
   * Throws NullPointerException when the module yields null, so consumers never receive a null
   * presenter.
   */
  public static MedalsCupsPresenter provideMedalCupsPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMedalCupsPresenter());
  }
}
