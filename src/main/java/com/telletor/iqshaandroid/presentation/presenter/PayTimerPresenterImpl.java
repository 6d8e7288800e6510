/*
 * On creation reads the locally stored time-to-unlock and shows its hours and minutes;
 * setParentActive asks the repository to flag the parent active, ignores the result and only
 * prints failures.
 */
package com.telletor.iqshaandroid.presentation.presenter;

import com.telletor.iqshaandroid.presentation.view.PayTimerView;

public class PayTimerPresenterImpl extends BasePresenterImpl<PayTimerView> implements PayTimerPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        repo().getTimeToUnlockLocalOnly().subscribe(timeToUnlock -> {
            view().setTime(timeToUnlock.getHours(), timeToUnlock.getMinutes());
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    @Override
    public void setParentActive() {
        repo().setParentActive(true).subscribe(result -> {
        }, throwable -> {
            throwable.printStackTrace();
        });
    }
}
