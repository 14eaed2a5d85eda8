/*
 * Shows one web article in an ObservableWebView with a favourite and share toolbar, an error page,
 * a one-time tip popup, and a set of "roll" icons at the top that take over from the toolbar icons
 * once scrolling carries those past them. Loading starts in onCreateView: initViews binds the
 * views, and initWebView resolves the url argument, reads the favourite state from DatabaseManager
 * keyed by the url's hash, loads the page and starts a WebArticleStatusThread. Helper objects
 * built with this fragment (the handler, the web and chrome clients, the JavaScript bridge, the
 * image listener) call back into its package-private methods. Delayed work, such as retries and
 * the loading timeout, is posted to mHandler under the HANDLE_ codes. Favouriting needs a
 * PictorialItem; when the arguments carry none, a hidden WebView fetches it and toFav4DB retries
 * on a timer until it arrives or the retry limit is reached.
 */
package com.meldarex.gamenews.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.db.DatabaseManager;
import com.meldarex.gamenews.ui.activity.ActionListener;
import com.meldarex.gamenews.ui.widget.ErrorPage;
import com.meldarex.gamenews.ui.widget.ErrorPage.OnRefreshListener;
import com.meldarex.gamenews.ui.widget.ObservableWebView;
import com.meldarex.gamenews.ui.widget.ObservableWebView.OnScrollChangedCallback;
import com.meldarex.gamenews.ui.widget.WebViewConfigProviderImpl;
import com.meldarex.gamenews.utils.AnimatorUtils;
import com.meldarex.gamenews.utils.PopUtils;
import com.meldarex.gamenews.utils.ShareUtils;
import com.meldarex.gamenews.utils.ShareUtils.ShareContentProvider;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.ToastUtil;
import com.meldarex.gamenews.utils.UMengUtils;
import com.meldarex.gamenews.utils.UrlUtils;
import com.meldarex.gamenews.utils.ViewUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 文章展示
 */
public class WebArticleFragment extends BaseDetachFragment implements OnClickListener,
      OnDismissListener, OnRefreshListener, OnScrollChangedCallback, ShareContentProvider {

   private LinearLayout mPopRoot;

   /**
    * The url returned by UrlUtils.getWebArticleUrl, not the raw argument; its hashCode is the
    * favourite key in mUrlHash.
    */
   String mUrl = null;
   PictorialItem mPictorialItem;
   private int mUrlHash;
   /**
    * Mirrors the database after every insert or delete, except between a favourite tap and the end
    * of toFav4DB, where it is set to true ahead of the save.
    */
   private boolean isFav = false;

   private RelativeLayout mWebRoot;

   private LinearLayout mToolRoot;

   private ProgressBar mProgress;

   ObservableWebView mWebView;
   ImageButton mIvFav;
   ImageButton mIvShare;
   TextView mTvFav;
   TextView mTvShare;

   private ImageView mIvRollBack;
   ImageView mIvRollFav;
   ImageView mIvRollShare;

   private PopupWindow popupWindow;

   private ErrorPage mFailPage;

   /**
    * Filled once by getToolRootParam, so every later height change edits this same object.
    */
   private RelativeLayout.LayoutParams params;

   boolean isReload = false;
   /**
    * Only the first entry is used, as the share picture; while the list is empty a default image
    * url is shared.
    */
   ArrayList<String> mImageUrls = new ArrayList<String>();

   ActionListener mActionListener;

   /**
    * Created on the first validStatusCode call and reused by every later check.
    */
   private HttpClient mHttpClient;
   private WebArticleAudioFocusListener mAudioFocusListener;
   /**
    * The hidden page used to fetch the favourite item; each new fetch destroys the previous one,
    * and onDestroy destroys the last.
    */
   private WebView mFavWebView;
   boolean isLoadSource = false;// 是否已经加载了网页源码
   boolean isLoadingSharePic = false;// 是否正在加载分享首图
   /**
    * While true, onScroll returns at once and showTopIcon changes no visibility and starts no
    * animation.
    */
   boolean isHiddenMode = true;// 初始
   /**
    * Receives the HANDLE_ codes below; this file posts HANDLE_LOADING, HANDLE_SHOW_POP, HANDLE_FAV
    * and HANDLE_ICON to it.
    */
   Handler mHandler = new WebArticleHandler(this);
   
   /**
    * Sets the tool row's height from a dp value, then shows the row and plays the roll-down
    * animation. Example: 40 dp at density 2.0 gives 80 px; with a top_icon_text_margin of 10 px
    * the row becomes 80 + 15 = 95 px. It does nothing when the fragment is not attached, because
    * getResources would fail.
    */
   final void setIconHeight(int height){
	   if(!isAdded()) return;
	   height = dip2px(height);
	   RelativeLayout.LayoutParams toolRootParam = getToolRootParam();
	   toolRootParam.height = (int) (height + getResources().getDimension(R.dimen.top_icon_text_margin) * 1.5);
	   // setLayoutParams is needed even though the cached params object was edited in place,
	   // because it is the call that requests a new layout.
	   mToolRoot.setLayoutParams(toolRootParam);
	   showToolIcon();
	   showTopIcon(false);
   }

   private static final int STOP_LOADING = 1;
   private static final int REMOVE_LOADING = 2;
   static final int HANDLE_ICON = 17;
   static final int HANDLE_LOADING = 18;
   static final int HANDLE_SHOW_POP = 19;
   static final int HANDLE_FAV = 20;
   static final int HANDLE_WEB_OK = 21;
   static final int HANDLE_WEB_FAIL = 22;
   static final int HANDLE_LOADHTML = 23;
   private static final int HANDLE_HIDEBTNS = 24;
   /**
    * Counts favourite retries while the item is still missing. setFavEnable resets it, so each new
    * attempt gets all FAV_MAX retries, spaced FAV_DELAYED_TIME ms apart: three retries at 1000 ms
    * give up after about 3 s.
    */
   int mFavCount = 0;
   final int FAV_MAX = 3;
   final int FAV_DELAYED_TIME = 1000;

   /**
    * HANDLE_LOADING is posted this many ms after loadUrl.
    */
   private static final int LOADING_DELAYED_TIME = 3000;
   private static final String APP_CACAHE_DIRNAME = "/webcache";

   /**
    * Window y of the centre of the back roll icon, the line that toolbar icons must cross to
    * switch to the roll icons; 0 means not measured yet.
    */
   private int mTopIconY = 0;

   public WebArticleFragment() {
   }

   /**
    * The url and item are read from getArguments in initWebView, so the caller must also set a
    * Bundle with "url" (and optionally "item" as a parcelable) before the view is created.
    */
   public static WebArticleFragment newInstance(ActionListener al) {
      WebArticleFragment webArticleFragment = new WebArticleFragment();
      webArticleFragment.mActionListener = al;
      return webArticleFragment;
   }

   @SuppressLint("NewApi")
   @SuppressWarnings("deprecation")
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      // initViews also starts the page load, so loading begins as soon as the view exists.
      RelativeLayout webRoot = (RelativeLayout) inflater.inflate(R.layout.fragment_article_web,
            null);
      initViews(webRoot);
      return webRoot;
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
   }

   @Override
   public void onPause() {
      super.onPause();

      // Transient focus is requested on each pause, which tells other players holding focus to
      // pause.
      AudioManager mAudioManager = ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE));

      // One listener for every pause, so the focus is held once and given back at destroy.
      if (mAudioFocusListener == null) {
         mAudioFocusListener = new WebArticleAudioFocusListener(this);
      }
      mAudioManager
            .requestAudioFocus(mAudioFocusListener,
                  AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);// 通知焦点失去
                                                                                     // 尝试暂停语音
   }

   @Override
   public void onDestroy() {
      // Hands back the focus taken in onPause and frees the hidden favourite WebView.
      super.onDestroy();
      if (mAudioFocusListener != null) {
         ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE))
               .abandonAudioFocus(mAudioFocusListener);
      }
      if (mFavWebView != null) {
         mFavWebView.destroy();
      }
   }

   @Override
   public void onStop() {
      super.onStop();
      // The tip popup and the share UI are dismissed so neither stays up after the fragment stops.
      if (popupWindow != null && popupWindow.isShowing()) {
         popupWindow.dismiss();
      }
      ShareUtils.dismiss();
   }

   /**
    * Finds the views, wires click and scroll listeners, hides the tool row until setIconHeight
    * shows it, and then configures and loads the web view.
    */
   private void initViews(RelativeLayout root) {

      mWebRoot = (RelativeLayout) root.findViewById(R.id.layout_web_root);
      mToolRoot = (LinearLayout) root.findViewById(R.id.layout_tool_root);
      mProgress = (ProgressBar) root.findViewById(R.id.pb_progress);

      mWebView = (ObservableWebView) root.findViewById(R.id.wb_article);
      mIvRollBack = (ImageView) root.findViewById(R.id.btn_back_roll);
      mIvRollFav = (ImageView) root.findViewById(R.id.btn_fav_roll);
      mIvRollShare = (ImageView) root.findViewById(R.id.btn_share_roll);
      mIvFav = (ImageButton) root.findViewById(R.id.btn_fav);
      mIvShare = (ImageButton) root.findViewById(R.id.btn_share);
      mTvFav = (TextView) root.findViewById(R.id.txt_fav);
      mTvShare = (TextView) root.findViewById(R.id.txt_share);

      // One error page is kept for the fragment's life; showError and removeError add it to and
      // remove it from mWebRoot.
      mFailPage = new ErrorPage(getActivity());
      mFailPage.setOnRefreshListener(this);

      mIvRollBack.setOnClickListener(this);
      mIvRollFav.setOnClickListener(this);
      mIvRollShare.setOnClickListener(this);
      mIvFav.setOnClickListener(this);
      mIvShare.setOnClickListener(this);
      mWebView.setOnScrollChangedCallback(this);
      hideToolIcon();
      // If the back roll icon is not laid out yet, this measures 0 and leaves mTopIconY at 0, so
      // onScroll measures again later.
      getTopIconY();
      initWebView();
   }

   @TargetApi(Build.VERSION_CODES.LOLLIPOP)
   @SuppressWarnings("deprecation")
   @SuppressLint({ "NewApi", "JavascriptInterface" })
   private void initWebView() {

      mWebView.getSettings().setJavaScriptEnabled(true);
      // Page scripts reach WebArticleJsBridge under the name "web_article".
      mWebView.addJavascriptInterface(new WebArticleJsBridge(this), "web_article");
      mWebView.setWebViewClient(new WebArticleViewClient(this));
      mWebView.setWebChromeClient(new WebArticleChromeClient(this));
      mWebView.setConfigProvider(new WebViewConfigProviderImpl());
      mWebView.setDownloadListener(new WebArticleDownloadListener(this));
      mWebView
            .setOnLongClickListener(new WebArticleLongClickListener(this));

      // The cache mode is chosen once, from the network state when the view is created: online
      // pages follow cache-control, offline pages come from the cache when present.
      if (JoymeApp.getContext().isNetworkConnected()) {
         // 根据cache-control获取数据。
         mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
      } else {
         // 没网，则从本地获取，即离线加载
         mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
      }

      mWebView.getSettings().setDomStorageEnabled(true);
      // 开启 database storage API 功能
      mWebView.getSettings().setDatabaseEnabled(true);
      // The same directory serves both the database and the application cache.
      String cacheDirPath = JoymeApp.getContext().getCachePath().getAbsolutePath() + APP_CACAHE_DIRNAME;
      Log.e("newsapp", cacheDirPath);

      // 设置数据库缓存路径
      mWebView.getSettings().setDatabasePath(cacheDirPath);
      // 设置 Application Caches 缓存目录
      mWebView.getSettings().setAppCachePath(cacheDirPath);
      // 开启 Application Caches 功能
      mWebView.getSettings().setAppCacheEnabled(true);

      // Throws if no arguments Bundle was set; a missing "url" entry reaches UrlUtils as null.
      String url = getArguments().getString("url");
      try {
         mUrl = UrlUtils.getWebArticleUrl(url);
      } catch (MalformedURLException e) {
         Log.i("web_article", "url:" + url + "\n" + e.toString() + "caused by \n"
               + e.getCause());
         // On a bad url the error page is shown, and nothing is loaded or checked.
         showError();
         return;
      }

      if (StringUtils.isEmpty(mUrl)) {
         getActivity().finish();
         return;
      }

      // Optional; when null, toFav fetches the item through getFavItem before saving.
      mPictorialItem = (PictorialItem) getArguments().getParcelable("item");
      mUrlHash = mUrl.hashCode();
      isFav = DatabaseManager.getInstance(JoymeApp.getContext()).isFav(mUrlHash);
      // reImage4FavIcon disables the favourite buttons, and setFavEnable turns them back on and
      // clears the retry count.
      reImage4FavIcon();
      setFavEnable();
      mWebView.loadUrl(mUrl);
      showLoading();
      if (mHandler != null) {
         // After LOADING_DELAYED_TIME (3000 ms) the handler receives HANDLE_LOADING, while the
         // page may still be loading.
         mHandler.sendEmptyMessageDelayed(HANDLE_LOADING, LOADING_DELAYED_TIME);
      }

      // Runs alongside the page load; onRefresh starts another one of these for the same fragment.
      new WebArticleStatusThread(this).start();
   }

   /**
    * Loads the image through the universal image loader at a target size of 480 by 800, and
    * WebArticleImageLoadingListener gets the result.
    */
   final void loadSharePic(String url) {
      JoymeApp.mImageLoader.loadImage(url, new ImageSize(480, 800),
            new WebArticleImageLoadingListener(this));
   }

   /**
    * 根据url检查网页状态码,如果状态码为4开头或5开头,则无网,域名无法解析也为无网,其它情况全部为通
    * 
    * @param url
    * @return true:有网络,可放行 false:无网络返回
    */
   final boolean validStatusCode(String url) {
      // Makes a blocking GET, so callers must keep it off the main thread; each wait is bounded by
      // the 20 s timeouts set in getHttpClient.
      if (mHttpClient == null) {
         mHttpClient = getHttpClient();
      }
      HttpGet httpGet;
      boolean flag = true;
      try {
         httpGet = new HttpGet(url);
         HttpResponse httpResponse = mHttpClient.execute(httpGet);
         int statusCode = httpResponse.getStatusLine().getStatusCode();
         // The body is read to its end so the client's single connection is free for the next check.
         if (httpResponse.getEntity() != null) {
            httpResponse.getEntity().consumeContent();
         }
         String code = String.valueOf(statusCode);
         // Example: 404 gives "404", which starts with "4", so the result is false and a
         // STATUSCODE event records the archive id (or the whole url when the id is empty) mapped
         // to "404". A 200 or 302 keeps true.
         if (code.startsWith("4") || code.startsWith("5")) {
            flag = false;
            HashMap<String, String> map = new HashMap<String, String>();
            String id = UMengUtils.getArchiveId(mUrl);
            map.put(StringUtils.isEmpty(id) ? mUrl : id, code);
            TCAgent.onEvent(getActivity(), "STATUSCODE", "", map);
            Log.i("newsapp", "statusCode:" + statusCode);
         }
      } catch (ClientProtocolException e) {
         // Protocol errors and other I/O failures, such as a timeout, log the error but keep the
         // result true; only an unknown host counts as no network.
         Log.e("newsapp", e.getMessage(), e);
      } catch (UnknownHostException e) {
         // 无网
         flag = false;
         Log.e("newsapp", e.getMessage(), e);
      } catch (IOException e) {
         Log.e("newsapp", e.getMessage(), e);
      }
      return flag;
   }

   /**
    * Connect, socket read and connection-manager wait all time out after 20 s.
    */
   private HttpClient getHttpClient() {
      HttpClient httpClient = new DefaultHttpClient();
      final HttpParams httpParams = httpClient.getParams();
      HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
      HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
      ConnManagerParams.setTimeout(httpParams, 20 * 1000);
      return httpClient;
   }

   /**
    * Loads a JSON form of the article in an off-screen WebView whose scripts reach WebArticleRef
    * as "favitem"; that is where the missing favourite item comes from.
    */
   private void getFavItem(String url) {
      // The hidden view of an earlier tap is let go; the last one goes at destroy.
      if (mFavWebView != null) {
         mFavWebView.destroy();
      }
      WebView wv = mFavWebView = new WebView(getActivity());
      wv.getSettings().setJavaScriptEnabled(true);
      wv.addJavascriptInterface(new WebArticleRef(this), "favitem");
      wv.setWebViewClient(new WebArticleWebViewClient(this));
      // replaceAll treats the prefix as a regular expression and replaces every match in the url,
      // not only the leading one. Urls with neither prefix load unchanged.
      if (url.startsWith(UrlUtils.MARTICLE_URL)) {
         url = url.replaceAll(UrlUtils.MARTICLE_URL, UrlUtils.JSON_URL);
      } else if (url.startsWith(UrlUtils.SYHB3_URL)) {
         url = url.replaceAll(UrlUtils.SYHB3_URL, UrlUtils.JSON_URL);
      }
      wv.loadUrl(url);
   }

   @Override
   public void onClick(View v) {

      // Each analytics event sends the archive id of mUrl under the key "U".
      String id = UMengUtils.getArchiveId(mUrl);

      HashMap<String, String> map = new HashMap<String, String>();
      map.put("U", id);

      switch (v.getId()) {
      case R.id.btn_back_roll:
         TCAgent.onEvent(getActivity(), "Page-Return", "返回键", map);
         getActivity().finish();
         break;
      case R.id.btn_fav_roll:
      // The toolbar and roll favourite buttons toggle the same state, so both always show the same
      // icon.
      case R.id.btn_fav:
         if (isFav) {
            toReFav();// 取消收藏
         } else {
            toFav();
         }
         TCAgent.onEvent(getActivity(), "Page-Favorite", "收藏点击", map);
         break;
      case R.id.btn_share_roll:
      case R.id.btn_share:
         ShareUtils shareUtils = new ShareUtils();
         // This fragment is passed as the ShareContentProvider, so the share UI pulls its title,
         // text, url and picture from the getters below.
         shareUtils.share(getActivity(), null, this, true);
         TCAgent.onEvent(getActivity(), "Page-Forward", "分享点击", map);
         break;
      default:
         break;
      }
   }

   /**
    * Switches between toolbar and roll icons as the toolbar's favourite icon crosses mTopIconY.
    * Example: with mTopIconY 120, the icon at y 100 while it is visible and the roll icon is
    * invisible rolls up; at y 150 with the roll icon visible it rolls back. The visibility checks
    * keep each animation from replaying on every scroll event.
    */
   @Override
   public void onScroll(int l, int t) {
	  if(isHiddenMode) return;
      if (mTopIconY == 0) {
         getTopIconY();
      }
      int[] loc = new int[2];
      mIvFav.getLocationInWindow(loc);
      int y = loc[1];
      if (y <= mTopIconY && mIvFav.getVisibility() == View.VISIBLE
            && mIvRollFav.getVisibility() == View.INVISIBLE) {
    	  showTopIcon(true);
      } else if (y > mTopIconY && mIvRollFav.getVisibility() == View.VISIBLE) {
          showTopIcon(false);
      }
   }

   /**
    * Applies the web view's scroll offsets to the tool row's content, so its icons move with the
    * page.
    */
   @Override
   public void onScrollChanged(int l, int t, int oldl, int oldt) {
      mToolRoot.scrollTo(l, t);
   }

   /**
    * 显示图标区域
    */
   private void showToolIcon() {
      if (mToolRoot != null) {
         ViewUtils.setGone(mToolRoot, false);
      }
   }

   /**
    * 隐藏图标区域
    */
   final void hideToolIcon() {
      if (mToolRoot != null) {
         ViewUtils.setGone(mToolRoot, true);
      }
   }

   /**
    * 显示加载ProgressBar
    */
   private void showLoading() {
      if (mProgress != null) {
         ViewUtils.setGone(mProgress, false);
      }
   }

   /**
    * 隐藏加载ProgressBar
    */
   final void hideLoading() {
      if (mProgress != null) {
         ViewUtils.setGone(mProgress, true);
      }
   }

   /**
    * Covers the web content with the error page by appending it as the last child at full size.
    * When mWebRoot has no layout params yet, nothing is shown.
    */
   final synchronized void showError() {

      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mWebRoot.getLayoutParams();
      if (lp != null) {

         lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
         lp.width = FrameLayout.LayoutParams.MATCH_PARENT;

         mFailPage.reset();

         // Checking only the last child stops a second showError from adding the same page twice.
         boolean isExist = mFailPage.equals(mWebRoot.getChildAt(mWebRoot.getChildCount() - 1));
         if (!isExist) {
            mWebRoot.addView(mFailPage, mWebRoot.getChildCount(), lp);
         }
      }
   }

   /**
    * Synchronized with showError. The page is removed only when it is still the last child.
    */
   final synchronized void removeError() {
      boolean isExist = mFailPage.equals(mWebRoot.getChildAt(mWebRoot.getChildCount() - 1));
      if (isExist) {
         mWebRoot.removeView(mFailPage);
      }
   }

   /**
    * Ends the error page's refresh state.
    */
   final void stopLoading() {
      if (mFailPage != null) {
         mFailPage.onRefreshComplete();
      }
   }

   /**
    * Measures once and caches the value. Example: an icon at window y 40 with height 48 gives 40 +
    * 24 = 64. A result of 0 is measured again on the next call.
    */
   public int getTopIconY() {

      if (mTopIconY == 0) {
         int[] loc = new int[2];
         mIvRollBack.getLocationInWindow(loc);
         mTopIconY = loc[1] + mIvRollBack.getHeight() / 2;
      }

      return mTopIconY;
   }

   /**
    * Shows the favourite tip below v once per install. While v is null or hidden, PopUtils reports
    * another popup, or the fragment is detached, it retries every 500 ms through HANDLE_SHOW_POP.
    * When the window has no token it returns without retrying.
    */
   final synchronized void showPopUp(View v) {

      // The flag is set by onDismiss, so after the tip is dismissed once it is never built again.
      if (JoymeApp.getPop("pop_type")) {
         return;
      }

      if (popupWindow != null && popupWindow.isShowing()) {
         return;
      }

      if (v != null && PopUtils.isDismiss()) {
         if (v.getVisibility() == View.VISIBLE) {

            if (!isAdded()) {
               mHandler.sendEmptyMessageDelayed(HANDLE_SHOW_POP, 500L);
               return;
            } else {
               // Clears queued retries so a pending HANDLE_SHOW_POP does not build a second popup.
               mHandler.removeMessages(HANDLE_SHOW_POP);
            }

            LinearLayout linearLayout = new LinearLayout(JoymeApp.getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView textView = new TextView(JoymeApp.getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.WRAP_CONTENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setBackgroundResource(R.drawable.bg_pop);

            int padding = getResources().getDimensionPixelOffset(R.dimen.pop_padding);
            int spacing = getResources().getDimensionPixelOffset(R.dimen.pop_padding);
            // Both values read the same dimension, so left and top padding are doubled while right
            // and bottom padding are single.
            textView.setPadding(padding + spacing, padding + spacing, padding, spacing);
            textView.setGravity(Gravity.CENTER);
            if (getActivity() != null) {
               textView.setText(getResources().getString(R.string.fav_pop));
            }
            textView.setTextColor(0xffffffff);

            // A zero-height spacer of width pop_location to the right of the text makes the popup
            // wider than the bubble.
            View mView = new View(JoymeApp.getContext());
            mView.setLayoutParams(new LinearLayout.LayoutParams(getResources()
                  .getDimensionPixelOffset(R.dimen.pop_location), 0));
            linearLayout.addView(textView);
            linearLayout.addView(mView);

            popupWindow = new PopupWindow(linearLayout,
                  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is what lets the PopupWindow close on an outside touch on
            // older platforms.
            BitmapDrawable bitmapDrawable = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(bitmapDrawable);
            popupWindow.setOnDismissListener(this);

            int[] loc = new int[2];
            v.getLocationInWindow(loc);

            if (getActivity().getWindow().getDecorView().getWindowToken() != null) {

               // Placed at v's window x, 10 px below its bottom edge.
               popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, loc[0],
                     loc[1] + v.getHeight() + 10);
            }

         } else {
            mHandler.sendEmptyMessageDelayed(HANDLE_SHOW_POP, 500L);
         }
      } else {
         mHandler.sendEmptyMessageDelayed(HANDLE_SHOW_POP, 500L);
      }
   }

   /** 切换收藏图标状态 */
   private void reImage4FavIcon() {
      setFavDisable();
      if (isFav) {
         if (mIvFav != null) {
            mIvFav.setBackgroundResource(R.drawable.btn_favratic_selector);
         }
         if (mIvRollFav != null) {
            mIvRollFav.setImageResource(R.drawable.btn_favratic_selector);
         }
         if (mTvFav != null) {
            mTvFav.setText(R.string.favourited);
         }
      } else {
         if (mIvFav != null) {
            mIvFav.setBackgroundResource(R.drawable.btn_fav_normal);
         }
         if (mIvRollFav != null) {
            mIvRollFav.setImageResource(R.drawable.btn_fav_normal);
         }
         if (mTvFav != null) {
            mTvFav.setText(R.string.favourite);
         }
      }
   }

   private void changeViewEnabled(View v, boolean enabled) {
      if (v == null) {
         return;
      }
      v.setEnabled(enabled);
   }

   /**
    * Also clears mFavCount, so the next favourite attempt starts with a full set of retries.
    */
   private void setFavEnable() {
      mFavCount = 0;
      changeViewEnabled(mIvFav, true);
      changeViewEnabled(mIvRollFav, true);
   }

   private void setFavDisable() {
      changeViewEnabled(mIvFav, false);
      changeViewEnabled(mIvRollFav, false);
   }

   /**
    * Shows the favourited icon and toast before anything is saved; toFav4DB rolls them back if the
    * item never arrives.
    */
   private void toFav() {
      isFav = true;
      reImage4FavIcon();
      ToastUtil.show(JoymeApp.getContext(), "已收藏", 0);
      if (mPictorialItem == null) {
         getFavItem(mUrl);
      }

      toFav4DB();
   }

   /** 请求不到mPictorialItem则会在此开启递归 */
   final void toFav4DB() {
      if (mPictorialItem == null && mFavCount < FAV_MAX) {
         mFavCount++;
         mHandler.sendEmptyMessageDelayed(HANDLE_FAV, FAV_DELAYED_TIME);
      } else if (mPictorialItem == null && mFavCount >= FAV_MAX) {
         isFav = false;
         reImage4FavIcon();
         setFavEnable();
         ToastUtil.show(JoymeApp.getContext(), "收藏失败", 0);
      } else {
         Gson gson = new Gson();
         DatabaseManager.getInstance(JoymeApp.getContext()).insertFav(mUrlHash, mPictorialItem,
               gson.toJson(mPictorialItem.getParam()), gson.toJson(""));
         isFav = DatabaseManager.getInstance(JoymeApp.getContext()).isFav(mUrlHash);
         setFavEnable();
      }
   }

   /**
    * Deletes by the url hash and re-reads the state, so the icon follows what the database
    * actually holds.
    */
   private void toReFav() {
      DatabaseManager.getInstance(JoymeApp.getContext()).deleteFav(mUrlHash);
      isFav = DatabaseManager.getInstance(JoymeApp.getContext()).isFav(mUrlHash);
      ToastUtil.show(JoymeApp.getContext(), "取消收藏", 0);
      reImage4FavIcon();
      setFavEnable();
   }

   /**
    * Moves the favourite and share icons between the toolbar and the top roll. All window
    * positions are read first, before any visibility changes. dx and dy are the gap between each
    * roll icon and its toolbar twin; example: favourite at x 300 and roll favourite at x 600 give
    * dx -300 when rolling up and +300 when rolling back. In hidden mode the animations are built
    * but none is started.
    */
   private void showTopIcon(boolean isShowTopIcon) {
      int[] rollBackLoc = new int[2];
      int[] rollFavLoc = new int[2];
      int[] rollShareLoc = new int[2];
      int[] favLoc = new int[2];
      int[] shareLoc = new int[2];
      mIvRollBack.getLocationInWindow(rollBackLoc);
      mIvRollFav.getLocationInWindow(rollFavLoc);
      mIvRollShare.getLocationInWindow(rollShareLoc);
      mIvFav.getLocationInWindow(favLoc);
      mIvShare.getLocationInWindow(shareLoc);
      if (isShowTopIcon) {
         int dx = favLoc[0] - rollFavLoc[0];
         int dy = favLoc[1] - rollFavLoc[1];
         int dx_share = shareLoc[0] - rollShareLoc[0];
         int dy_share = shareLoc[1] - rollShareLoc[1];
         TranslateAnimation tl = AnimatorUtils.getIconTranslateAnimation(dx, 0, dy, 0);
         // Running animations on the toolbar icon and label are cancelled before the roll icon
         // takes over, so the icons that are now hidden stop animating.
         if(!isHiddenMode){
	         mIvRollFav.setVisibility(View.VISIBLE);
	         mIvFav.setVisibility(View.INVISIBLE);
	         mTvFav.setVisibility(View.INVISIBLE);
	         AnimatorUtils.cancelAnimation(mIvFav);
	         AnimatorUtils.cancelAnimation(mTvFav);
	         mIvRollFav.startAnimation(tl);
         }         
         TranslateAnimation tl_share = AnimatorUtils.getIconTranslateAnimation(dx_share, 0, dy_share, 0);
         if(!isHiddenMode){
	         mIvRollShare.setVisibility(View.VISIBLE);
	         mIvShare.setVisibility(View.INVISIBLE);
	         mTvShare.setVisibility(View.INVISIBLE);
	         AnimatorUtils.cancelAnimation(mIvShare);
	         AnimatorUtils.cancelAnimation(mTvShare);
	         mIvRollShare.startAnimation(tl_share);
         }
      } else {
         int dx = rollFavLoc[0] - favLoc[0];
         int dy = rollFavLoc[1] - favLoc[1];
         int dx_share = rollShareLoc[0] - shareLoc[0];
         int dy_share = rollShareLoc[1] - shareLoc[1];
         
         // Rolling back moves only sideways (dy is 0); the labels also grow from scale 0 to 1, and
         // dx and dy are passed along to the scale.
         TranslateAnimation tl = AnimatorUtils.getIconTranslateAnimation(dx, 0, 0, 0);
         TranslateAnimation trans = AnimatorUtils.getIconTranslateAnimation(dx, 0, 0, 0);
         ScaleAnimation scale = AnimatorUtils.getIconScaleAnimation(0, 1.0f, 0, 1.0f, dx, dy);
         AnimationSet set = new AnimationSet(true);
         set.addAnimation(trans);
         set.addAnimation(scale);
         
         // The roll icon's own animation is cancelled before the toolbar icon is shown again.
         AnimatorUtils.cancelAnimation(mIvRollFav);
         
         if(!isHiddenMode){
	         mIvFav.setVisibility(View.VISIBLE);
	         mTvFav.setVisibility(View.VISIBLE);
	         mIvRollFav.setVisibility(View.INVISIBLE);
	        
	         mIvFav.startAnimation(tl);
	         mTvFav.startAnimation(set);
         }
         
         TranslateAnimation tl_share = AnimatorUtils.getIconTranslateAnimation(dx_share, 0, 0, 0);
         TranslateAnimation trans_share = AnimatorUtils.getIconTranslateAnimation(dx_share, 0, 0, 0);
         ScaleAnimation scale_share = AnimatorUtils.getIconScaleAnimation(0, 1.0f, 0, 1.0f, dx_share, dy_share);
         AnimationSet set_share = new AnimationSet(true);
         set_share.addAnimation(trans_share);
         set_share.addAnimation(scale_share);
         
         AnimatorUtils.cancelAnimation(mIvRollShare);
         
         if(!isHiddenMode){
           mIvShare.setVisibility(View.VISIBLE);
           mTvShare.setVisibility(View.VISIBLE);
           mIvRollShare.setVisibility(View.INVISIBLE);
          
           mIvShare.startAnimation(tl_share);
           mTvShare.startAnimation(set_share);
         }
      }
   }

   /**
    * Reads mToolRoot's params on the first call and returns the same object afterwards.
    */
   private RelativeLayout.LayoutParams getToolRootParam() {
      if (params == null) {
         params = (RelativeLayout.LayoutParams) mToolRoot.getLayoutParams();
      }
      return params;
   }

   @Override
   public void onDismiss() {
      // Records the tip as seen; showPopUp checks this flag first.
      JoymeApp.setPop("pop_type");
   }

   @Override
   public void onRefresh() {
      if (JoymeApp.getContext().isNetworkConnected() && mWebView != null) {
         isReload = true;

         new WebArticleStatusThread(this).start();
      } else {
         this.stopLoading();
         ToastUtil.show(getActivity(), R.string.network_disable_warn, 1500);
      }
   }

   /**
    * Uses the page title; with no web view or an empty title it falls back to a fixed download
    * link.
    */
   @Override
   public String getShareContent() {
      if(mWebView == null) return "http://files.example/r001/app/pictorial_app.apk";
      return StringUtils.isEmpty(mWebView.getTitle()) ? "http://files.example/r001/app/pictorial_app.apk" : mWebView.getTitle();
   }

   @Override
   public String getShareTitle() {
      // Same rule as getShareContent, with a string resource as the fallback.
      if(mWebView == null) return getString(R.string.share_def_title);
      return StringUtils.isEmpty(mWebView.getTitle()) ? getString(R.string.share_def_title) : mWebView.getTitle();
   }

   @Override
   public String getShareUrl() {
      // The web view's current url, which can differ from mUrl after the page navigates.
      return mWebView.getUrl();
   }

   @Override
   public String getSharePic() {
      if (mImageUrls != null && mImageUrls.size() > 0) {
         Log.e("newsapp", mImageUrls.get(0));
      } else {
         Log.e("newsapp", "http://huabao.example/share_def.png");
      }
      return mImageUrls != null && mImageUrls.size() > 0 ? mImageUrls.get(0)
            : "http://huabao.example/share_def.png";
   }

   @Override
   public String getSpecName() {
      return getString(R.string.spec_joyme);
   }

   /**
    * The WeChat title and content reuse the general share values.
    */
   @Override
   public String getWeiXinTitle() {
      return getShareTitle();
   }

   @Override
   public String getWiXinContent() {
      return getShareContent();
   }

   /**
    * Converts pixels to dp, rounding by adding 0.5 before truncating. Example: 90 px at density
    * 3.0 gives 30.5, which truncates to 30.
    */
   public static int px2dip(Context context, float pxValue) {
      final float scale = context.getResources().getDisplayMetrics().density;
      return (int) (pxValue / scale + 0.5f);
   }

   /**
    * Returns 0 when detached. Example: 25 dp at density 1.5 gives 37.5 + 0.5 = 38.0, so 38 px.
    * Without display metrics it falls back to the top_icon_height dimension.
    */
   public int dip2px(int dpValue) {
	   if(!isAdded()) return 0;
	   if(getResources().getDisplayMetrics() == null)
		   return (int)(getResources().getDimension(R.dimen.top_icon_height));
      return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
   }
   
   /**
    * Does not touch the views: it sends the height to mHandler as arg1 of a HANDLE_ICON message.
    * setIconHeight is the method in this class that applies a height to the tool row.
    */
   final void setToolIconHeight(int height){
	   Message msg = Message.obtain();
	   msg.what = HANDLE_ICON;
	   msg.arg1 = height;
	   mHandler.sendMessage(msg);
   }
}
