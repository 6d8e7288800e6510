/*
 * Gives NotificationSelectDaysPresenter to the graph by delegating to PresenterModule. Every get
 * goes through the static provide method and then to the module, with no instance kept between
 * calls. Whether two requests see the same presenter is therefore settled by the module, not by
 * this factory.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.NotificationSelectDaysPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideNotificationSelectDaysPresenterFactory implements Factory<NotificationSelectDaysPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideNotificationSelectDaysPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public NotificationSelectDaysPresenter get() {
    return provideNotificationSelectDaysPresenter(module);
  }

  public static PresenterModule_ProvideNotificationSelectDaysPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideNotificationSelectDaysPresenterFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null instead of a presenter.
   */
  public static NotificationSelectDaysPresenter provideNotificationSelectDaysPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationSelectDaysPresenter());
  }
}
