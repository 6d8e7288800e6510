/*
 * Lets a parent switch notifications on or off, pick their time on a 24-hour picker and open a
 * separate view to choose weekdays. The presenter pushes stored values in through the
 * setNotifications methods and reads the user's choices back through the getters, so the widgets
 * themselves hold the current state. Turning the switch on also asks for the notification
 * permission on Android 13 and later.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.notifications;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.NotificationPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.settings.NotificationView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.utilites.AudioManager;

public class NotificationFragment extends BaseFragment<NotificationPresenter> implements NotificationView {

    @BindView(R.id.enable)
    SwitchCompat vEnable;
    @BindView(R.id.time)
    TimePicker vTime;
    @BindView(R.id.repeat)
    ViewGroup vRepeat;
    @BindView(R.id.days)
    TextView vDays;

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is started. A denied request only shows an alert, and the switch stays
     * on.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    Log.d("_noti_", "granted");
                } else {
                    showAlert(R.string.please_enable_noti);
                }
            });

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        vTime.setIs24HourView(true);
    }

    /**
     * The whole row is clickable. Flipping the switch here goes on to fire onChecked through its
     * bound listener, which notifies the presenter.
     */
    @OnClick(R.id.switch_ll)
    void changeSwitch() {
        AudioManager.playClick(getContext(), R.raw.click);
        vEnable.setChecked(!vEnable.isChecked());
    }

    /**
     * Runs for user taps and for programmatic setChecked alike, but only when the state actually
     * changes. So setNotificationsEnable can also reach the presenter and the permission request.
     */
    @OnCheckedChanged(R.id.enable)
    void onChecked(boolean isChecked) {
        AudioManager.playClick(getContext(), R.raw.click);
        pr().enableChanged();
        setEnable(isChecked);
        if (isChecked){
            askNotificationPermission();
        }
    }

    private void setEnable(boolean isChecked) {
        vTime.setEnabled(isChecked);
        vRepeat.setEnabled(isChecked);
        // Dims the repeat row to 40% opacity while notifications are off.
        vRepeat.setAlpha(isChecked ? 1 : 0.4f);
    }

    @OnClick(R.id.repeat)
    void repeat() {
        AudioManager.playClick(getContext(), R.raw.click);

        ViewFactory.create(ViewFactory.NOTIFICATION_SELECT_DAYS_VIEW).show(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notifications;
    }

    @Override
    public void setNotificationsEnable(boolean enable) {
        vEnable.setChecked(enable);
        // setChecked alone would skip setEnable when the switch already holds this value, since no
        // change event fires. Calling it directly keeps the time and repeat widgets in step.
        setEnable(enable);
    }

    @Override
    public void setNotificationsHour(int hour) {
        vTime.setCurrentHour(hour);
    }

    @Override
    public void setNotificationsMinute(int minute) {
        vTime.setCurrentMinute(minute);
    }

    @Override
    public void setNotificationsDaysOfWeek(int[] days) {
        StringBuilder sb = new StringBuilder();
        String[] daysStrings = getResources().getStringArray(R.array.days_of_week_short);
        // A single -1 shows entry 7 of the short day names, so that array needs at least eight
        // entries. Other values are used directly as indices. For example {1, 3} gives
        // daysStrings[1] + ", " + daysStrings[3], and an empty array leaves the text empty.
        if (days.length == 1 && days[0] == -1) {
            sb.append(daysStrings[7]);
        } else {
            for (int i = 0; i < days.length; i++) {
                sb.append(daysStrings[days[i]]);
                if (i < days.length - 1)
                    sb.append(", ");
            }
        }

        vDays.setText(sb);
    }

    @Override
    public boolean getNotificationsEnable() {
        return vEnable.isChecked();
    }

    @Override
    public int getNotificationsHour() {
        // TimePicker reports the hour as 0 to 23, whatever the 24-hour display setting.
        return vTime.getCurrentHour();
    }

    @Override
    public int getNotificationsMinute() {
        return vTime.getCurrentMinute();
    }

    private void askNotificationPermission() {
        // This is only necessary for API 33 and higher.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 nothing is asked. When the permission is already held, no dialog
            // appears and the launcher callback does not run.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

}
