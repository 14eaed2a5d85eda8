/*
 * Receives the HTML of the OAuth result page from the WebView's JavaScript bridge and finishes the
 * binding. It takes the JSON from the first pre element, or the raw HTML if there is none, reads
 * its result field, unwraps a leading array to its first element, and parses the rest with Gson
 * into UserInfo. On success the tokens and uno are saved for the activity's share type, the share
 * is sent and the activity finishes; a parse exception or a null result goes to onBindFailed
 * instead.
 */
package com.meldarex.gamenews.ui.activity;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.meldarex.gamenews.app.ProgressDialog;
import com.meldarex.gamenews.bean.UserInfo;
import com.meldarex.gamenews.ui.activity.ShareActivity.Type;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

final class OauthJsInterface {
    
    final OauthActivity activity;
    
    OauthJsInterface(OauthActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The WebView calls this on a thread of its own; the answer is handled on the UI thread.
     */
    @JavascriptInterface
    public final void show(final String html) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.showDialog(activity, "正在认证...", false);
                Document doc = Jsoup.parse(html);
                Elements elements = doc.getElementsByTag("pre");
                String json;
                // hasText looks at every pre element, but only the first one is read.
                if (elements.hasText()) {
                    Element element = elements.get(0);
                    json = element != null ? element.text() : html;
                } else {
                    json = html;
                }
        
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // Example: {"result":[{"uno":"1"}]} gives "[{"uno":"1"}]", which is then
                    // reduced to {"uno":"1"}; a missing result gives an empty string.
                    json = jsonObj.optString("result").trim();
            
                    if (json.startsWith("[")) {
                        JSONArray array = new JSONArray(json);
                        json = array.get(0).toString();
                    }
                } catch (Exception e) {
                    Log.e("newsapp", "share oauth :" + e.getMessage() + "\n" + e.getCause());
                    OauthActivity.onBindFailed(activity);
                    return;
                }
                // Gson returns null for an empty string, which the check below sends to
                // onBindFailed.
                UserInfo info = new Gson().fromJson(json, UserInfo.class);
        
                if (info == null) {
                    OauthActivity.onBindFailed(activity);
                    return;
                }
        
                ProgressDialog.dismiss(activity);
                // A share type other than the three checked here still shares and finishes, but
                // saves nothing.
                if (activity.shareType == Type.TENCENT) {
                    OauthActivity.saveTencentBindMsg(info.getAccesstoken(), info.getRefreshtoken(), info.getUno());
                } else if (activity.shareType == Type.SINA) {
                    OauthActivity.saveSinaBindMsg(info.getAccesstoken(), info.getRefreshtoken(), info.getUno());
                } else if (activity.shareType == Type.QQZONE) {
                    OauthActivity.saveQzoneBindMsg(info.getAccesstoken(), info.getRefreshtoken(), info.getUno());
                }
        
                ShareActivity.share(activity, activity.shareInfo, activity.shareType);
                activity.finish();
            }
        });
    }
}
