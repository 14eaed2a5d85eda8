package com.meldarex.gamenews.ui.fragment;

import android.webkit.JavascriptInterface;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.ui.activity.ImageViewerActivity;
import com.meldarex.gamenews.utils.StringUtils;

import java.util.ArrayList;

/**
 * Methods here are called from page JavaScript, off the main thread, under the name the page
 * script uses.
 */
final class WebArticleJsBridge {
    final WebArticleFragment fragment;

    WebArticleJsBridge(WebArticleFragment webarticlefragment) {
        fragment = webarticlefragment;
    }

    @JavascriptInterface
    public final void getHeadImgHeight(String result) {
        // Integer.parseInt throws on a non-numeric value, such as a height the page sends as a
        // fraction.
        fragment.setToolIconHeight(Integer.parseInt(result));
    }

    @JavascriptInterface
    public final void showImgSrcs(String url) {
        // This asset URL is the WebView's built-in broken-image placeholder, so it is treated as a
        // load error, shown on the UI thread as the status check's failure is.
        if ("file:///android_asset/webkit/android-weberror.png".equalsIgnoreCase(url)) {
            fragment.mHandler.sendEmptyMessage(WebArticleFragment.HANDLE_WEB_FAIL);
        } else {
            if (fragment.mImageUrls == null) {
                fragment.mImageUrls = new ArrayList<String>();
            }
            // URLs are added in the order the page reports them, so duplicates are kept and the
            // index matches that order.
            fragment.mImageUrls.add(url);
            if (!fragment.isLoadingSharePic) {
                // The share picture is always taken from the first reported image.
                fragment.loadSharePic(fragment.mImageUrls.get(0));
            }
        }
    }

    @JavascriptInterface
    public final void clickImg(final String url) {
        // The WebView is read and the viewer opened on the UI thread, as the WebView requires.
        fragment.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.mImageUrls != null && fragment.mImageUrls.size() > 0) {
                    String title = null;
                    int index = 0;
                    if (!StringUtils.isEmpty(url)) {
                        // indexOf returns -1 when the clicked URL was never reported.
                        index = fragment.mImageUrls.indexOf(url);
                    }
                    String pageTitle = "";
                    if (fragment.mWebView != null) {
                        pageTitle = fragment.mWebView.getTitle();
                    }
                    if (StringUtils.isEmpty(pageTitle)) {
                        title = fragment.getResources().getString(R.string.article_title_default);
                    } else {
                        title = pageTitle;
                    }
                    ImageViewerActivity.Setup(fragment.getActivity(), fragment.mImageUrls, index, title);
                }
            }
        });
    }

    @JavascriptInterface
    public final void loadHtml(String result) {
        fragment.isHiddenMode = true;
        // Only the exact string "yes" leaves hidden mode; any other value, including "no", keeps
        // it on. A null result throws.
        if (result.equals("yes")) {
            fragment.isHiddenMode = false;
        } else {
            fragment.isHiddenMode = true;
        }
        // HANDLE_LOADHTML asks the fragment to act on the new hidden mode on its handler's thread.
        fragment.mHandler.sendEmptyMessage(WebArticleFragment.HANDLE_LOADHTML);
    }
}
