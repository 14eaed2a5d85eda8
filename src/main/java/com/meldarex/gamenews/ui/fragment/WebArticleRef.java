package com.meldarex.gamenews.ui.fragment;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.meldarex.gamenews.bean.PictorialItem;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * The hidden page's script hands the article's item JSON here, for the favourite to store.
 */
final class WebArticleRef {
	
	final WebArticleFragment fragment;

	WebArticleRef(WebArticleFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The body of the item's JSON page; a browser shows JSON inside a pre element.
	 */
	@JavascriptInterface
	public void show(String html) {
		Elements pre = Jsoup.parse(html).getElementsByTag("pre");
		String json = pre.hasText() ? pre.get(0).text() : html;
		try {
			fragment.mPictorialItem = new Gson().fromJson(json, PictorialItem.class);
		} catch (Exception e) {
			fragment.mPictorialItem = null;
		}
	}
}
