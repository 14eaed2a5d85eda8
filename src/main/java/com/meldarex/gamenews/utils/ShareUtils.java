/*
 * Shows a bottom popup of share targets over an activity and, when one is tapped, packs the
 * caller's content into a ShareInfo and hands it to the matching share screen or helper. share()
 * stores the activity and ShareContentProvider on this instance, rebuilds the popup when needed,
 * wires its buttons to this object and shows it; onClick() later reads those same fields. The
 * popup and its view holder are static, so all instances share one popup and the static dismiss()
 * can close it from anywhere. Until share() has run, a click can do nothing but close the popup.
 */
package com.meldarex.gamenews.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.ShareInfo;
import com.meldarex.gamenews.ui.activity.OauthActivity;
import com.meldarex.gamenews.ui.activity.PageHolders;
import com.meldarex.gamenews.ui.activity.PageHolders.ShareViewHolder;
import com.meldarex.gamenews.ui.activity.ShareActivity;
import com.meldarex.gamenews.ui.activity.ShareActivity.Type;

public class ShareUtils implements OnClickListener, PageHolders {
    public static final String SHARE_DEF_PIC = "http://static.example/share_def.png";
    /**
     * Static, so it outlives any one instance; share() rebuilds it when its root view belongs to
     * another activity.
     */
    private static ShareViewHolder shareViewHolder;
    private ShareContentProvider contentProvider;
    private static PopupWindow popupWindow;
    private Activity activity;

    /**
     * Does nothing when no popup exists yet or it is already hidden.
     */
    public static void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Supplies the share data: the title, content, pic, url and spec name fill the ShareInfo,
     * while the WeiXin title and content go only to the two WeiXin targets.
     */
    public interface ShareContentProvider {

        public String getShareTitle();

        public String getShareContent();

        public String getSharePic();

        public String getShareUrl();

        public String getWeiXinTitle();

        public String getWiXinContent();

        public String getSpecName();
    }

    /**
     * Reports whether the app behind the shared weixin_api object is installed; this decides
     * whether the session button is enabled.
     */
    public boolean isWXLaunched() {
        return JoymeApp.weixin_api.isWXAppInstalled();
    }

    public boolean supportWX() {
        // Enables the timeline button only when the supported API level reported by weixin_api is
        // at least the fixed threshold.
        return JoymeApp.weixin_api.getWXAppSupportAPI()>= 0x21020001;
    }

    /**
     * Same as the four-argument form with the two WeiXin buttons hidden.
     */
    public void share(Activity activity, View mainView, ShareContentProvider contentProvider) {
        share(activity, mainView, contentProvider, false);
    }

    public void share(Activity activity, View mainView, ShareContentProvider contentProvider, boolean needWeiXin) {
        this.contentProvider = contentProvider;
        this.activity = activity;
        // Closes any popup still showing, possibly opened by another instance, before it is
        // reused.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The view holder is rebuilt for a new activity, so the popup's views always use the
        // activity being shared from.
        if (popupWindow == null || shareViewHolder.parent.getContext() != activity) {
            shareViewHolder = new ShareViewHolder(activity, R.layout.view_share);
            popupWindow = new PopupWindow(shareViewHolder.parent, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.trans_bg));
            popupWindow.setAnimationStyle(R.style.popSocialAnimation);
        }
        // Listeners are set again on every call because the static holder may still point at a
        // previous ShareUtils instance.
        shareViewHolder.parent.setOnClickListener(this);
        shareViewHolder.share_qqzone.setOnClickListener(this);
        shareViewHolder.share_qqwb.setOnClickListener(this);
        shareViewHolder.share_qq.setOnClickListener(this);
        shareViewHolder.share_sina.setOnClickListener(this);
        shareViewHolder.share_cancel.setOnClickListener(this);

        if (needWeiXin) {
            ViewUtils.setGone(shareViewHolder.share_weixin_timeline, false);
            ViewUtils.setGone(shareViewHolder.share_weixin_session, false);
            
                if (isWXLaunched()) {
                    shareViewHolder.share_weixin_session.setOnClickListener(this);
                    shareViewHolder.share_weixin_session.setEnabled(true);
                }else{
                    // Without the app installed the session button stays visible but disabled.
                    shareViewHolder.share_weixin_session.setEnabled(false);
                    shareViewHolder.share_weixin_session.setClickable(true);
                }
                
                if(supportWX()){
                    shareViewHolder.share_weixin_timeline.setOnClickListener(this);
                    shareViewHolder.share_weixin_timeline.setEnabled(true);
                }else{
                    shareViewHolder.share_weixin_timeline.setEnabled(false);
                    shareViewHolder.share_weixin_timeline.setClickable(true);
                }
            
        } else {
            ViewUtils.setGone(shareViewHolder.share_weixin_timeline, true);
            ViewUtils.setGone(shareViewHolder.share_weixin_session, true);

        }

        // The popup is anchored to the decor view, so it is only shown once the activity window
        // has a token; otherwise the call returns without showing anything.
        if (activity.getWindow().getDecorView().getWindowToken() != null) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        }

    }

    @Override
    public void onClick(View v) {
        // With nothing to share, a tap only closes the popup.
        if (contentProvider == null) {
            popupWindow.dismiss();
            return;
        }

        // map in-app page addresses to their public web counterparts
        String url = contentProvider.getShareUrl();
        // Only the first matching prefix rule in the chain is applied; the final SYHB3_URL
        // replacement then runs on every non-empty url.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http://www.wikihost.example/mwiki/")) {
                url = url.replaceAll("http://www.wikihost.example/mwiki/", "http://www.wikihost.example/wiki/");
            } else if (url.contains("http://www.wikihost.example/appwiki/")) {
                url = url.replaceAll("http://www.wikihost.example/appwiki/", "http://www.wikihost.example/wiki/");}
             else if (url.contains(UrlUtils.URL_MARTICLE_HOST + "appjson/")) {
                url = url.replace(UrlUtils.URL_MARTICLE_HOST + "appjson/", UrlUtils.MARTICLE_URL + "/");
            } else if (url.contains(UrlUtils.JSON_URL + "/")) {
                url = url.replace(UrlUtils.JSON_URL + "/", UrlUtils.MARTICLE_URL + "/");
            } else if (url.contains("http://172.16.75.30:28080/appjson")) {
                url = url.replace("http://172.16.75.30:28080/appjson", "http://172.16.75.30:28080/marticle");
            } else if (url.contains("http://172.16.75.30:28080/json")) {
                url = url.replace("http://172.16.75.30:28080/json", "http://172.16.75.30:28080/marticle");
            }
            url = url.replace(UrlUtils.SYHB3_URL, UrlUtils.MARTICLE_URL);
        }

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(contentProvider.getShareTitle());
        shareInfo.setContent(contentProvider.getShareContent());
        shareInfo.setSpecName(contentProvider.getSpecName());
        String sharePic = contentProvider.getSharePic();
        // A blank pic leaves the ShareInfo picture unset, whatever default it holds.
        if (!StringUtils.isEmpty(sharePic)) {
            shareInfo.setPic(sharePic);
        }
        shareInfo.setUrl(url);

        switch (v.getId()) {
        case R.id.share_qq:
            ShareActivity.share(activity, shareInfo, Type.QQ);
            break;
        case R.id.share_qqzone:
            OauthActivity.share(activity, shareInfo, Type.QQZONE);
            break;
        case R.id.share_sina:
            OauthActivity.share(activity, shareInfo, Type.SINA);
            break;
        case R.id.share_qqwb:
            OauthActivity.share(activity, shareInfo, Type.TENCENT);
            break;
        case R.id.share_weixin_session:
            // The WeiXin targets get the rewritten url but take title, content and pic straight
            // from the provider, not from the ShareInfo; the last argument is true here for a
            // session and false below for the timeline.
            WeiBoHelper.shareToWeiXin(activity, contentProvider.getWeiXinTitle(), url, contentProvider.getSharePic(), contentProvider.getWiXinContent(), true);
            break;
        case R.id.share_weixin_timeline:
            WeiBoHelper.shareToWeiXin(activity, contentProvider.getWeiXinTitle(), url, contentProvider.getSharePic(), contentProvider.getWiXinContent(), false);
            break;

        // Taps on the background or the cancel button land here and only close the popup.
        default:
            break;
        }
        popupWindow.dismiss();
    }

}
