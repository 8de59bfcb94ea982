/*
 * Handles the task alarm broadcast. When notifications are on in preferences and the app is not
 * flagged as in front, it posts a notification that reopens LoadingActivity. Whatever the flags
 * say, it then cancels the pending alarm with the same action, matching the PendingIntent that
 * TaskScheduler registers.
 */
package com.solbelor.citylegends.task;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solbelor.citylegends.LoadingActivity;
import com.solbelor.citylegends2.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.codec.NumberCodec;

//-------------------------------------------------
// The receiver triggered by AlarmManager service
//-------------------------------------------------
public class TaskReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("com.solbelor.citylegends.task.TASK_ALARM")) {
      boolean openNotification = NumberCodec.getBoolean(context, "PREF_NOTIFICATION",
          true);
      boolean isOnFront = NumberCodec.getBoolean(context, "IS_ON_FRONT", false);
      // IS_ON_FRONT defaults to false, so a missing value counts as being in the background and
      // the notification is shown.
      if (openNotification && !isOnFront) {
        String unfinish = context.getString(R.string.finish_selling);
        String comIn = context.getString(R.string.come_in_to_get_coins);
        String alertText = StringUtil.concat(unfinish, "", comIn);
        Intent alarmIntent = new Intent(context, LoadingActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TOP
        // brings an existing LoadingActivity to the top instead of stacking another.
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
            alarmIntent, 0);
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.coin)
            .setTicker(alertText).setWhen(System.currentTimeMillis()).setContentTitle(unfinish)
            .setContentText(comIn).setContentIntent(pendingIntent).build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Green LED, lit for 500 ms and dark for 2000 ms.
        notification.ledARGB = 0xFF00FF00;
        notification.ledOnMS = 500;
        notification.ledOffMS = 2000;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        String uri = "content://settings/system/notification_sound";
        notification.sound = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        NotificationManager manager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 128, a newer alert replaces the one already shown instead of adding
        // another.
        manager.notify(128, notification);
      }
      // Cancel alarm
      AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      Intent i = new Intent("com.solbelor.citylegends.task.TASK_ALARM");
      // The same action and request code 0 as in TaskScheduler.scheduleNextAlarm make this
      // PendingIntent match that alarm, so cancel removes it.
      PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
          PendingIntent.FLAG_CANCEL_CURRENT);
      am.cancel(pi);
    }
  }
}
