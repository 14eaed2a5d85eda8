/*
 * Turns alarm and boot broadcasts into commands for AlarmService by packing an ALARM_TYPE extra
 * that tells the service to arm the three reminders, rearm them with given delays, or show a
 * notification. onReceive stores the context so handleWakeAlarm can check whether the app is in
 * the foreground before choosing between rearming and notifying. Actions other than the three
 * handled ones start the service with no type, which the service ignores.
 */
package com.meldarex.gamenews.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldarex.android.common.utils.DeviceUtils;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.service.AlarmService;

public class AlarmBroadcastReceiver extends BroadcastReceiver
{
	public static final String SET_ALARM_RECEIVER = "com.meldarex.gamenews.SET_ALARM_RECEIVER";
	public static final String WAKE_ALARM_RECEIVER = "com.meldarex.gamenews.WAKE_ALARM_RECEIVER";
	public static final String BOOT_COMPLETED_RECEIVER = Intent.ACTION_BOOT_COMPLETED;
	public static final String ALARM_TIME_7 = "ALARM_TIME_7";
	public static final String ALARM_TIME_15 = "ALARM_TIME_15";
	public static final String ALARM_TIME_30 = "ALARM_TIME_30";
	public static final String ALARM_TYPE = "ALARM_TYPE";
	public static final String ALARM_MSG = "ALARM_MSG";

	public static final int ALARM_TYPE_RESET = 1;
	public static final int ALARM_TYPE_SET = 2;
	public static final int ALARM_TYPE_WAKE = 3;

	private Context context;

	@Override
	public void onReceive(Context context , Intent intent)
	{
		this.context = context;
		String action = intent.getAction();

		// String resource id set by AlarmService on its wake PendingIntents; it is -1 when absent,
		// and the service then falls back to alarm_msg_7.
		int msg = intent.getIntExtra("msg", -1);

		Intent alarmIntent = new Intent(context, AlarmService.class);

		// A broadcast without an action arms all three alarms counted from now.
		if (StringUtils.isEmpty(action))
		{
			alarmIntent.putExtra(ALARM_TYPE, ALARM_TYPE_SET);
			context.startService(alarmIntent);
		}
		else
		{
			if (WAKE_ALARM_RECEIVER.equals(action))
			{
				handleWakeAlarm(msg, alarmIntent);

			}
			else if (SET_ALARM_RECEIVER.equals(action))
			{
				alarmIntent.putExtra(ALARM_TYPE, ALARM_TYPE_SET);

			}
			else if (BOOT_COMPLETED_RECEIVER.equals(action))
			{
				//计算什么时候启动。
				long startTime = StringUtils.toLong(JoymeApp.getContext().getProperty(
						"OpenApplication"));
				// Seconds since the stored OpenApplication time, clamped to zero so that a clock
				// set back cannot give negative delays; for example, 3 days gives 259200, which is
				// under MUL_TO_7_DAY, so the RESET branch runs.
				int diffSecs = (int) ((System.currentTimeMillis() - startTime) / 1000);
				diffSecs = diffSecs > 0 ? diffSecs : 0;

				//超过30天。
				if (diffSecs >= AlarmService.MUL_TO_30_DAY)
				{
					handleWakeAlarm(R.string.alarm_msg_30, alarmIntent);
				}
				else if (diffSecs >= AlarmService.MUL_TO_15_DAY)
				{
					handleWakeAlarm(R.string.alarm_msg_15, alarmIntent);
				}
				else if (diffSecs >= AlarmService.MUL_TO_7_DAY)
				{
					handleWakeAlarm(R.string.alarm_msg_7, alarmIntent);
				}
				else
				{
					// Rearms the alarms for what remains of each period: with 259200 seconds
					// elapsed, the delays are 345600, 1036800 and 2332800 seconds.
					alarmIntent.putExtra(ALARM_TYPE, ALARM_TYPE_RESET);
					alarmIntent.putExtra(ALARM_TIME_7, AlarmService.MUL_TO_7_DAY - diffSecs);
					alarmIntent.putExtra(ALARM_TIME_15, AlarmService.MUL_TO_15_DAY - diffSecs);
					alarmIntent.putExtra(ALARM_TIME_30, AlarmService.MUL_TO_30_DAY - diffSecs);
				}
			}
			// Every non-empty action reaches the service here; when handleWakeAlarm has already
			// started it with SET, the same intent is sent again.
			context.startService(alarmIntent);

		}
	}

	//是否弹出noti
	private void handleWakeAlarm(int msg, Intent alarmIntent)
	{
		// If the app is running in the foreground, the alarms are rearmed and no message is sent;
		// otherwise the service is told to show msg.
		if (DeviceUtils.isRunningInForeground(context, JoymeApp.getContext().getPackageName()))
		{
			alarmIntent.putExtra(ALARM_TYPE, ALARM_TYPE_SET);
			context.startService(alarmIntent);
		}
		else
		{
			alarmIntent.putExtra(ALARM_TYPE, ALARM_TYPE_WAKE);
			alarmIntent.putExtra(ALARM_MSG, msg);
		}
	}
}
