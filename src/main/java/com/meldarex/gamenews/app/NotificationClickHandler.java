/*
 * Umeng click handler for custom-action notifications. It records the click, then opens
 * PictorialActivity when app.homeStart is set and StartActivity otherwise. It passes jt and ji
 * extras taken from the message's extra map or, when that map is null or empty, from its custom
 * JSON string.
 */
package com.meldarex.gamenews.app;

import android.content.Context;
import android.content.Intent;

import com.meldarex.gamenews.ui.activity.PictorialActivity;
import com.meldarex.gamenews.ui.activity.StartActivity;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

final class NotificationClickHandler extends UmengNotificationClickHandler
{
  final JoymeApp app;

  NotificationClickHandler(JoymeApp jmeApp)
  {
	  app = jmeApp;
  }

  public final void dealWithCustomAction(Context context, UMessage msg) {
    UTrack.getInstance(app.getApplicationContext()).trackMsgClick(msg);
    Intent i = null;
    if (app.homeStart)
      i = new Intent(app, PictorialActivity.class);
    else {
      i = new Intent(app, StartActivity.class);
    }
    // NEW_TASK is needed because the activity is started from the application context, not from an
    // activity.
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

    Map extra = msg.extra;
    String jumpId=null;
    int jt;
    try {
      // A non-empty extra map, e.g. {jt="3", ji="42"}, gives jt 3 and ji "42"; the custom JSON is
      // read only when the map is empty.
      if ((extra != null) && (extra.size() > 0)) {
    	 jt = Integer.parseInt((String)extra.get("jt"));
    	jumpId = (String)extra.get("ji");
      } else {
    	String custom = msg.custom;
        JSONObject json = new JSONObject(custom);
        jt = (json.getInt("jt"));
        jumpId = json.getString("ji");
      }
    }catch (Exception e) {
    	// ji is always assigned after jt in both branches, so any failure leaves jt at -1 and ji
    	// null.
    	jt = -1;
    }

    i.putExtra("jt", jt);
    i.putExtra("ji", jumpId);

    app.startActivity(i);
  }
}
