/*
 * Lets the user edit a share's text before sending it. share() packs the ShareInfo and the target
 * Type into the Intent, and onCreate reads them back, fills the editor and loads the picture.
 * onClick sends QQ shares through the Tencent SDK and posts the other types to the server using
 * the account values stored for that type. When the server rejects the stored account, onUnoError
 * drops those values and hands over to OauthActivity.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.TopBarFragmentActivity;
import com.meldarex.gamenews.bean.Entity;
import com.meldarex.gamenews.bean.ShareInfo;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.UrlUtils;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享编辑页面: the picture, the text with its count, and send.
 */
public class ShareActivity extends TopBarFragmentActivity implements View.OnClickListener {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * QQ goes straight to the SDK; SINA, TENCENT and QQZONE are posted to the server with stored
     * per-account values.
     */
    public enum Type {
        QQ, QQZONE, SINA, TENCENT
    }

    ImageView picView;
    EditText contentEdit;
    TextView countView;
    ShareInfo shareInfo;
    Type type;

    /**
     * The extra keys "shareinfo" and "type" must match the keys onCreate reads back with
     * getSerializableExtra.
     */
    public static void share(Activity activity, ShareInfo shareInfo, Type type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("shareinfo", shareInfo);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_layout);
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareinfo");
        type = (Type) getIntent().getSerializableExtra("type");

        getTopBar().setTitle(R.string.share_title);
        picView = (ImageView) findViewById(R.id.share_dialog_pic);
        contentEdit = (EditText) findViewById(R.id.share_dialog_content);
        countView = (TextView) findViewById(R.id.share_dialog_count);
        findViewById(R.id.share_dialog_send).setOnClickListener(this);

        // The watcher is added before setText, so it also sees the preloaded text.
        contentEdit.addTextChangedListener(new ShareTextWatcher(this));
        contentEdit.setText(shareInfo.getContent());
        // The picture is loaded only when the share has one; ShareImageLoadingListener receives
        // the result.
        if (!StringUtils.isEmpty(shareInfo.getPic())) {
            JoymeApp.mImageLoader.loadImage(shareInfo.getPic(), new ShareImageLoadingListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        String content = contentEdit.getText().toString();
        if (type == Type.QQ) {
            Bundle params = new Bundle();
            params.putString("title", shareInfo.getTitle());
            params.putString("summary", content);
            params.putString("targetUrl", shareInfo.getUrl());
            params.putString("imageUrl", shareInfo.getPic());
            Tencent.createInstance(QQ_APP_ID, this).shareToQQ(this, params, new ShareUiListener(this));
            return;
        }
        // Reads the account stored under the type's prefix, so SINA uses the properties sina_uno
        // and sina_at.
        String key = key();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uno", JoymeApp.getContext().getProperty(key + "_uno"));
        params.put("at", JoymeApp.getContext().getProperty(key + "_at"));
        params.put("content", content);
        // A missing picture or url is sent as an empty string rather than null.
        params.put("pic", shareInfo.getPic() == null ? "" : shareInfo.getPic());
        params.put("url", shareInfo.getUrl() == null ? "" : shareInfo.getUrl());
        ShareRequest request = new ShareRequest(this);
        request.cached(false);
        request.setParams(params);
        // QQ returned above, so any type here that is neither SINA nor TENCENT posts to the QQ
        // Zone URL.
        request.post(Entity.class, type == Type.SINA ? UrlUtils.SHARE_SINA_BY_CUSTOM
                : type == Type.TENCENT ? UrlUtils.SHARE_TENCENT_BY_CUSTOM : UrlUtils.SHARE_QQZONE_BY_CUSTOM);
    }

    private String key() {
        // Any type other than SINA or TENCENT maps to "qqzone".
        return type == Type.SINA ? "sina" : type == Type.TENCENT ? "tencent" : "qqzone";
    }

    /**
     * The server no longer knows the stored account: it is bound again, then shared.
     */
    void onUnoError() {
        String key = key();
        // Removes all three stored values for the account, including "_rt", which onClick never
        // reads.
        JoymeApp.getContext().removeProperty(key + "_uno", key + "_at", key + "_rt");
        OauthActivity.share(this, shareInfo, type);
        // The editor closes after OauthActivity starts, so it does not stay underneath it.
        finish();
    }
}
