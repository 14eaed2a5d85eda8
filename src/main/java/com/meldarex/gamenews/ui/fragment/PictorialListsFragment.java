/*
 * Shows a pull-to-refresh list of news items from one of three sources picked by listType: the
 * home feed with a rotating header image pager, a category archive paged by topicPage, or stored
 * favorites paged by favPage. processCategoryData switches the source. Before saveKey changes, it
 * saves the scroll position of the old source, and onRefresh later scrolls back to the position
 * stored for the new key. Pull-down reloads the first page and pull-up asks for the next one,
 * through request objects built with a reference to this fragment. Item taps open an article or
 * another screen and log an analytics event.
 */
package com.meldarex.gamenews.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.viewpagerindicator.CirclePageIndicator;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.CategoryArchiveList;
import com.meldarex.gamenews.bean.HeadImageItem;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.db.DatabaseManager;
import com.meldarex.gamenews.ui.activity.PageHolders;
import com.meldarex.gamenews.ui.activity.PictorialActivity;
import com.meldarex.gamenews.ui.activity.TouchArticleActivity;
import com.meldarex.gamenews.ui.adapter.ImagePagerAdapter;
import com.meldarex.gamenews.ui.widget.ErrorPage;
import com.meldarex.gamenews.ui.widget.ErrorPage.OnRefreshListener;
import com.meldarex.gamenews.ui.widget.autoview.AutoScrollViewPager;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.UIUtils;
import com.meldarex.gamenews.utils.UMengUtils;
import com.meldarex.gamenews.utils.UrlUtils;
import com.meldarex.gamenews.utils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictorialListsFragment extends BaseDetachFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		PageHolders, OnRefreshListener, OnPullEventListener<ListView>, OnRefreshListener2 {

	/**
	 * Keys under which the home and favorites lists keep their scroll position in
	 * JoymeApp.mListViewLocationMap and their saved time; each category uses "category_list_" plus
	 * its id instead.
	 */
	public static final String FAV_SAVE_KEY = "category_list_fav";
	public static final String HOME_SAVE_KEY = "category_list_home";

	/**
	 * Values of listType: NET_TYPE_REQUEST is the home feed, NET_TYPE_ASYNC a category archive and
	 * NET_TYPE_DB the favorites; every refresh, load-more and click branch switches on them.
	 */
	public static final int NET_TYPE_REQUEST = 1;
	public static final int NET_TYPE_ASYNC = 2;
	public static final int NET_TYPE_DB = 3;

	private FragmentActivity activity;

	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	BaseAdapter listAdapter = null;

	private JoymeRequest<ArrayList<HeadImageItem>> headImageRequest = null;
	private JoymeRequest<List<PictorialItem>> pictorialRequest = null;
	private JoymeRequest<CategoryArchiveList> archiveRequest = null;

	/**
	 * Page counters: home and topic pages start at 1, favorites at 0, and pull-up on the home feed
	 * asks for homePage + 1.
	 */
	int homePage = 1;
	int listType = NET_TYPE_REQUEST;
	int topicPage = 1;
	int favPage = 0;
	String saveKey;
	private long categoryId;
	private long categoryType;
	private String categoryUrl;

	private View headerView = null;
	View footerView = null;

	private AutoScrollViewPager headerPager = null;
	ImagePagerAdapter pagerAdapter = null;
	private View pagerContainer = null;
	private CirclePageIndicator pageIndicator = null;
	private int headerViewsCount;
	String categoryTitle;
	ErrorPage errorPage = null;
	private String pageName = "LatestGameFragment";
	/**
	 * Page size sent as the count parameter of every home feed request.
	 */
	public static final int DB_COUNT = 15;

	private Button menuButton = null;

	/**
	 * Images are cached in memory and on disc and decoded as RGB_565, two bytes per pixel, at
	 * exact scale.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	Handler handler = new Handler();
	Runnable refreshRunnable;
	public static final int TYPE_2_WIDTH = 200;
	public static final int TYPE_2_HEIGHT = 120;

	/**
	 * Set in onStart and cleared in onStop, so it refers to this fragment only while it is
	 * started.
	 */
	static PictorialListsFragment currentFragment = null;

	/**
	 * Read state of an article link is kept in the database through DatabaseManager; setRead marks
	 * a link as read.
	 */
	public static boolean isRead(Context context, String link) {
		return DatabaseManager.getInstance(context).isRead(link);
	}

	public static void setRead(Context context, String link) {
		DatabaseManager.getInstance(context).setReadState(link);
	}

	/**
	 * When true, onResume reloads the current source through onRefresh.
	 */
	boolean needRefresh = false;

	/**
	 * Saves the first visible position and its pixel offset under saveKey so onRefresh can scroll
	 * back to it; it does nothing without a key or a list view.
	 */
	private void saveListPosition() {
		if (!TextUtils.isEmpty(saveKey) && listView != null) {
			int first = listView.getFirstVisiblePosition();
			int last = listView.getLastVisiblePosition();
			int count = listView.getCount();

			if (first > 0 && last + 1 < count) {
			} else if (JoymeApp.mListViewLocationMap != null &&
					JoymeApp.mListViewLocationMap.containsKey(saveKey)) {
				JoymeApp.mListViewLocationMap.remove(saveKey);
			}
			View firstView = listView.getChildAt(0);
			// An empty list has no child view, so the offset falls back to 0.
			int top = firstView != null ? firstView.getTop() : 0;

			// Packs position and offset into one int. onRefresh unpacks it with UIUtils.getPosition
			// and UIUtils.getTop.
			int location = UIUtils.Merger(first, top);
			// The shared map is created on first use.
			if (JoymeApp.mListViewLocationMap == null)
				JoymeApp.mListViewLocationMap = new HashMap<String, Integer>();
			JoymeApp.mListViewLocationMap.put(saveKey, location);
		}
	}

	/**
	 * Saves the old source's position before saveKey is replaced, then lets the id pick home,
	 * favorites or a category. Only home shows the header pager. Favorites restart at page 0 and
	 * categories at page 1, while home keeps homePage.
	 */
	public void processCategoryData(long id, String title, int type) {
		saveListPosition();
		finishRefresh();
		categoryId = id;
		categoryTitle = title;
		categoryType = type;

		if (categoryId == LeftMenuFragment.CATEGORY_HOME_PAGE) {
			saveKey = HOME_SAVE_KEY;
			listType = NET_TYPE_REQUEST;
			setHeaderVisible(true);
		} else if (categoryId == LeftMenuFragment.CATEGORY_FAV_PAGE) {
			favPage = 0;
			saveKey = FAV_SAVE_KEY;
			listType = NET_TYPE_DB;
			setHeaderVisible(false);
		} else {
			topicPage = 1;
			saveKey = "category_list_" + categoryId;
			listType = NET_TYPE_ASYNC;
			setHeaderVisible(false);
		}
		// Redraws the list at once for the new source, before any new data arrives.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}

		// Before the view exists (a category opened at launch), onViewCreated loads this source.
		if (errorPage != null) {
			onRefresh();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance and its fields, such as saveKey and listType, when the activity is
		// recreated; onViewCreated then decides whether to keep them.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		activity = getActivity();

		View rootview = inflater.inflate(R.layout.pictorial_lists, container, false);

		pullToRefreshListView = (PullToRefreshListView) rootview.findViewById(R.id.lists_listview);
		menuButton = (Button) rootview.findViewById(R.id.lists_menu);
		menuButton.setOnClickListener(this);
		ViewUtils.setGone(menuButton, true);

		// Header and footer are inflated without a parent because the ListView attaches them; the
		// header holds the auto-scrolling image pager and its indicator.
		headerView = inflater.inflate(R.layout.lists_header, null);
		footerView = inflater.inflate(R.layout.lists_footer, null);

		headerPager = (AutoScrollViewPager) headerView.findViewById(R.id.header_pager);
		pagerContainer = headerView.findViewById(R.id.header_container);
		pageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.header_indicator);

		return rootview;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Only pulling from the top is allowed; showEmpty turns pulling off and showLoading turns
		// it back on.
		pullToRefreshListView.setMode(Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnPullEventListener(this);

		listView = pullToRefreshListView.getRefreshableView();

		// The header is added before setAdapter, which ListView needs on releases before API 19;
		// setHeaderVisible may later remove it and add it again.
		listView.addHeaderView(headerView);

		listView.setOnItemClickListener(this);
		// A cache color hint of 0 keeps the list background transparent while scrolling.
		listView.setCacheColorHint(0);
		Drawable d = new ColorDrawable(getResources().getColor(R.color.drivide_color));
		listView.setDivider(d);
		listView.setDividerHeight(2);
		listView.setSelector(R.drawable.selectable_background);

		listAdapter = new PictorialListAdapter(this);

		listView.setAdapter(listAdapter);

		// The pager adapter starts with no images; the header image request supplies them.
		pagerAdapter = new ImagePagerAdapter(getActivity(), null, pagerContainer);

		headerPager.setAdapter(pagerAdapter);
		// Three offscreen pages stay built, pages turn every 5000 ms and wrap from the last to the
		// first, and a touch stops the scrolling.
		headerPager.setOffscreenPageLimit(3);
		headerPager.setInterval(5000);
		headerPager.setCycle(true);
		headerPager.setStopScrollWhenTouch(true);
		headerPager.setSlideBorderMode(1);
		headerPager.setBorderAnimation(false);
		pageIndicator.setViewPager(headerPager);

		errorPage = new ErrorPage(activity);
		errorPage.setOnRefreshListener(this);

		// Every new view starts on the home feed, unless a source was chosen before the first view.
		if (saveKey == null || savedInstanceState != null) {
			categoryId = LeftMenuFragment.CATEGORY_HOME_PAGE;
			listType = NET_TYPE_REQUEST;
			saveKey = HOME_SAVE_KEY;
		}
		// The header shows only for the home feed.
		setHeaderVisible(listType == NET_TYPE_REQUEST);

		// Loads the chosen source and restores its saved position.
		onRefresh();
	}

	/**
	 * Reloads the current source from its first page with fromCache(false) and logs the refresh,
	 * with the source in key P.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		// Drops the value stored in the app under this source's key before reloading.
		if (!TextUtils.isEmpty(saveKey))
			JoymeApp.getContext().removeProperty(saveKey);
		HashMap<String, String> actionMap = new HashMap<String, String>();
		if (listType == NET_TYPE_REQUEST) {
			actionMap.put("P", "Main");
			// The home feed needs two requests: header images and page 1 of the list.
			getHeadImageRequest().fromCache(false).get(new HeadImageListToken(this).getType(), "http://api.newsfeed.example/newsapp/activitymenu/headimage");
			getPictorialRequest(1).fromCache(false).get(new PictorialItemListToken(this).getType(), "http://api.newsfeed.example/newsapp/newsclient/home");
		}
		else if (listType == NET_TYPE_DB) {
			actionMap.put("P", "MyFavirate");
			favPage = 0;
			// Favorites restart at page 0 before the request reads favPage.
			new FavPictorialRequest(this).request();
		}
		else if (listType == NET_TYPE_ASYNC) {
			actionMap.put("P", "Topic" + categoryType);
			topicPage = 1;
			// The URL carries topicPage, so it is rebuilt after the reset to 1.
			buildCategoryUrl();
			getArchiveRequest().fromCache(false).get(CategoryArchiveList.class, categoryUrl);
		}
		TCAgent.onEvent(getActivity(), "Refresh", "下拉刷新", actionMap);
	}

	/**
	 * Loads the next page: favorites and categories increment their counter before the request, so
	 * a category on page 1 asks for page 2; home asks for homePage + 1.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		HashMap<String, String> actionMap = new HashMap<String, String>();
		if (listType == NET_TYPE_REQUEST) {
			actionMap.put("P", "Main");
			getPictorialRequest(homePage + 1).fromCache(false).get(new PictorialItemListAltToken(this).getType(), "http://api.newsfeed.example/newsapp/newsclient/home");
		}
		else if (listType == NET_TYPE_DB) {
			actionMap.put("P", "MyFavirate");
			favPage++;
			new FavPictorialRequest(this).request();
		}
		else if (listType == NET_TYPE_ASYNC) {
			actionMap.put("P", "Topic" + categoryType);
			topicPage++;
			buildCategoryUrl();
			getArchiveRequest().fromCache(false).get(CategoryArchiveList.class, categoryUrl);
		}
		TCAgent.onEvent(getActivity(), "Load", "上拉刷新", actionMap);

	}

	/**
	 * Before Honeycomb the header stays attached and is hidden with GONE plus a negative top
	 * padding; later releases remove it and add it back only when visible, so two calls with true
	 * still leave one header. It does nothing before the list view exists.
	 */
	private void setHeaderVisible(boolean vis) {
		if (listView != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				if (vis && headerView.getVisibility() != View.VISIBLE) {
					headerView.setVisibility(View.VISIBLE);
					headerView.setPadding(0, 0, 0, 0);
				}
				else if (!vis && headerView.getVisibility() != View.GONE) {
					headerView.setVisibility(View.GONE);
					// A negative top padding equal to the header's height pulls the rows below up
					// over the space it took.
					headerView.setPadding(0, headerView.getHeight() * -1, 0, 0);
				}
			}
			else {
				listView.removeHeaderView(headerView);
				if (vis)
					listView.addHeaderView(headerView);
			}
		}
	}

	/**
	 * Restarts the pager, reloads when needRefresh is set, and always reloads favorites from the
	 * database, showing the empty page when JoymeApp.mFavPictorialItems is null or empty; other
	 * sources just redraw.
	 */
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "PictorialListsFragment");
		if (headerPager != null)
			headerPager.startAutoScroll();

		if (needRefresh)
			onRefresh();

		if (listType == NET_TYPE_DB) {
			showLoading();
			new FavPictorialRequest(this).request();
		}

		if (listType == NET_TYPE_DB &&
				(JoymeApp.mFavPictorialItems == null
				|| JoymeApp.mFavPictorialItems.size() <= 0)) {
			showEmpty();
		}
		else if (listAdapter != null)
			listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		super.onStart();
		currentFragment = this;
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "PictorialListsFragment");
		if (headerPager != null)
			headerPager.stopAutoScroll();
	}

	@Override
	public void onStop() {
		super.onStop();
		currentFragment = null;

		// Saving on stop lets the list return to the same row when it is shown again.
		saveListPosition();
	}

	/**
	 * Creates the request once and reuses it; the parameters are rebuilt on each call, so every
	 * fetch sends queryapp=true and querychannel=false.
	 */
	private JoymeRequest<ArrayList<HeadImageItem>> getHeadImageRequest() {
		if (headImageRequest == null) {
			headImageRequest = new HeadImageRequest(this);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("queryapp", "true");
		params.put("querychannel", "false");
		headImageRequest.setParams(params);
		headImageRequest.cached(true);
		return headImageRequest;
	}

	/**
	 * One request object serves both refresh and load-more, so its parameters are replaced each
	 * time: pageIndex 3 sends pnum=3 and count=15.
	 */
	private JoymeRequest<List<PictorialItem>> getPictorialRequest(int pageIndex) {
		if (pictorialRequest == null) {
			pictorialRequest = new PictorialListRequest(this);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("pnum", "" + pageIndex);
		params.put("count", "" + DB_COUNT);
		pictorialRequest.setParams(params);
		pictorialRequest.cached(true);
		return pictorialRequest;
	}

	/**
	 * The category request gets no parameter map, because the id and page number travel in
	 * categoryUrl.
	 */
	private JoymeRequest<CategoryArchiveList> getArchiveRequest() {
		if (archiveRequest == null) {
			archiveRequest = new CategoryArchiveRequest(this);
		}
		archiveRequest.setParams(null, false);
		archiveRequest.cached(true);
		return archiveRequest;
	}

	/**
	 * Shows the error page in its empty state and turns pulling off, so an empty list can't be
	 * refreshed by a gesture until showLoading or getArchiveListFailed turns it back on.
	 */
	final void showEmpty() {
		errorPage.setEmpty();
		pullToRefreshListView.setEmptyView(errorPage);
		pullToRefreshListView.setMode(Mode.DISABLED);
	}

	/**
	 * Shows the error page as a loading indicator while the list is empty, with pull-down allowed
	 * again.
	 */
	private void showLoading() {
		errorPage.reset();
		pullToRefreshListView.setEmptyView(errorPage);
		pullToRefreshListView.setMode(Mode.PULL_FROM_START);
		errorPage.setLoading();
	}

	/**
	 * Ends both refresh indicators. Each is null-checked because processCategoryData can run
	 * before the views exist.
	 */
	final void finishRefresh() {
		if (errorPage != null)
			errorPage.onRefreshComplete();
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
			pullToRefreshListView.removeView(errorPage);
		}
	}

	/**
	 * Shows loading, asks for the first page of the current source, then scrolls to the stored
	 * position right away. For example, a stored position 7 with offset -40 becomes
	 * setSelectionFromTop(7, -40).
	 */
	@Override
	public void onRefresh() {
		showLoading();

		if (listType == NET_TYPE_REQUEST) {
			getHeadImageRequest().fromCache(false).get(new HeadImageListType(this).getType(), "http://api.newsfeed.example/newsapp/activitymenu/headimage");
			getPictorialRequest(1).fromCache(false).get(new PictorialListType(this).getType(), "http://api.newsfeed.example/newsapp/newsclient/home");
		}
		else if (listType == NET_TYPE_ASYNC) {
			topicPage = 1;
			buildCategoryUrl();
			getArchiveRequest().fromCache(false).get(CategoryArchiveList.class, categoryUrl);
		}
		else if (listType == NET_TYPE_DB) {
			favPage = 0;
			new FavPictorialRequest(this).request();
		}

		if (!TextUtils.isEmpty(saveKey) && listView != null && JoymeApp.mListViewLocationMap != null &&
				JoymeApp.mListViewLocationMap.size() > 0 && JoymeApp.mListViewLocationMap.containsKey(saveKey)) {
			int location = JoymeApp.mListViewLocationMap.get(saveKey);
			int pos = UIUtils.getPosition(location);
			int top = UIUtils.getTop(location);
			listView.setSelectionFromTop(pos, top);
		}

	}
	

	
	/**
	 * A category list that failed to load shows the error page, which can be pulled to retry.
	 */
	final void getArchiveListFailed() {
		errorPage.reset();
		pullToRefreshListView.setEmptyView(errorPage);
		pullToRefreshListView.setMode(Mode.PULL_FROM_START);
	}

	/**
	 * Must run after topicPage changes, since the URL holds the page number.
	 */
	private void buildCategoryUrl() {
		categoryUrl = UrlUtils.getCategoryListUrl(categoryId, topicPage);
	}

	/**
	 * The position counts header rows, so headerViewsCount is subtracted to index the adapter:
	 * with the pager header shown, position 1 is item 0. Menu types 1 and 4 open the article view
	 * at that index within the current source; other types go to UIUtils.SetUp with the link and
	 * title.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		
		headerViewsCount = listView.getHeaderViewsCount();
		PictorialItem item = (PictorialItem) listAdapter.getItem(position - headerViewsCount);
		int menuType = item.getMenuType();
		String title = item.getTitle();
		String link = item.getUrl();

		if (1 == menuType || 4 == menuType) {
			TouchArticleActivity.Setup(activity, position - headerViewsCount, this.listType, this.saveKey);
		}
		else {
			UIUtils.SetUp(menuType, activity, link, title);
		}
		
		HashMap<String, String> eventMap = new HashMap<String, String>();
		// The label is block-slot over blocks of 16 positions, with slot 0 shown as 1: position 5
		// gives 1-5, 20 gives 2-4 and 16 gives 2-1.
		int lastNum = position%16;
		lastNum=lastNum==0?1:lastNum;
		String slotLabel = position / 16 + 1 + "-" + lastNum;
		String archiveId=UMengUtils.getArchiveId(link);
		eventMap.put("L", slotLabel);
		eventMap.put("U", archiveId);
		
		if (listType == NET_TYPE_REQUEST) {
			eventMap.put("P", "Main");
		}
		else if (listType == NET_TYPE_DB) {
			eventMap.put("P", "MyFavirate");
		}
		else {
			eventMap.put("P", "Topic"+categoryType);
		}
		TCAgent.onEvent(getActivity(), "List", ""+categoryType, eventMap);
		
	}
	
	
	/**
	 * The menu button casts the host to PictorialActivity, so any other host would throw a
	 * ClassCastException here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lists_menu: {
				PictorialActivity currentActivity = (PictorialActivity) getActivity();
				currentActivity.openMenu();
				break;
			}
		}

	}

	/**
	 * While a pull from the top is in progress, the loading header shows how long ago this source
	 * was saved, read with JoymeApp.getSavedTime(saveKey).
	 */
	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
		if (state == State.PULL_TO_REFRESH) {
			if (Mode.PULL_FROM_START == direction) {
				pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(StringUtils.getFriendlyRefTime(JoymeApp.getSavedTime(saveKey)));
			}
		}
	}













}
