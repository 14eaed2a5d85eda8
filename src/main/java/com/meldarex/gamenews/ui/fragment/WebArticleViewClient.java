/*
 * Drives an article WebView for WebArticleFragment: it routes link clicks, reports load errors
 * and, once a page finishes, injects scripts that call back into the window.web_article object.
 * isLoadSource is set when any resource loads and decides whether onPageFinished removes the error
 * view. The injected scripts report the hidden-mode button text, the head image height and every
 * image URL, and they attach a click handler to each image.
 */
package com.meldarex.gamenews.ui.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldarex.gamenews.ui.activity.WebArticleActivity;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.UIUtils;
import com.meldarex.gamenews.utils.UrlUtils;

final class WebArticleViewClient extends WebViewClient {
    final WebArticleFragment fragment;

    WebArticleViewClient(WebArticleFragment webarticlefragment) {
        fragment = webarticlefragment;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        fragment.isLoadSource = true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the client handled the URL. SYHB3_URL links close a
        // hosting WebArticleActivity and reopen through UIUtils.SetUp with type 1.
        if (!StringUtils.isEmpty(url) && url.startsWith(UrlUtils.SYHB3_URL)) {
            if (fragment.getActivity() instanceof WebArticleActivity) {
                fragment.getActivity().finish();
            }
            UIUtils.SetUp(1, fragment.getActivity(), url, view.getTitle());
            return true;
        } else if (url.startsWith("http://down.")) {
            return false;
        } else if (url.endsWith(".apk")) {
            return false;
        } else if (url.contains(UrlUtils.URL_MARTICLE_HOST) && !url.contains(UrlUtils.COMMENT_URL)) {
            UIUtils.SetUp(1, fragment.getActivity(), url, view.getTitle());
            return true;
        } else {
            // Any other URL is loaded in place with hidden mode switched on; true keeps the view
            // from loading it a second time.
            fragment.isHiddenMode = true;
            view.loadUrl(url);
            return true;
        }
    }
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // An error hides the actions, stops the load, shows the error view and hides the tool
        // icon.
        fragment.mActionListener.isShowAction(false);
        if (view != null) {
            view.stopLoading();
        }
        fragment.showError();
        fragment.hideToolIcon();
    }
    @Override
    public final void onPageFinished(WebView view, String url) {
        // Each javascript: URL runs in the loaded page. This one sends the text of element
        // _btn_status, or 'no' when it is missing, to loadHtml.
        view.loadUrl("javascript:(function(){var str = ''; try{str = document.getElementById('_btn_status').innerText;}catch(err){str = 'no'} window.web_article.loadHtml(str)})()");
        view.loadUrl("javascript:window.web_article.getHeadImgHeight(document.getElementsByClassName('img-wrapper')[0].offsetHeight);");
        view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    window.web_article.showImgSrcs(objs[i].src);    objs[i].onclick=function()      {          window.web_article.clickImg(this.src);      }  }})()");
        fragment.mActionListener.isShowAction(true);
        fragment.hideLoading();
        if (fragment.isLoadSource)
            fragment.removeError();
    }
}
