/*
 * Gives LanguagePresenter to the graph by calling the module held since construction. The module
 * is fixed once the factory exists, while the presenter is fetched anew on every get, so any reuse
 * is the module's choice.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.LanguagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideLanguagePresenterFactory implements Factory<LanguagePresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideLanguagePresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public LanguagePresenter get() {
    return provideLanguagePresenter(module);
  }

  public static PresenterModule_ProvideLanguagePresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideLanguagePresenterFactory(module);
  }

  /**
   * A null from provideLanguagePresenter throws NullPointerException here rather than reaching the
   * injection site.
   */
  public static LanguagePresenter provideLanguagePresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideLanguagePresenter());
  }
}
