/*
 * Builds a WeChat webpage share message and sends it through JoymeApp.weixin_api. The thumbnail
 * comes from the first source that decodes: the image loader's cached file for imageUrl, then the
 * weixin_def.png asset, then the wzry drawable. If all three fail, the message goes out without
 * thumbnail data. The two constants are share-page prefixes that end with title=, so a title can
 * be appended directly.
 */
package com.meldarex.gamenews.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WeiBoHelper
{
	public final static String SHARE_SINA = "http://service.weibo.com/share/share.php?appkey=YOUR_SINA_APP_KEY&title=";
	
	public final static String SHARE_TENCENT = "http://share.v.t.qq.com/index.php?c=share&a=index&f=f1&m=1&bm=101&appkey=YOUR_TENCENT_APP_KEY&title=";

	//分享到微信
	public static void shareToWeiXin(Activity ctx,String title, String url,String imageUrl,String desc, boolean share2Session) {
		WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        
        Bitmap img=null;
		if(!TextUtils.isEmpty(imageUrl)){
			try {
				// Builds the path from the name that the image loader's default file name
				// generator gives imageUrl, inside the app's image cache directory.
				File file = new File(JoymeApp.getContext().getImageCachePath()+File.separator + DefaultConfigurationFactory.createFileNameGenerator().generate(imageUrl));
				if(file.exists()){
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// inSampleSize 8 decodes at one eighth of the width and height, one
					// sixty-fourth of the pixels, which keeps the thumbnail small.
					opt.inSampleSize = 8;
					img = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
				}
			} catch (Exception e) {
				// Any failure here leaves img null, so the fallbacks below are tried.
				img=null;
			}
		}
		InputStream in = null;
		if(img==null){
			Log.e("newsapp", "share pic is null!");
			try {
				in = ctx.getAssets().open("weixin_def.png");
				img = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally whether or not decoding worked.
				FileUtils.closeInputStream(in);
			}
		}
		if(img == null){
			img = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.wzry);
		}
		if(img!=null){
			msg.thumbData = Util.bmpToByteArray(img, true);
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix makes transaction strings differ between requests made in different
        // milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // true targets a chat session; false targets the timeline.
        req.scene = share2Session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        JoymeApp.weixin_api.sendReq(req);
	}
}
