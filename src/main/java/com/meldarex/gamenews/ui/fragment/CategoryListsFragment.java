/*
 * Shows one category's archive list with pull-down refresh and pull-up paging. onCreateView builds
 * the list with an ErrorPage as its empty view, then calls onRefresh. That either reuses the list
 * and page kept in JoymeApp's maps for this category or starts a first load. Pull-down reloads
 * page one and pull-up asks for the next page. loadType records which of the three loads is in
 * flight, and handleArchiveResult uses it to replace or append results, label dates and set pull
 * modes. It then messages the handler with 1 for data or -1 for none. onStop writes the list and
 * page back to the maps.
 */
package com.meldarex.gamenews.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.ApiClient;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.CategoryArchiveList;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.ui.widget.ErrorPage;
import com.meldarex.gamenews.utils.UrlUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CategoryListsFragment extends BaseDetachFragment implements AdapterView.OnItemClickListener, ErrorPage.OnRefreshListener, PullToRefreshBase.OnPullEventListener<ListView> , PullToRefreshBase.OnRefreshListener2{

    PullToRefreshListView refreshListView;
    ListView listView;
    ErrorPage errorPage;

    private String categoryKey;
    private long categoryId;
    private String listUrl;
    CategoryArchiveList archiveList;

    /**
     * Holds the page number of the latest request; this is the value saved in onStop.
     */
    int page = FIRST_CATEGORY_PAGE;
    public static final int FIRST_CATEGORY_PAGE = 1;

    /**
     * 1 is the first load, 2 a pull-down reload and 3 a pull-up load of the next page.
     */
    int loadType = 1;
    BaseAdapter adapter = null;

    Handler handler = new CategoryListsHandler(this);
    DisplayImageOptions imageOptions;

    /**
     * Ends the refresh indicators of both the ErrorPage and the list, then detaches the ErrorPage
     * from the list view.
     */
    static void completeRefresh(CategoryListsFragment fragment) {
        if (fragment.errorPage != null) {
            fragment.errorPage.onRefreshComplete();
        }
        if (fragment.refreshListView != null) {
            fragment.refreshListView.onRefreshComplete();
            fragment.refreshListView.removeView(fragment.errorPage);
        }
    }

    static void handleArchiveResult(CategoryListsFragment fragment, CategoryArchiveList result) {
        // A non-empty result replaces the list on a first load or a reload. An empty or failed
        // first load also resets the ErrorPage as the empty view, while a failed reload keeps the
        // old list.
        switch (fragment.loadType) {
            case 1:
                {
                    if (result != null && result.getLists() != null && result.getLists().size() > 0) {
                        fragment.archiveList = result;
                        fragment.handler.sendEmptyMessage(1);
                        break;
                    }
                    fragment.prepareEmptyView();
                    fragment.handler.sendEmptyMessage(-1);
                    break;
                }
            case 2:
                {
                    if (result != null && result.getLists() != null && result.getLists().size() > 0) {
                        fragment.archiveList = result;
                        fragment.handler.sendEmptyMessage(1);
                        break;
                    }
                    fragment.handler.sendEmptyMessage(-1);
                    break;
                }
            case 3:
                {
                    if (result != null && result.getLists() != null && result.getLists().size() > 0) {
                        // Load-more appends to the current list and takes its next-page flag from
                        // the new page.
                        fragment.archiveList.setHasnextpage(result.isHasnextpage());
                        fragment.archiveList.getLists().addAll(result.getLists());
                        fragment.handler.sendEmptyMessage(1);
                        break;
                    }
                    // Steps page back so the failed page is asked for again on the next pull-up.
                    fragment.page--;
                    fragment.handler.sendEmptyMessage(-1);
                    break;
                }
            default:
                break;
        }
        // The pattern holds the month, the day and the full weekday name. The label chain starts
        // from today's date, so items from today show no date.
        SimpleDateFormat format = new SimpleDateFormat("MM\u6708dd\u53f7 EEEE");
        String lastDate = format.format(new Date());
        if (fragment.archiveList != null && fragment.archiveList.getLists() != null) {
            int size = fragment.archiveList.getLists().size();
            for (int i = 0; i < size; i++) {
                PictorialItem item = fragment.archiveList.getLists().get(i);
                // Example: today is the 5th and items are dated 5th, 5th, 4th, 4th, 3rd; they get
                // null, null, 4th, null, 3rd. Labels are recomputed over the whole list on every
                // result, so appended pages continue the sequence.
                String itemDate = format.format(new Date(item.getDate()));
                // 与上一条同一天的条目不再显示日期
                if (lastDate.equals(itemDate)) {
                    item.setDisplay_date(null);
                } else {
                    item.setDisplay_date(itemDate);
                    lastDate = itemDate;
                }
            }
        }
        // With no next page only pull-down is allowed; otherwise pull-up is enabled for load-more.
        // A null list leaves the mode as it was.
        if (fragment.archiveList != null && !fragment.archiveList.isHasnextpage()) {
            fragment.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (fragment.archiveList != null && fragment.archiveList.isHasnextpage()) {
            fragment.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps archiveList, page and the handler across configuration
        // changes.
        setRetainInstance(true);
        // The category comes as the arguments' "id", as CategoryListsActivity reads it from its
        // intent; the cache key is per category, so two categories never share cached pages.
        categoryId = getArguments().getLong("id", -1);
        categoryKey = "category_list_" + categoryId;

        // Images are cached in memory and on disk, scaled exactly and decoded as RGB_565.
        imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_list_fragment, null);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.category_list);
        listView = refreshListView.getRefreshableView();
        errorPage = new ErrorPage(getActivity());

        ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.Asbestos));

        // Pull-up stays off until a result reports a next page.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnPullEventListener(this);
        listView.setOnItemClickListener(this);
        // A zero cache color hint keeps the list from painting a solid background behind rows
        // while scrolling.
        listView.setCacheColorHint(0);
        listView.setDivider(sage);
        listView.setDividerHeight(2);
        listView.setSelector(R.drawable.selector_rank);
        adapter = new CategoryListsAdapter(this);
        listView.setAdapter(adapter);
        errorPage.setOnRefreshListener(this);

        // The ErrorPage starts as the empty view in its loading state while onRefresh runs.
        prepareEmptyView();
        errorPage.setLoading();
        onRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "CategoryListsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "CategoryListsFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving here lets a later onRefresh for the same category show this list and resume
        // paging from the saved page without a request.
        JoymeApp.mCategoryArchivelistMap.put(categoryKey, archiveList);
        JoymeApp.mCategoryArchivelistSaveKeyMap.put(categoryKey, page);
    }

    /**
     * Reads listUrl, so updateListUrl must run first. Returns null when offline, when the response
     * is empty and when the JSON does not parse.
     */
    final CategoryArchiveList fetchArchive(){
        CategoryArchiveList lists = null;

        String result = null;
        if(JoymeApp.getContext().isNetworkConnected()){
            result = ApiClient.http_get_gzip(JoymeApp.getContext(), listUrl);
        }

        if(!TextUtils.isEmpty(result)){

            try{
                Gson gson = new Gson();
                lists = gson.fromJson(result, CategoryArchiveList.class);
            }
            catch (Exception e){
                lists = null;
            }
        }
        return lists;
    }

    /**
     * Resets the ErrorPage, sets it as the list's empty view and limits the list to pull-down,
     * since load-more has nothing to extend.
     */
    final void prepareEmptyView() {
        if (errorPage != null) {
            errorPage.reset();
        }
        if (refreshListView != null) {
            refreshListView.setEmptyView(errorPage);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A reload starts again from page one.
        loadType = 2;
        page = FIRST_CATEGORY_PAGE;
        updateListUrl();
        CategoryListsRequest categoryListsRequest = new CategoryListsRequest(this);
        categoryListsRequest.request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadType = 3;
        // page is advanced before the request; a failed load-more takes it back, so the next
        // pull-up asks for the same page again.
        page++;
        updateListUrl();
        CategoryListsRequest categoryListsRequest = new CategoryListsRequest(this);
        categoryListsRequest.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // A cached list counts only when it has items. Page is then restored so that pull-up
        // continues after the cached pages.
        CategoryArchiveList lists = JoymeApp.mCategoryArchivelistMap.get(categoryKey);
        if(lists != null && lists.getLists().size() > 0){
            page = JoymeApp.mCategoryArchivelistSaveKeyMap.get(categoryKey);
        }
        else{
            lists = null;
        }

        this.archiveList = lists;
        if(this.archiveList == null || this.archiveList.getLists().size() <=0){
            loadType = 1;
            updateListUrl();
            CategoryListsRequest categoryListsRequest = new CategoryListsRequest(this);
            categoryListsRequest.request();
        }
        else{
            // Cached data goes straight to the handler without a request, so loadType keeps its
            // old value.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Rebuilt before every request from the category id and the current page.
     */
    private void updateListUrl(){
        listUrl = UrlUtils.getCategoryListUrl(categoryId, page);
    }
}
