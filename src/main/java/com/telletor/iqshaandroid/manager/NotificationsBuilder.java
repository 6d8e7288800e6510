/*
 * Schedules local reminder alarms through AlarmManager, each delivering a broadcast to
 * NotificationsReceiver that carries a title, a text and a type. setupNotifications reads the
 * reminder time, the enable flag and the weekdays from the injected Repository, and records
 * today's visit. On the first run it also stores the first-visit date and picks an onboarding
 * status, based on whether an account of the app's type holds TIME user data. While that status is
 * Processing, five daily onboarding alarms follow the first visit. A 21-day window then gets a
 * visit alarm every third day and weekday alarms on the other days, with dates and status kept in
 * the noti_prefs SharedPreferences store.
 */
package com.telletor.iqshaandroid.manager;

import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.repository.Repository;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class NotificationsBuilder {

  @Inject
  Repository mRepository;

  private final Context mContext;
  private final AlarmManager mAlarmManager;

  /**
   * Dates are stored as day-only strings in this pattern, so parsing one gives midnight of that
   * day in the default time zone.
   */
  private final String DATE_FORMAT = "MM/dd/yyyy";

  private SharedPreferences sharedPref;
  private SharedPreferences.Editor editor;

  private final String newbeStatus = "NotificationsBuilder.newbeStatus";
  private final String newbeLevel = "NotificationsBuilder.newbeLevel";
  private final String visitLevel = "NotificationsBuilder.visitLevel";
  private final String lastVisit = "NotificationsBuilder.lastVisit";
  private final String lastVisitIndex = "NotificationsBuilder.lastVisitIndex";
  private final String firstVisit = "NotificationsBuilder.firstVisit";

  /**
   * Sent to the receiver as the lowercase string extra newbe, work or visit.
   */
  public enum NotifictionType {
    Work,
    Newbe,
    Visit
  }

  /**
   * Injection runs last in the constructor, so mRepository is set before any caller can reach
   * setupNotifications.
   */
  public NotificationsBuilder(Context context) {
    mContext = context;
    mAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

    sharedPref = context.getSharedPreferences("noti_prefs", Context.MODE_PRIVATE);
    editor = sharedPref.edit();

    IQsha.di().inject(NotificationsBuilder.this);
  }

  public void setupNotifications() {
    //Get notification settings
    boolean notificationEnabled = mRepository.getNotificationsEnable();
    int hour = mRepository.getNotificationsHour();
    int minute = mRepository.getNotificationsMinute();

    setLastVisit();

    // Only the first call ever sees an empty first-visit key. A user who is already authenticated
    // skips onboarding by starting as Completed.
    if(isFirstVisit()) {

      setFirstVisit();

      if (isAuthenticated()) {
        setNewBeStatus(NewBeStatus.Completed);
      } else {
        setNewBeStatus(NewBeStatus.Processing);
      }
    }

    // Onboarding alarms are rescheduled on every call until more than five whole days have passed
    // since the first visit.
    if(getNewBeStatus() == NewBeStatus.Processing) {
      if(isNewBeComplete()) {
        setNewBeStatus(NewBeStatus.Completed);
      } else {
        setupNewbeMessages(hour, minute);
      }
    }

    setupOriginalAndVisitMessages(notificationEnabled, hour, minute);
  }

  /**
   * Example: with a first visit on the 1st and status Processing, the start is the 6th, so the
   * window's day i = 1 is the 7th, just after the onboarding days 2nd to 6th. Otherwise the start
   * is yesterday, so i = 1 is today. A missing or unparsable first visit falls back to today.
   */
  private Date calculateStartDateForOriginalMessages() {
    try {
      if (getNewBeStatus() == NewBeStatus.Processing) {
        return addDay(getFirstVisit(), 5);
      } else {
        return addDay(getTodayDate(), -1);
      }
    } catch (Exception e) {
      return getTodayDate();
    }
  }

  /**
   * Schedules one Work alarm a minute from now under id 1000.
   */
  private void setupTestNotification() {
    Date today = new Date();
    Calendar cal = Calendar.getInstance();
    cal.setTime(today);
    cal.add(Calendar.MINUTE, 1);

    addNotification(cal.getTime().getTime(), 1000, "test","test text", NotifictionType.Work);
  }

  /*MESSAGES SETTINGS */

  private void setupNewbeMessages(int hour, int minute) {
    // Covers days 1 to 5 after the first visit at the configured time. The ids 100 to 500 pick
    // both the message and the alarm action, and times already past are skipped. A ParseException
    // from the first-visit date silently ends the whole loop.
    try {
      Date startDate = getFirstVisit();
      for(int i=1; i<6; i++) {
        Date nextDate = addDay(startDate, i);
        Date nextDateTime = setTimeToDate(nextDate, hour, minute);

        if(Calendar.getInstance().getTimeInMillis()<nextDateTime.getTime()) {
          int id = 100 * i;
          NotificationData data = getNotificationData(id);
          addNotification(nextDateTime.getTime(), data.id, data.title, data.text, NotifictionType.Newbe);
        }
      }
    } catch (Exception e) {
    }
  }

  private boolean isShowOriginalMessage(Date checkDate, List<Integer> notificationsDays) {
    Calendar calendar = Calendar.getInstance(Locale.US);
    calendar.setTime(checkDate);
    int numberOfDay = calendar.get(Calendar.DAY_OF_WEEK);
    // Monday-based index: Monday = 0 ... Sunday = 6
    int index = (numberOfDay == Calendar.SUNDAY) ? 6 : numberOfDay - Calendar.MONDAY;

    // Example: a Wednesday gives DAY_OF_WEEK 4 minus MONDAY 2, which is index 2, so it is
    // scheduled only if 2 is in the list.
    return notificationsDays.contains(index);
  }

  private void setupOriginalAndVisitMessages(boolean notificationEnabled, int hour, int minute) {
    int[] notificationsDaysArray = mRepository.getNotificationsDaysOfWeek();
    // A lone -1 means no weekdays are chosen, which turns weekday alarms off. Visit alarms are
    // still scheduled.
    if(notificationsDaysArray.length == 1 && notificationsDaysArray[0] == -1) {
      notificationEnabled = false;
    }

    List<Integer> notificationsDays = new ArrayList<>();
    for (int n:notificationsDaysArray) { notificationsDays.add(n); }

    Date startDate = calculateStartDateForOriginalMessages();

    // Starts from the stored index, default 1. This method does not save its increments, so every
    // call climbs from the same stored value.
    int visitIndex = sharedPref.getInt(lastVisitIndex,1);

    // Covers days i = 1 to 21 after startDate. i itself is the alarm id and action, so each day
    // owns one alarm slot that later calls replace or cancel.
    for (int i=1; i<22; i++) {
      Date nextDate = addDay(startDate, i);
      Date nextDateWithTime = setTimeToDate(nextDate, hour, minute);

      long currentTime = Calendar.getInstance().getTimeInMillis();

      if(currentTime<nextDateWithTime.getTime()) {
        // Only future days reach this point, so only they advance the index. From index 1: i = 3
        // gives 2 and id 700, i = 6 gives 3 and 800, up to i = 18 at 7 and 1200. i = 21 is capped
        // back to 7, so it also gets 1200.
        if((i % 3) == 0) {
          visitIndex += 1;
          if (visitIndex > 7) {
            visitIndex = 7;
          }
          int id = 500 + (100 * visitIndex);

          NotificationData data = getNotificationData(id);
          // The alarm is keyed by i, not by data.id, so it overwrites whatever that day slot held.
          addNotification(nextDateWithTime.getTime(), i, data.title, data.text, NotifictionType.Visit);
        } else if(notificationEnabled && isShowOriginalMessage(nextDateWithTime, notificationsDays)){
          NotificationData data = getNotificationData(50);
          addNotification(nextDateWithTime.getTime(), i, data.title, data.text, NotifictionType.Work);
        } else {
          // A future day without a reminder cancels its slot, clearing an alarm left by an earlier
          // call with other settings.
          cancelNotification(i);
        }
      }
    }
  }


  /*VALIDATION NEWBE*/
  private boolean isNewBeComplete(){
    try {
      // The difference between two midnights is truncated to whole days. A first visit on the 1st
      // gives 5 on the 6th and 6 on the 7th, so completion comes on the sixth day after it. An
      // unparsable date keeps the status Processing.
      if ((getUnitBetweenDates(getFirstVisit(), getTodayDate(), TimeUnit.DAYS)) > 5) {
        return true;
      }
    } catch (Exception e) {
    }

    return false;
  }



  /* DATE FUNCTIONS */

  private Date setTimeToDate(Date origin, int hour, int minute) {
    // Seconds are zeroed, while milliseconds stay as they were in origin.
    Calendar cal = Calendar.getInstance();
    cal.setTime(origin);
    cal.set(Calendar.HOUR_OF_DAY, hour);
    cal.set(Calendar.MINUTE, minute);
    cal.set(Calendar.SECOND, 0);
    return cal.getTime();
  }

  private Date addDay(Date origin, int dayOfYear) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(origin);
    // Adding to DAY_OF_YEAR rolls into the next or previous year, and negative counts step back.
    cal.add(Calendar.DAY_OF_YEAR, dayOfYear);
    return cal.getTime();
  }

  private long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
    long timeDiff = endDate.getTime() - startDate.getTime();
    return unit.convert(timeDiff, TimeUnit.MILLISECONDS);
  }

  private Date getTodayDate() {
    // Formatting and then parsing with the day-only pattern drops the time of day, giving today's
    // local midnight. The Calendar fallback zeroes hours, minutes and seconds but not
    // milliseconds.
    DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
    Date date = Calendar.getInstance().getTime();
    String todayDateStr = dateFormat.format(date);

    DateFormat dateFormatFull = new SimpleDateFormat(DATE_FORMAT);
    Date todayDate;
    try {
      todayDate = dateFormatFull.parse(todayDateStr);
    } catch (ParseException e) {
      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      todayDate = cal.getTime();
    }
    return todayDate;
  }

  private void setLastVisit() {
    DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
    Date currentDate = Calendar.getInstance().getTime();
    String todayDateStr = dateFormat.format(currentDate);
    Log.d("__notifications__", "updateLastVisit with: " + todayDateStr);
    editor.putString(lastVisit, todayDateStr).commit();
  }

  private Date getLastVisit() throws ParseException {
    String lastVisitStr = sharedPref.getString(lastVisit, "");
    // Returns null when no visit is stored, instead of throwing.
    if (lastVisitStr.isEmpty()) return null;
    DateFormat dateFormatFull = new SimpleDateFormat(DATE_FORMAT);
    return dateFormatFull.parse(lastVisitStr);
  }

  private Boolean isFirstVisit() {
    String firstVisitStr = sharedPref.getString(firstVisit, "");
    return firstVisitStr.isEmpty();
  }

  private Date getFirstVisit() throws ParseException {
    // An empty stored value makes parse throw ParseException, which every caller here catches.
    String firstVisitStr = sharedPref.getString(firstVisit, "");
    DateFormat dateFormatFull = new SimpleDateFormat(DATE_FORMAT);
    return dateFormatFull.parse(firstVisitStr);
  }

  private void setFirstVisit() {
    String firstVisitStr = sharedPref.getString(firstVisit, "");
    // Written only once, so the first-visit date stays fixed on later calls.
    if (firstVisitStr.isEmpty()) {
      DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
      Date currentDate = Calendar.getInstance().getTime();
      String todayDateStr = dateFormat.format(currentDate);
      editor.putString(firstVisit, todayDateStr).commit();
    }
  }

  private enum NewBeStatus {
    NotExist, Processing, Completed
  }

  private NewBeStatus getNewBeStatus() {
    // Stored as 0, 1 or 2, and any other value reads as NotExist.
    int status = sharedPref.getInt(newbeStatus,0);
    switch (status) {
      case 0:
        return NewBeStatus.NotExist;
      case 1:
        return NewBeStatus.Processing;
      case 2:
        return NewBeStatus.Completed;
    }
    return NewBeStatus.NotExist;
  }

  private void setNewBeStatus(NewBeStatus status) {
    // NotExist has no case, so passing it leaves the stored value unchanged.
    switch (status) {
      case Processing:
        editor.putInt(newbeStatus, 1).commit();
        break;
      case Completed:
        editor.putInt(newbeStatus, 2).commit();
        break;
    }
  }

  private int getNewBeLevel() {
    return sharedPref.getInt(newbeLevel, 0);
  }

  private void setNewBeLevel(int level) {
    editor.putInt(newbeLevel, level).commit();
  }

  private int getVisitLevel() {
    return sharedPref.getInt(visitLevel, 0);
  }

  private void setVisitLevel(int level) {
    editor.putInt(visitLevel, level).commit();
  }

  private Boolean isAuthenticated() {
    AccountManager am = AccountManager.get(mContext);
    // True only when the first account of type ru.iqsha carries a TIME user-data entry.
    if(am.getAccountsByType("ru.iqsha").length > 0) {
      return am.getUserData(am.getAccountsByType("ru.iqsha")[0], "TIME") != null;
    } else {
      return false;
    }
  }

  private Intent createIntent(String action, String title, String text, NotifictionType type) {
    Intent intent = new Intent(mContext, NotificationsReceiver.class);
    // The id string becomes the action. Intent.filterEquals compares action and component but not
    // extras, so every alarm with the same id maps to the same PendingIntent.
    intent.setAction(action);

    intent.putExtra("com.telletor.iqshaandroid.title", title);
    intent.putExtra("com.telletor.iqshaandroid.text", text);

    switch (type) {
      case Newbe:
        intent.putExtra("com.telletor.iqshaandroid.type", "newbe");
        break;
      case Work:
        intent.putExtra("com.telletor.iqshaandroid.type", "work");
        break;
      case Visit:
        intent.putExtra("com.telletor.iqshaandroid.type", "visit");
        break;
    }

    return intent;
  }

  private void addNotification(long timeInMills, int id, String title, String text, NotifictionType type) {
    try {
        Intent intent = createIntent(Integer.toString(id), title, text, type);
        // The request code is always 0, so the action alone keeps pending intents apart.
        // FLAG_CANCEL_CURRENT swaps in the new extras before the alarm is reset for the wall-clock
        // time, waking the device.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mAlarmManager.cancel(pendingIntent);
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, timeInMills, pendingIntent);

      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date(timeInMills);
        String formattedDate = sdf.format(dt);
        Log.d("__notifications__", String.format("added: %d, %s, %s", id, type, formattedDate));

    } catch (Exception e) {
      Log.d("__notifications__", "Can't add notification");
    }
  }

  private void cancelNotification(int id) {
    Intent intent = createIntent(Integer.toString(id), "", "", NotifictionType.Work);
    // The same action and component match the scheduled intent, so this cancels that slot's alarm
    // whatever extras it carried.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    mAlarmManager.cancel(pendingIntent);
  }

  /**
   * Any id not listed returns id 0 with an empty title and text.
   */
  private NotificationData getNotificationData(int id) {
    switch (id) {
      case 50:
        return new NotificationData(50, mContext.getString(R.string.app_name), mContext.getString(R.string.you_asked_for_to_remind_about_it));
      case 100:
        return new NotificationData(100, mContext.getString(R.string.Noti100_Title), mContext.getString(R.string.Noti100_Text));
      case 200:
        return new NotificationData(200, mContext.getString(R.string.Noti200_Title), mContext.getString(R.string.Noti200_Text));
      case 300:
        return new NotificationData(300, mContext.getString(R.string.Noti300_Title), mContext.getString(R.string.Noti300_Text));
      case 400:
        return new NotificationData(400, mContext.getString(R.string.Noti400_Title), mContext.getString(R.string.Noti400_Text));

      case 500:
        return new NotificationData(500, mContext.getString(R.string.Noti500_Title), mContext.getString(R.string.Noti500_Text));

      case 600:
        return new NotificationData(600, mContext.getString(R.string.Noti600_Title), mContext.getString(R.string.Noti600_Text));
      case 700:
        return new NotificationData(700, mContext.getString(R.string.Noti700_Title), mContext.getString(R.string.Noti700_Text));
      case 800:
        return new NotificationData(800, mContext.getString(R.string.Noti800_Title), mContext.getString(R.string.Noti800_Text));
      case 900:
        return new NotificationData(900, mContext.getString(R.string.Noti900_Title), mContext.getString(R.string.Noti900_Text));

      case 1000:
        return new NotificationData(1000, mContext.getString(R.string.Noti1000_Title), mContext.getString(R.string.Noti1000_Text));

      case 1100:
        return new NotificationData(1100, mContext.getString(R.string.Noti1100_Title), mContext.getString(R.string.Noti1100_Text));
      case 1200:
        return new NotificationData(1200, mContext.getString(R.string.Noti1200_Title), mContext.getString(R.string.Noti1200_Text));

      default:
        return new NotificationData(0, "", "");
    }
  }

  private static class NotificationData {
    public int id;
    public String title;
    public String text;

    public NotificationData(int id, String title, String text) {
      this.id = id;
      this.title = title;
      this.text = text;
    }
  }

}
