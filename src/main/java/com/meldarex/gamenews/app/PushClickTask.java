package com.meldarex.gamenews.app;

import android.content.Intent;

import com.meldarex.gamenews.ui.activity.StartActivity;
import com.meldarex.gamenews.utils.StringUtils;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.Map;

final class PushClickTask
  implements Runnable
{
  final PushMessageHandler handler;
  final UMessage message;

  PushClickTask(PushMessageHandler pushHandler, UMessage pushMessage)
  {
	  handler = pushHandler;
	  message = pushMessage;
  }

  /**
   * Records the click before opening StartActivity, passing jt as an int and ji as a string.
   */
  public final void run() {
	  UTrack.getInstance(handler.app.getApplicationContext()).trackMsgClick(message);

    Intent intent = new Intent(handler.app, StartActivity.class);
    Map msg = message.extra;
    intent.putExtra("jt", StringUtils.toInt((String) msg.get("jt"), -1));
    intent.putExtra("ji", (String)msg.get("ji"));
    System.out.println("msg is " + msg.toString());
    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from an application
    // context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    handler.app.startActivity(intent);
  }
}
