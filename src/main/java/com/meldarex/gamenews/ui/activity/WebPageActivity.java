/*
 * Shows one web page in a JWebView with its own back, forward, refresh, share and close buttons;
 * Setup opens it with url and title passed as intent extras. WebPageViewClient and
 * WebPageChromeClient report page events by writing to the package-visible views and the loading
 * flag here. WebPageHandler runs delayed steps: message 1 ends the error page's refresh and
 * message 2 removes the error page. On load errors an ErrorPage view is added as the last child of
 * rootLayout, and hideErrorPage takes it out again. The activity is also its own share content
 * provider, taking the title and url from the web view.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.android.common.webview.JWebView;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.TopBarFragmentActivity;
import com.meldarex.gamenews.http.FileDownloadHelper;
import com.meldarex.gamenews.ui.widget.ErrorPage;
import com.meldarex.gamenews.ui.widget.ErrorPage.OnRefreshListener;
import com.meldarex.gamenews.utils.ShareUtils;
import com.meldarex.gamenews.utils.ShareUtils.ShareContentProvider;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * 通过webView来显示一个网页
 */
public class WebPageActivity extends TopBarFragmentActivity implements View.OnClickListener, OnRefreshListener, ShareContentProvider {
	private FileDownloadHelper downloadHelper;
	/**
	 * These views are package-visible so the chrome and view clients can update them directly.
	 */
	ProgressBar progressBar = null;
	JWebView webView;
	ErrorPage errorPage;
	RelativeLayout rootLayout;
	ImageView backButton = null;
	ImageView forwardButton = null;
	ImageView refreshButton = null;
	private String url = null;
	TextView titleView = null;
	private ImageView closeButton = null;
	private ImageView shareButton = null;
	/**
	 * Set between onPageStarted and onPageFinished; it decides whether the refresh button stops
	 * the load or reloads.
	 */
	boolean loading = false;


	/**
	 * Created while the activity is constructed, so its delayed messages run on that thread's
	 * looper.
	 */
	Handler handler = new WebPageHandler(this);

	WebViewClient webViewClient = new WebPageViewClient(this);

	/**
	 * The url is loaded exactly as given, and a non-empty title becomes the top bar title.
	 */
	public static void Setup(Context context, String url, String title) {
		Intent intent = new Intent(context, WebPageActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The top bar stays hidden while browsing. Only onReceivedError shows it, and its back
		// image there is the close icon.
		getTopBar().hide();

		getTopBar().setBackImageResource(R.drawable.web_close);

		setContentView(R.layout.web_page_activity);
		rootLayout = (RelativeLayout) findViewById(R.id.containerLayout);
		closeButton = (ImageView) findViewById(R.id.btn_close);

		titleView = (TextView) findViewById(R.id.top_title);
		shareButton = (ImageView) findViewById(R.id.btn_share);

		backButton = (ImageView) findViewById(R.id.btn_back);
		forwardButton = (ImageView) findViewById(R.id.btn_forward);
		refreshButton = (ImageView) findViewById(R.id.btn_refresh);

		closeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// Both history buttons start disabled until onPageFinished checks the web view's history.
		backButton.setEnabled(false);
		forwardButton.setEnabled(false);
		webView = (JWebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		errorPage = new ErrorPage(this);
		errorPage.setOnRefreshListener(this);
		downloadHelper = new FileDownloadHelper();
		webView.setWebChromeClient(new WebPageChromeClient(this));
		webView.setWebViewClient(webViewClient);
		webView.setDownloadListener(new WebPageDownloadListener(this));

		url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		if (!StringUtils.isEmpty(title)) {
			getTopBar().setTitle(title);
		}
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(this, "WebPageActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this, "WebPageActivity");
	}


	@Override
	public boolean onTopBarItemSelected(int itemId) {
		boolean result = true;
		// Item 2 shares this page the same way as the share button; every other id goes to the
		// base class.
		if (2 == itemId) {
			new ShareUtils().share(this, null, this, true);
		} else {
			result = super.onTopBarItemSelected(itemId);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// Back goes through web history first. The error page enters its loading state, and
		// message 2 removes it after 2000. If the previous page also fails, onReceivedError
		// cancels that message and the error page stays.
		if (webView.canGoBack()) {
			if (errorPage != null) {
				errorPage.setLoading();
			}
			if (handler != null) {
				handler.sendEmptyMessageDelayed(2, 2000);
			} else {
				hideErrorPage();
			}
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_close:
				finish();
				break;
			case R.id.btn_share:
				new ShareUtils().share(this, null, this, true);
				break;
			case R.id.btn_back:
				webView.goBack();
				break;
			case R.id.btn_forward:
				webView.goForward();
				break;
			case R.id.btn_refresh:
				// While a page is loading, the same button stops it; WebPageViewClient switches
				// the icon to match.
				if (loading) {
					webView.stopLoading();
				} else {
					reload();
				}
				break;

		}
	}

	/**
	 * Removes the error page immediately; if the reload fails, onReceivedError adds it back.
	 */
	public void reload() {
		if (webView != null) {
			webView.reload();
			hideErrorPage();
		}
	}

	@Override
	public void onRefresh() {
		// When offline, message 1 ends the error page's refresh after 1000. Removing any pending
		// message 1 first means repeated taps leave only one queued.
		if (JoymeApp.getContext().isNetworkConnected()) {
			reload();
		} else {
			if (handler != null) {
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 1000);
			} else {
				completeErrorRefresh();
			}
			ToastUtil.show(this, R.string.http_error, 1500);
		}
	}

	final void completeErrorRefresh() {
		if (errorPage != null) {
			errorPage.onRefreshComplete();
		}
	}

	/**
	 * Needs errorPage, so it may only run after onCreate. The error page is removed only when it
	 * is rootLayout's last child, which is where onReceivedError adds it. The top bar is hidden
	 * again.
	 */
	final void hideErrorPage() {
		getTopBar().hide();
		boolean isErrorPageAdded = errorPage.equals(rootLayout.getChildAt(rootLayout.getChildCount() - 1));
		if (isErrorPageAdded) {
			rootLayout.removeView(errorPage);
		}
	}


	@Override
	public String getShareContent() {
		// With no web view or an empty page title, the share text falls back to a fixed app link;
		// otherwise it is the page title.
		return webView == null ? "http://cdn.example/app/pictorial_app.apk" :
				(StringUtils.isEmpty(webView.getTitle()) ? "http://cdn.example/app/pictorial_app.apk" : webView.getTitle());
	}

	@Override
	public String getShareTitle() {
		return webView == null ? getString(R.string.share_web) :
				(StringUtils.isEmpty(webView.getTitle()) ? getString(R.string.share_web) : webView.getTitle());
	}

	@Override
	public String getShareUrl() {
		// Unlike the other share getters, this one has no null check for the web view.
		return webView.getUrl();
	}

	@Override
	public String getSharePic() {
		return "http://pictorial.example/share_def.png";
	}

	@Override
	public String getSpecName() {
		return getString(R.string.global_web_page);
	}

	@Override
	public String getWeiXinTitle() {
		// The WeiXin getters reuse the general title and content.
		return getShareTitle();
	}

	@Override
	public String getWiXinContent() {
		return getShareContent();
	}
}
