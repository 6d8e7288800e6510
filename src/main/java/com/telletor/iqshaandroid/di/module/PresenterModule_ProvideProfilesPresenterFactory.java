/*
 * Supplies ProfilesPresenter from PresenterModule. The module reference is set once, but each get
 * calls it again without keeping the presenter, so the module controls whether one instance is
 * shared.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ProfilesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideProfilesPresenterFactory implements Factory<ProfilesPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideProfilesPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ProfilesPresenter get() {
    return provideProfilesPresenter(module);
  }

  public static PresenterModule_ProvideProfilesPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideProfilesPresenterFactory(module);
  }

  /**
   * Throws NullPointerException when provideProfilesPresenter returns null, keeping a null out of
   * the graph.
   */
  public static ProfilesPresenter provideProfilesPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideProfilesPresenter());
  }
}
