/*
 * Routes a share through third-party authorization when the chosen network is not yet bound.
 * share() checks the stored binding for the chosen type and either shares at once or starts this
 * activity with the share info and type as extras. onCreate checks the binding again and leaves if
 * there is no network. Otherwise it loads that network's bind page in a WebView with JavaScript
 * and a "handler" interface. Bindings are kept as app properties, one key set per network, written
 * by the save methods and read by the isBind methods; the back key and the top bar's back item
 * both end the flow with a cancel message.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.ProgressDialog;
import com.meldarex.gamenews.app.TopBarFragmentActivity;
import com.meldarex.gamenews.bean.ShareInfo;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * 第三方授权绑定页面
 *
 */
public class OauthActivity extends TopBarFragmentActivity {

    WebView webView;
    /**
     * Read in onCreate from the "shareinfo" extra that share() puts in.
     */
    ShareInfo shareInfo;
    /**
     * Read in onCreate from the "type" extra; it chooses both the binding check and the bind URL.
     */
    ShareActivity.Type shareType;

    private String shareKey = "分享";
    /**
     * Built in onCreate from the network type; it stays null when the page finishes before loading
     * a bind page.
     */
    String bindUrl = null;

    /**
     * 认证失败:关闭进度框,提示并退出页面
     */
    static void onBindFailed(OauthActivity activity) {
        // Closes the progress dialog, shows a failure toast and finishes the activity, in that
        // order.
        ProgressDialog.dismiss(activity);
        Toast.makeText(activity, "认证失败!", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * 第三方分享操作,
     * 执行之前先判断是否绑定,如果没有绑定,那么进行绑定操作
     *
     */
    public static void share(Activity activity, ShareInfo shareInfo, ShareActivity.Type type) {
        // Only the three listed types can count as bound; any other type, or null, always goes to
        // the bind page.
        if ((type == ShareActivity.Type.QQZONE && isBindQQZone()) ||
                (type == ShareActivity.Type.SINA && isBindSina()) ||
                (type == ShareActivity.Type.TENCENT && isBindTencent())
                ) {
            //不需要绑定
            ShareActivity.share(activity, shareInfo, type);
        } else {
            //需要到OauthActivity绑定
            Intent intent = new Intent(activity, OauthActivity.class);
            // These extra keys must match the ones onCreate reads back with getSerializableExtra.
            intent.putExtra("shareinfo", shareInfo);
            intent.putExtra("type", type);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_oauth);

        getTopBar().setBackgroundColor(Color.WHITE);
        getTopBar().setTitleColor(Color.parseColor("#767676"));
        getTopBar().setBackImageResource(R.drawable.ic_topbar_more_selector);
        getTopBar().setActionImageResource(R.drawable.bt_setting_selector);
        getTopBar().showBack(true);
        getTopBar().showAction(false);
        getTopBar().showAtTop();
        getTopBar().setTitle("授权认证");
        getTopBar().setShareKey("OAuth_Page");

        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareinfo");
        shareType = (ShareActivity.Type) getIntent().getSerializableExtra("type");

        //再次检测是否已绑定
        if ((shareType == ShareActivity.Type.QQZONE && isBindQQZone()) ||
                (shareType == ShareActivity.Type.SINA && isBindSina()) ||
                (shareType == ShareActivity.Type.TENCENT && isBindTencent())
                ) {
            //不需要绑定
            ShareActivity.share(this, shareInfo, shareType);
            // Closes this page right after handing off the share, since the binding already exists
            // and no bind page is needed.
            finish();
        } else if (!JoymeApp.getContext().isNetworkConnected()) {
            //无网络
            ToastUtil.show(this, R.string.all_net_error, 1500);
            // Without a network the bind page could not load, so the page shows an error toast and
            // closes.
            finish();
        } else {
            //需要绑定
            webView = (WebView) findViewById(R.id.my_webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // JavaScript is turned on first so that pages loaded here can reach this interface
            // object under the name "handler".
            webView.addJavascriptInterface(new OauthJsInterface(this), "handler");
            webView.requestFocus(View.FOCUS_DOWN);
            webView.setWebViewClient(new OauthWebViewClient(this));
            webView.setWebChromeClient(new OauthWebChromeClient(this));

            // Starts as "sinaweibo", so a type outside the three branches below still gets the
            // Sina bind URL while shareKey keeps its default.
            String oauthType = "sinaweibo";
            if (shareType == ShareActivity.Type.TENCENT) {
                oauthType = "qweibo";
                shareKey = "QQ_WeiBo_Share";
            } else if (shareType == ShareActivity.Type.SINA) {
                oauthType = "sinaweibo";
                shareKey = "Sina_WeiBo_Share";
            } else if (shareType == ShareActivity.Type.QQZONE) {
                oauthType = "qq";
                shareKey = "QQZone_Share";
            }
            bindUrl = "https://www.gamenews.example/profile/sync/" + oauthType + "/bind?rurl=&rt=json&ak=YOUR_ACCESS_KEY";
            webView.loadUrl(bindUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "OauthActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "OauthActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps a progress dialog from staying up after the page leaves the
        // screen.
        ProgressDialog.dismiss(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed and the page finishes, so the WebView's own page history is
            // never walked back.
            return cancelShare();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTopBarItemSelected(int itemId) {
        // 1: 返回按钮
        if (itemId == 1) {
            return cancelShare();
        } else {
            return super.onTopBarItemSelected(itemId);
        }
    }

    private boolean cancelShare() {
        // Shows a cancel toast, finishes, and returns true so both callers report the event as
        // handled.
        ToastUtil.show(OauthActivity.this, "取消分享", 1500);
        finish();
        return true;
    }

    /**
     * Only non-empty values are written, so a null or empty argument keeps any value stored
     * earlier. rt is stored, but isBindSina does not need it.
     */
    public static void saveSinaBindMsg(String at, String rt, String uno) {
        JoymeApp mSelf = JoymeApp.getContext();
        if (!StringUtils.isEmpty(uno)) {
            mSelf.setProperty("sina_uno", uno);
        }
        if (!StringUtils.isEmpty(at)) {
            mSelf.setProperty("sina_at", at);
        }
        if (!StringUtils.isEmpty(rt)) {
            mSelf.setProperty("sina_rt", rt);
        }
    }

    /**
     * Follows the same rules as saveSinaBindMsg, under the tencent_ keys that isBindTencent reads.
     */
    public static void saveTencentBindMsg(String at, String rt, String uno) {
        JoymeApp mSelf = JoymeApp.getContext();
        if (!StringUtils.isEmpty(uno)) {
            mSelf.setProperty("tencent_uno", uno);
        }
        if (!StringUtils.isEmpty(at)) {
            mSelf.setProperty("tencent_at", at);
        }
        if (!StringUtils.isEmpty(rt)) {
            mSelf.setProperty("tencent_rt", rt);
        }
    }

    /**
     * Reports bound only when both uno and at are non-empty; for example, uno set with at empty
     * gives false.
     */
    public static boolean isBindSina() {
        JoymeApp mSelf = JoymeApp.getContext();
        String uno = mSelf.getProperty("sina_uno");
        String at = mSelf.getProperty("sina_at");
        return !(StringUtils.isEmpty(uno) || StringUtils.isEmpty(at));
    }

    public static boolean isBindTencent() {
        JoymeApp mSelf = JoymeApp.getContext();
        String uno = mSelf.getProperty("tencent_uno");
        String at = mSelf.getProperty("tencent_at");
        return !(StringUtils.isEmpty(uno) || StringUtils.isEmpty(at));
    }
    /**
     * Follows the same rules as saveSinaBindMsg, under the qqzone_ keys that isBindQQZone reads.
     */
    public static void saveQzoneBindMsg(String at, String rt, String uno) {
        JoymeApp mSelf = JoymeApp.getContext();
        if (!StringUtils.isEmpty(uno)) {
            mSelf.setProperty("qqzone_uno", uno);
        }
        if (!StringUtils.isEmpty(at)) {
            mSelf.setProperty("qqzone_at", at);
        }
        if (!StringUtils.isEmpty(rt)) {
            mSelf.setProperty("qqzone_rt", rt);
        }
    }

    public static boolean isBindQQZone() {
        JoymeApp mSelf = JoymeApp.getContext();
        String uno = mSelf.getProperty("qqzone_uno");
        String at = mSelf.getProperty("qqzone_at");
        return !(StringUtils.isEmpty(uno) || StringUtils.isEmpty(at));
    }
}
