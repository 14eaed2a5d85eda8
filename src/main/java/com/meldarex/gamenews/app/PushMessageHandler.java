/*
 * Umeng message handler. For builder_id 1 it builds a notification from the push_notification
 * layout, filled with the message title, text, large icon and small icon. Any other id uses the
 * default builder. Custom messages are handed to PushClickTask, which runs on the app's main
 * thread.
 */
package com.meldarex.gamenews.app;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.meldarex.gamenews.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

final class PushMessageHandler extends UmengMessageHandler
{
  final JoymeApp app;

  PushMessageHandler(JoymeApp jmeApp)
  {
	  app = jmeApp;
  }

  public final Notification getNotification(Context context, UMessage msg) {
    RemoteViews mRemoteViews;
    NotificationCompat.Builder builder;
    Notification mNotification;
    switch (msg.builder_id) {
    default:
      return super.getNotification(context, msg);
    case 1:
      builder = new NotificationCompat.Builder(context);

      mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.push_notification);

      mRemoteViews.setTextViewText(R.id.notification_title, msg.title);

      mRemoteViews.setTextViewText(R.id.text, msg.text);

      mRemoteViews.setImageViewBitmap(R.id.icon, getLargeIcon(context, msg));

      mRemoteViews.setImageViewResource(R.id.small_icon, getSmallIconId(context, msg));

      builder.setContent(mRemoteViews);
      builder.setSmallIcon(getSmallIconId(context, msg));
      mNotification = builder.build();
      // The RemoteViews are set on the built Notification directly, in addition to being passed to
      // the builder through setContent.
      mNotification.contentView = mRemoteViews;

     
    }
    return mNotification;
  }

  public final void dealWithCustomMessage(Context context, UMessage msg)
  {
    // The Handler is bound to the app's main looper, so PushClickTask runs on the UI thread
    // whichever thread delivers the message.
    Handler handler = new Handler(this.app.getMainLooper());
    handler.post(new PushClickTask(this, msg));
  }
}
