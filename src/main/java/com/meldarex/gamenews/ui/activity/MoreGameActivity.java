/*
 * Shows a pull-to-refresh list of apps and opens an app's link when a row or a tagged view is
 * tapped. onCreate builds the list, adapter and error page, then calls onRefresh, which asks for
 * page 1 with the cache allowed. Pulling down asks for page 1 again from the network, and pulling
 * up asks for the next page. All three loads go through one lazily created request object to the
 * same URL with ten items per page. They differ only in the cache flag, the page number and the
 * type token passed. The page counter is the only paging state kept between pulls.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.app.TopBarFragmentActivity;
import com.meldarex.gamenews.bean.AppInfo;
import com.meldarex.gamenews.ui.widget.ErrorPage;
import com.meldarex.gamenews.ui.widget.ErrorPage.OnRefreshListener;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.TextUtils;
import com.meldarex.gamenews.utils.UrlUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreGameActivity extends TopBarFragmentActivity implements OnClickListener, OnItemClickListener, PageHolders, OnRefreshListener,
        OnPullEventListener<ListView>, OnRefreshListener2 {

    private JoymeRequest request;

    PullToRefreshListView pullListView;
    ListView listView;
    BaseAdapter adapter;
    List<AppInfo> appInfos = null;
    /**
     * Holds the last page number asked for by a pull-up. It starts at 1 because the first load
     * asks for page 1, so the first pull-up asks for page 2.
     */
    int page = 1;
    View footerView = null;
    ErrorPage errorPage = null;
    /**
     * Serves both as the page name for TCAgent tracking and as the key of the saved refresh time
     * shown in the pull header.
     */
    private final String TAG = "MoreGameActivity";// 用于统计
    DisplayImageOptions imageOptions;

    public MoreGameActivity() {
        // The loading, empty-URI and failure states all show the same default app drawable, and
        // images are cached in memory and on disc.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.default_app)
                .showImageForEmptyUri(R.drawable.default_app)
                .showImageOnFail(R.drawable.default_app)
                .displayer(new RoundedBitmapDisplayer(this))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().setTitle(R.string.strMoreGame);
        getTopBar().setShareKey("Joyme_More_Guides");
        getTopBar().showSubTitle(false);
        getTopBar().showAction(false);
        getTopBar().setBackgroundResource(R.color.topbar_bg);
        getTopBar().setBackImageResource(R.drawable.bt_login_return_selector);

        //下拉刷新,上拉显示更多
        pullListView = new PullToRefreshListView(this, Mode.BOTH, AnimationStyle.FLIP);
        pullListView.setBackgroundResource(R.drawable.bg_repeat);
        listView = pullListView.getRefreshableView();
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setDivider(getResources().getDrawable(R.drawable.bg_line_select));
        listView.setDividerHeight(1);
        setContentView(pullListView);

        footerView = LayoutInflater.from(this).inflate(R.layout.list_loading_item, null);
        footerView.setBackgroundColor(Color.TRANSPARENT);

        //更新监听
        pullListView.setOnRefreshListener(this);
        pullListView.setOnPullEventListener(this);

        adapter = new MoreGameAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        errorPage = new ErrorPage(this);
        errorPage.setOnRefreshListener(this);

        // Set pull mode
        setupPullMode();

        // set error page loading
        errorPage.setLoading();
        // Starts the first load, with the cache allowed, once the error page is in its loading
        // state and set as the list's empty view.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, TAG);
    }

    /**
     * Creates the request on the first call and hands back that same instance on every later call,
     * so all loads share it.
     */
    private JoymeRequest getRequest() {
        if (request == null) {
            request = new MoreGameRequest(this);
        }
        return request;
    }

    @Override
    public void onRefresh() {
        // Called at start-up and as the error page's refresh listener; it always asks for page 1
        // and allows a cached answer.
        Map<String, String> map = new HashMap<String, String>();
        map.put("count", "10");
        map.put("pnum", "1");

        getRequest()
                .fromCache(true)
                .setParams(map)
                .get(new AppListTypeToken(this).getType(), UrlUtils.MORE_GAME);
    }

    final void setupPullMode() {
        // Resets the error page and makes it the list's empty view. It then limits pulling to the
        // start of the list, so pull-up loading is off while this mode holds.
        errorPage.reset();
        pullListView.setEmptyView(errorPage);
        pullListView.setMode(Mode.PULL_FROM_START);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads page 1 while bypassing the cache; the page counter is left as it is.
        Map<String, String> map = new HashMap<String, String>();
        map.put("count", "10");
        map.put("pnum", "1");
        getRequest()
                .fromCache(false)
                .setParams(map)
                .get(new AppInfosTypeToken(this).getType(), UrlUtils.MORE_GAME);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("count", "10");
        // The pre-increment means that with page at 1 the first pull-up sends pnum 2, the next
        // sends 3, and so on; the counter moves as soon as the request is made.
        map.put("pnum", "" + (++page));
        getRequest()
                .fromCache(false)
                .setParams(map)
                .get(new AppInfoListTypeToken(this).getType(), UrlUtils.MORE_GAME);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions are one ahead of appInfos indices here, so position 1 opens
        // appInfos[0]; appInfos must hold the loaded list before any row is clicked.
        openUrl(appInfos.get(position - 1).getValue());
    }


    @Override
    public void onClick(View v) {
        // Views wired to this listener carry their AppInfo as a tag; a view without one is
        // ignored.
        AppInfo info = (AppInfo) v.getTag();
        if (info != null) {
            openUrl(info.getValue());
        }
    }

    /**
     * Empty URLs are ignored; any other string goes straight to startActivity, and a link that no
     * installed app can handle is ignored too.
     */
    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }


    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
        // Each pull event refreshes the header label with a friendly form of the time saved under
        // TAG.
        pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(StringUtils.getFriendlyRefTime(JoymeApp.getSavedTime(TAG)));
    }

}
