/*
 * Shows one article. Setup passes the url and title, and onCreate hides the top bar, sets its
 * title and adds a WebArticleFragment that receives the url as an argument. isShowAction lets the
 * listener passed to WebArticleFragment.newInstance show or hide the top bar's action.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.TopBarFragmentActivity;
import com.meldarex.gamenews.ui.fragment.WebArticleFragment;

/**
 * 单篇文章页面: one article in a WebArticleFragment.
 */
public class WebArticleActivity extends TopBarFragmentActivity implements ActionListener {

    public static void Setup(Context context, String url, String title) {
        Intent intent = new Intent(context, WebArticleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().hide();
        getTopBar().setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.web_article_activity);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            WebArticleFragment fragment = WebArticleFragment.newInstance(this);
            Bundle args = new Bundle();
            args.putString("url", getIntent().getStringExtra("url"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.web_article_content, fragment).commit();
        }
    }

    @Override
    public void isShowAction(boolean isShow) {
        getTopBar().showAction(isShow);
    }
}
