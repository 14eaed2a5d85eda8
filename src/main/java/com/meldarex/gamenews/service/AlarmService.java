/*
 * Schedules and fires the app's reminders. AlarmBroadcastReceiver starts it with an ALARM_TYPE
 * extra, and each start either arms three wake alarms at 7, 15 and 30 days, arms them with delays
 * passed in, or posts a notification. The alarms broadcast WAKE_ALARM_RECEIVER back to the
 * receiver, which decides whether the message is shown, so the two classes form a loop. Starts
 * without a known type do nothing.
 */
package com.meldarex.gamenews.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.receiver.AlarmBroadcastReceiver;
import com.meldarex.gamenews.ui.activity.StartActivity;

import java.util.Calendar;

public class AlarmService extends Service
{
	private static NotificationCompat.Builder notificationBuilder;
	private static NotificationManager notificationManager;

	/**
	 * Periods in seconds (604800, 1296000 and 2592000); the receiver also uses them as thresholds
	 * for the time elapsed since the app was opened.
	 */
	public static final int MUL_TO_7_DAY = 7 * 24 * 60 * 60;
	public static final int MUL_TO_15_DAY = 15 * 24 * 60 * 60;
	public static final int MUL_TO_30_DAY = 30 * 24 * 60 * 60;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent , int flags , int startId)
	{
		if (intent != null)
		{
			// -1 marks a start with no command, such as one from an unrecognized broadcast, and
			// skips all work.
			int alarmType = intent.getIntExtra(AlarmBroadcastReceiver.ALARM_TYPE, -1);

			if (alarmType != -1)
			{
				//set alarm
				Intent sevenDelayedIntent = new Intent(AlarmBroadcastReceiver.WAKE_ALARM_RECEIVER);
				sevenDelayedIntent.putExtra("msg", R.string.alarm_msg_7);
				// Request codes 7, 15 and 30 keep the three PendingIntents distinct, since intents
				// that differ only in extras match one another; the same codes let cancel find the
				// alarms set earlier.
				PendingIntent sevenDelayedPendingIntent = PendingIntent.getBroadcast(AlarmService.this, 7,
						sevenDelayedIntent, 0);

				Intent fifteenDelayedIntent = new Intent(AlarmBroadcastReceiver.WAKE_ALARM_RECEIVER);
				fifteenDelayedIntent.putExtra("msg", R.string.alarm_msg_15);
				PendingIntent fifteenDelayedPendingIntent = PendingIntent.getBroadcast(AlarmService.this, 15,
						fifteenDelayedIntent, 0);

				Intent thirtyDelayedIntent = new Intent(AlarmBroadcastReceiver.WAKE_ALARM_RECEIVER);
				thirtyDelayedIntent.putExtra("msg", R.string.alarm_msg_30);
				PendingIntent thirtyDelayedPendingIntent = PendingIntent.getBroadcast(AlarmService.this, 30,
						thirtyDelayedIntent, 0);

				if (alarmType == AlarmBroadcastReceiver.ALARM_TYPE_SET)
				{
					AlarmManager alarmManager = (AlarmManager) AlarmService.this
							.getSystemService(Context.ALARM_SERVICE);

					alarmManager.cancel(sevenDelayedPendingIntent);
					alarmManager.cancel(fifteenDelayedPendingIntent);
					alarmManager.cancel(thirtyDelayedPendingIntent);

					// Each reminder is counted from this moment, so every SET pushes all three
					// back to the full 7, 15 and 30 days.
					alarmManager.set(AlarmManager.RTC_WAKEUP, getTriggerTime(MUL_TO_7_DAY), sevenDelayedPendingIntent);
					alarmManager.set(AlarmManager.RTC_WAKEUP, getTriggerTime(MUL_TO_15_DAY), fifteenDelayedPendingIntent);
					alarmManager.set(AlarmManager.RTC_WAKEUP, getTriggerTime(MUL_TO_30_DAY), thirtyDelayedPendingIntent);

				}
				else if (alarmType == AlarmBroadcastReceiver.ALARM_TYPE_RESET)
				{
					AlarmManager alarmManager = (AlarmManager) AlarmService.this
							.getSystemService(Context.ALARM_SERVICE);

					alarmManager.cancel(sevenDelayedPendingIntent);
					alarmManager.cancel(fifteenDelayedPendingIntent);
					alarmManager.cancel(thirtyDelayedPendingIntent);

					// Remaining seconds computed by the receiver at boot; a missing extra yields
					// -1, which gives a trigger time one second in the past that AlarmManager
					// fires at once.
					int sevenDelayed = intent.getIntExtra(AlarmBroadcastReceiver.ALARM_TIME_7, -1);
					int fifteenDelayed = intent.getIntExtra(AlarmBroadcastReceiver.ALARM_TIME_15, -1);
					int thirtyDelayed = intent.getIntExtra(AlarmBroadcastReceiver.ALARM_TIME_30, -1);
					alarmManager
							.set(AlarmManager.RTC_WAKEUP, getTriggerTime(sevenDelayed), sevenDelayedPendingIntent);
					alarmManager.set(AlarmManager.RTC_WAKEUP, getTriggerTime(fifteenDelayed), fifteenDelayedPendingIntent);
					alarmManager.set(AlarmManager.RTC_WAKEUP, getTriggerTime(thirtyDelayed), thirtyDelayedPendingIntent);

				}
				else if (alarmType == AlarmBroadcastReceiver.ALARM_TYPE_WAKE)
				{
					int msg = intent.getIntExtra(AlarmBroadcastReceiver.ALARM_MSG, -1);

					// Uses the 7-day text when the broadcast carried no message.
					if (msg == -1)
					{
						msg = R.string.alarm_msg_7;
					}

					notificationManager = (NotificationManager) JoymeApp.getContext().getSystemService(
							NOTIFICATION_SERVICE);

					Intent gotoIntent = new Intent(AlarmService.this, StartActivity.class);
					gotoIntent.setAction("android.intent.action.MAIN");
					gotoIntent.addCategory("android.intent.category.LAUNCHER");
					// NEW_TASK is required when starting an activity from a service context, and
					// together with the launcher action it lets an existing task be brought
					// forward.
					gotoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					PendingIntent pi = PendingIntent.getActivity(AlarmService.this, 0, gotoIntent, 0);

					notificationBuilder = new NotificationCompat.Builder(JoymeApp.getContext());
					Notification noti = notificationBuilder.setContentIntent(pi).setContentTitle(getString(msg))
							.setSmallIcon(R.drawable.app_icon).build();
					// Removes the notification once it is tapped; the fixed id 2 makes each new
					// reminder replace the previous one.
					noti.flags |= Notification.FLAG_AUTO_CANCEL;
					notificationManager.notify(2, noti);

				}

			}
		}

		// The system does not recreate the service after killing it; the alarms are held by
		// AlarmManager, not by this process.
		return Service.START_NOT_STICKY;
	}

	/**
	 * Returns the wall-clock time delayedTime seconds from now, in milliseconds, for RTC_WAKEUP.
	 */
	private static long getTriggerTime(int delayedTime)
	{
		Calendar c = Calendar.getInstance();

		c.setTimeInMillis(System.currentTimeMillis());

		// For example, 604800 adds seven days, so the result is now plus 604,800,000 ms.
		c.add(Calendar.SECOND, delayedTime);

		return c.getTimeInMillis();
	}
}
