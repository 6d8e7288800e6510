/*
 * Provides NotificationPresenter from PresenterModule. get, create and the static method all reach
 * the same single module call, which is made again on each request because nothing is held here
 * except the module itself.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.NotificationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideNotificationPresenterFactory implements Factory<NotificationPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideNotificationPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public NotificationPresenter get() {
    return provideNotificationPresenter(module);
  }

  public static PresenterModule_ProvideNotificationPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideNotificationPresenterFactory(module);
  }

  /**
   * A null module result is refused with a NullPointerException through Dagger's Preconditions.
   */
  public static NotificationPresenter provideNotificationPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationPresenter());
  }
}
