/*
 * Shows a web page with back, forward, refresh and share controls. Ordinary URLs are loaded
 * directly, while wiki pages (.shtml under a file URL or the wiki host) are read from a copy under
 * WIKI_BASE while that copy is fresh. onCreateView reads the "url" argument and calls loadPage,
 * which chooses between the local copy and loadWikiPage; reload and onRefresh both come back
 * through loadPage. Offline and error states use delayed handler messages and an ErrorPage placed
 * on top of the content layout. The fragment also supplies the title, text, link and picture
 * passed to ShareUtils as its content provider.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.android.common.webview.JWebView;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.http.FileDownloadHelper;
import com.meldarex.gamenews.ui.activity.ActionListener;
import com.meldarex.gamenews.ui.widget.ErrorPage;
import com.meldarex.gamenews.ui.widget.ErrorPage.OnRefreshListener;
import com.meldarex.gamenews.utils.Constants;
import com.meldarex.gamenews.utils.FileUtils;
import com.meldarex.gamenews.utils.ShareUtils;
import com.meldarex.gamenews.utils.ShareUtils.ShareContentProvider;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;

public class WebPageFragment extends BaseDetachFragment implements View.OnClickListener, OnRefreshListener, ShareContentProvider {
	
	ActionListener actionListener;
	
	private FileDownloadHelper downloadHelper = null;
	
	/**
	 * Directory and file name of the last page loadPage handled. Both are written after every
	 * attempt, so they become null after a non-wiki URL.
	 */
	private String cachedFileName;
	private String cachedDirectory;
	
	private RelativeLayout contentLayout;
	
	/**
	 * Sets no arguments, so the caller must still supply a Bundle with "url" before onCreateView
	 * reads it.
	 */
	public static WebPageFragment newInstance(ActionListener actionListener) {
		final WebPageFragment f = new WebPageFragment();
		f.actionListener = actionListener;
		
		return f;
	}
	
	ProgressBar progressBar = null;
	JWebView webView;
	
	private ImageView backButton = null;
	private ImageView shareButton = null;

	private String url = null;
	
	TextView titleView = null;
    ImageView goBackButton = null;
	ImageView goForwardButton = null;
	ImageView refreshButton = null;
	ErrorPage errorPage;
	
    /**
     * Checked by the refresh button to choose between stopping the current load and reloading.
     */
    boolean loading = false;
    
    /**
     * Receives the delayed messages 1 and 2 posted by onRefresh, loadPage and loadWikiPage. When
     * the handler is null, those paths act at once instead.
     */
    Handler handler = new WebPageHandler(this);
    
	WebViewClient webViewClient = new WebPageViewClient(this);
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.layout_web_page, null);
		
		contentLayout = (RelativeLayout)root.findViewById(R.id.fl_content);
		backButton = (ImageView)root.findViewById(R.id.header_back);
		titleView = (TextView)root.findViewById(R.id.header_title);
		shareButton = (ImageView)root.findViewById(R.id.header_share);
		goBackButton = (ImageView)root.findViewById(R.id.goback);
	    goForwardButton = (ImageView)root.findViewById(R.id.goforward);
	    refreshButton = (ImageView)root.findViewById(R.id.refresh);
		webView = (JWebView)root.findViewById(R.id.webview);
		progressBar = (ProgressBar)root.findViewById(R.id.web_progressbar);
		
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
	 	goForwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		goBackButton.setEnabled(false);
		goForwardButton.setEnabled(false);

		errorPage = new ErrorPage(getActivity());
		errorPage.setOnRefreshListener(this);
		downloadHelper = new FileDownloadHelper();
		
		WebSettings webSettings = webView.getSettings(); 
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setDisplayZoomControls(false);
		webView.setWebChromeClient(new WebPageChromeClient(this));
		webView.setWebViewClient(webViewClient);		
		webView.setDownloadListener(new WebPageDownloadListener(this));
		
		// getArguments() must be non-null. A URL that StringUtils.isEmpty rejects makes loadPage
		// return without loading anything.
		url = getArguments().getString("url");
		loadPage(webView, url);
		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Paired with onPageEnd in onPause, so the page is timed while it is in front.
		TCAgent.onPageStart(this.getActivity(), "WebPageFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		TCAgent.onPageEnd(this.getActivity(), "WebPageFragment");
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.header_back:
			// Closes the activity rather than stepping back in web history, which the goback
			// button does.
			getActivity().finish();
			break;
		case R.id.header_share:			
			new ShareUtils().share(getActivity(), null, this, true);
			break;
		case R.id.goback:
			webView.goBack();
			break;
		case R.id.goforward:
			webView.goForward();
			break;
		case R.id.refresh:
			if(loading) {
	            webView.stopLoading();
	        } else {
	            reload();
	        }
			break;
		}
	}

	/**
	 * Tries the WebView's current URL first, then the URL from the arguments, and shows the error
	 * page when both are empty.
	 */
	public void reload() {
		if(webView != null) {
			String url = webView.getUrl();
			if(!StringUtils.isEmpty(url)) {
				loadPage(webView, url);
			} else {
				if(!StringUtils.isEmpty(this.url)) {
					loadPage(webView, this.url);
				} else {
					showErrorPage();
				}
			}
		}
	}
	
	final void loadPage(final WebView webView, final String url) {
		if(!(webView == null || StringUtils.isEmpty(url))) {
			String fileName = null;
			String wikiName = null;

			try {
				// Because && binds tighter than ||, this means a file URL ending in .shtml, or a
				// wiki-host URL ending in .shtml. Anything else goes to loadWikiPage with isWiki
				// false and is loaded as it is.
				boolean isWiki = url.startsWith("file://") && url.endsWith(".shtml") || 
						url.startsWith("http://www.wikihost.example/appwiki/") && url.endsWith(".shtml");
						
				if(!isWiki) {
					loadWikiPage(webView, null, url, false);
				} else {
					// The last path segment, URL-decoded: ".../Hero%20List.shtml" gives "Hero
					// List.shtml".
					fileName = URLDecoder.decode(
							url.substring(url.lastIndexOf("/") + 1), "UTF-8");
					wikiName = StringUtils.getWikiName(url);
					String subdirectory = Constants.WIKI_BASE + File.separator + wikiName;

					// A cached page is used while it is at most one day old or its age is unknown
					boolean fileExist = FileUtils.checkFileFromPathExists(subdirectory, fileName);
					// Example: a copy modified 20 hours ago is 72,000,000 ms old, within
					// 86,400,000, so it is used. At 25 hours it is stale and the page is fetched
					// again.
					boolean fileTimeout = true;
					if(fileExist){
						long lastModifiedTime = FileUtils.getFileLastModified(subdirectory + File.separator + fileName);
						if(lastModifiedTime == -1 || (System.currentTimeMillis() - lastModifiedTime <= 86400000L)) {
							fileTimeout = false;
						}
					} else {
						fileTimeout = false;
					}
					// A missing or stale copy is fetched from the wiki host; only a fresh copy is
					// loaded from WIKI_BASE.
					if (!fileExist||fileTimeout) {
						loadWikiPage(webView, wikiName, fileName, true);
					} else {
						// A fresh saved copy is read from the card, online or offline.
						if (fileExist || JoymeApp.getContext().isNetworkConnected()) {
							if (handler != null){
								// Any pending message 2 is removed first, so only one is queued,
								// 2000 ms after the latest load.
								handler.removeMessages(2);
								handler.sendEmptyMessageDelayed(2, 2000L);
							} else {
								hideErrorPage();
							}

							String localUrl = "file://" + Constants.WIKI_BASE
									+ File.separator + wikiName + File.separator
									+ fileName;
							// Collapses a four-slash prefix to three, which happens when WIKI_BASE
							// itself begins with two slashes.
							localUrl = localUrl.contains("file:////") ? localUrl
									.replace("file:////", "file:///") : localUrl;
							String cachedName;
									if (StringUtils.isEmpty(webView.getUrl())){
										cachedName = getResources().getString(R.string.home);
									} else {
										cachedName = cachedDirectory + File.separator + cachedFileName;
									}
							String cachedDir = wikiName + File.separator + fileName;
							webView.loadUrl(localUrl);
						} else {
							showErrorPage();
							ToastUtil.show(getActivity(), R.string.http_error, 1500);
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// These are written after the load call, so loadWikiPage still sees the previous
			// page's names when it builds cachedName.
			cachedDirectory = wikiName;
			cachedFileName = fileName;
		}
	}
	
	/**
	 * Loads the page only when online. When offline, it shows the error page and a toast and
	 * leaves the WebView as it was.
	 */
	private void loadWikiPage(WebView webView, String subdirectory,
			String fileName, boolean isWiki) {
		if (JoymeApp.getContext().isNetworkConnected()) {
			if (handler != null){
				handler.removeMessages(2);
				handler.sendEmptyMessageDelayed(2, 2000L);
			} else {
				hideErrorPage();
			}

			String path = null;
			if (isWiki) {
				// File.separator is "/" on Android, so it also works as the URL path separator.
				// For example, subdirectory "heroes" and fileName "a.shtml" give the wiki-host
				// prefix followed by "heroes/a.shtml".
				path = "http://www.wikihost.example/appwiki/" + subdirectory + File.separator + fileName;
				fileName = subdirectory + File.separator + fileName;
			} else {
				// For non-wiki loads, fileName holds the full URL and subdirectory is null, which
				// is also what newDownloadFile receives.
				path = fileName;
			}
			
			String cachedName = null;
			if (StringUtils.isEmpty(webView.getUrl())){
				cachedName = getResources().getString(R.string.home);
			} else {
				cachedName = cachedDirectory + File.separator + cachedFileName;
			}
			webView.loadUrl(path);
			
			if (downloadHelper != null) {
				downloadHelper.newDownloadFile(subdirectory, path);
			}
		} else {
			showErrorPage();
			ToastUtil.show(getActivity(), R.string.http_error, 1500);
		}
	}
	
	
	@Override
	public void onRefresh(){
		// An offline refresh does not reload. Message 1 is sent after 1000 ms, or the refresh
		// indicator is stopped at once when there is no handler.
		if(JoymeApp.getContext().isNetworkConnected()) {
			reload();
		} else {
			if(handler != null) {
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 1000L);
			} else {
				stopRefreshing();
			}

			ToastUtil.show(getActivity(), R.string.http_error, 1500);
		}
	}
	
	final void stopRefreshing() {
		if (errorPage != null) {
			errorPage.onRefreshComplete();
		}
	}
	
	final void showErrorPage() {
		// The cast requires contentLayout's parent to be a FrameLayout. p is the content layout's
		// own params object; it is set to fill both ways and reused for the error page.
		final FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)contentLayout.getLayoutParams();
		if(p != null) {
			p.height = FrameLayout.LayoutParams.MATCH_PARENT;
			p.width = FrameLayout.LayoutParams.MATCH_PARENT;
			
			errorPage.reset();
			// The error page is added on top only if it is not already the top child, so repeated
			// calls do not add it twice.
			if(!errorPage.equals(contentLayout.getChildAt(contentLayout.getChildCount() - 1))) {
				contentLayout.addView(errorPage, contentLayout.getChildCount(), p);
			}
		}
	}
	
	final void hideErrorPage() {
		// The error page is removed only while it is the top child; if another view was added
		// after it, it stays.
		if(errorPage.equals(contentLayout.getChildAt(contentLayout.getChildCount() - 1))) {
			contentLayout.removeView(errorPage);
		}
	}
	
	@Override
	public String getShareTitle() {
		String title;
		if (webView == null){
			title = getString(R.string.share_web);
		} else {
			if (StringUtils.isEmpty(webView.getTitle())){
				title = getString(R.string.share_web);
			} else {
				title = webView.getTitle();
			}
		}
		return title;
	}

	@Override
	public String getShareContent() {
		String text;
		if (webView == null){
			// Without a page title, the shared text falls back to the app download link.
			text = "http://downloads.example/app/pictorial_app.apk";
		} else {
			text = StringUtils.isEmpty(webView.getTitle()) ? "http://downloads.example/app/pictorial_app.apk" : webView.getTitle();
		}
		return text;
	}

	@Override
	public String getShareUrl() {
		// webView is read without a null check, so this must only be called after onCreateView.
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
		// Returns the same title as getShareTitle; getWiXinContent likewise returns
		// getShareContent.
		return getShareTitle();
	}

	@Override
	public String getWiXinContent() {
		return getShareContent();
	}
	
}
