// Stand-in for the WeChat SDK's WXAPIFactory: the handle talks to the WeChat app on this device, if it is installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class WXAPIFactory {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        final Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return wechat() != null;
            }

            @Override
            public int getWXAppSupportAPI() {
                PackageInfo info = wechat();
                return info == null ? 0 : info.versionCode;
            }

            /** Hands the message to WeChat as an intent; false when WeChat is not installed. */
            @Override
            public boolean sendReq(BaseReq req) {
                // Any request other than SendMessageToWX.Req gives false here, and the message's
                // fields go unchecked; the SDK handles its other request types and rejects a
                // request whose checkArgs fails.
                if (!isWXAppInstalled() || !(req instanceof SendMessageToWX.Req)) {
                    return false;
                }
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(WECHAT_PACKAGE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("appid", appId);
                intent.putExtra("transaction", send.transaction);
                intent.putExtra("scene", send.scene);
                if (send.message != null) {
                    intent.putExtra("title", send.message.title);
                    intent.putExtra("description", send.message.description);
                    intent.putExtra("thumbData", send.message.thumbData);
                    if (send.message.mediaObject instanceof WXWebpageObject) {
                        intent.putExtra("webpageUrl", ((WXWebpageObject) send.message.mediaObject).webpageUrl);
                    }
                }
                app.startActivity(intent);
                return true;
            }

            private PackageInfo wechat() {
                try {
                    return app.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }
}
