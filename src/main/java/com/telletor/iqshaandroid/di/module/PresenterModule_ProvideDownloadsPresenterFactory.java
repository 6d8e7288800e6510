/*
 * Feeds DownloadsPresenter to Dagger by forwarding each get() to
 * PresenterModule.provideDownloadsPresenter through a null-checking static helper.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.DownloadsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideDownloadsPresenterFactory implements Factory<DownloadsPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideDownloadsPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public DownloadsPresenter get() {
    return provideDownloadsPresenter(module);
  }

  /**
   * Static factory method; the factory holds no state beyond the module it wraps.
   */
  public static PresenterModule_ProvideDownloadsPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideDownloadsPresenterFactory(module);
  }

  /**
   * Returns the module's presenter unchanged unless it is null, in which case it throws.
   */
  public static DownloadsPresenter provideDownloadsPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDownloadsPresenter());
  }
}
