/*
 * Shows one category's article list in a pull-to-refresh list, fetching pages by category id and
 * page number and caching the loaded list and page number across stops. readIntent takes the id
 * and name from the intent. startLoading puts the error page into its loading state and calls
 * onRefresh, which either reuses the cached list or sends a request. Results pass through
 * applyCategoryList, where loadMode decides whether a page replaces or extends the list; it then
 * stamps day labels and picks the pull mode. Pull-down reloads the first page and pull-up asks for
 * the next one.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.ApiClient;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.TopBarFragmentActivity;
import com.meldarex.gamenews.bean.CategoryArchiveList;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.ui.widget.ErrorPage;
import com.meldarex.gamenews.ui.widget.ErrorPage.OnRefreshListener;
import com.meldarex.gamenews.utils.UrlUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CategoryListsActivity extends TopBarFragmentActivity implements OnItemClickListener, OnRefreshListener, OnPullEventListener<ListView>, OnRefreshListener2 {
    private long categoryId;
    /**
     * Must hold the category's id and page number, because requestUrl is rebuilt from categoryId
     * and currentPage before every request.
     */
    private String categoryName;
    CategoryArchiveList categoryList;
    private String cacheKey;
    ListView listContent;
    PullToRefreshListView listView;
    /**
     * Receives message 1 after applyCategoryList accepts a page and -1 after it rejects one.
     */
    Handler handler = new CategoryListHandler(this);
    ErrorPage errorPage;
    private String requestUrl;
    public static final int FIRST_CATEGORY_PAGE = 1;
    private int currentPage = FIRST_CATEGORY_PAGE;
    /**
     * The value is 1 for a first load, 2 for pull-down and 3 for pull-up. Only applyCategoryList
     * reads it, to choose between replacing and appending.
     */
    int loadMode = FIRST_CATEGORY_PAGE;
    BaseAdapter adapter = null;
    /**
     * Caches in memory and on disk and decodes with RGB_565, which takes two bytes per pixel
     * instead of four.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Stops the refresh indicator on both the error page and the list, and detaches the error page
     * from the list view.
     */
    static void completeRefresh(CategoryListsActivity activity) {
        if (activity.errorPage != null) {
            activity.errorPage.onRefreshComplete();
        }
        if (activity.listView != null) {
            activity.listView.onRefreshComplete();
            activity.listView.removeView(activity.errorPage);
        }
    }

    /**
     * In every mode, a null list, a list with null items or a list with no items counts as a
     * failed page. A failed first load also resets the error view, while a failed pull-down keeps
     * the list already shown.
     */
    static void applyCategoryList(CategoryListsActivity activity, CategoryArchiveList newList) {
        switch (activity.loadMode) {
            case 1:
                if (newList != null && newList.getLists() != null && newList.getLists().size() > 0) {
                    activity.categoryList = newList;
                    activity.handler.sendEmptyMessage(1);
                    break;
                }
                activity.resetErrorView();
                activity.handler.sendEmptyMessage(-1);
                break;
            case 2:
                if (newList != null && newList.getLists() != null && newList.getLists().size() > 0) {
                    activity.categoryList = newList;
                    activity.handler.sendEmptyMessage(1);
                    break;
                }
                activity.handler.sendEmptyMessage(-1);
                break;
            case 3:
                if (newList != null && newList.getLists() != null && newList.getLists().size() > 0) {
                    // Pull-up appends to the existing list rather than replacing it. A failed or
                    // empty page leaves the list unchanged and gives its page number back.
                    activity.categoryList.setHasnextpage(newList.isHasnextpage());
                    activity.categoryList.getLists().addAll(newList.getLists());
                    activity.handler.sendEmptyMessage(1);
                    break;
                }
                activity.currentPage--;
                activity.handler.sendEmptyMessage(-1);
                break;
            default:
                break;
        }
        // Only the first item of each day gets a display date; items from today get none.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd号 EEEE");
        String lastDate = format.format(new Date());
        if (activity.categoryList != null && activity.categoryList.getLists() != null) {
            int size = activity.categoryList.getLists().size();
            for (int i = 0; i < size; i++) {
                PictorialItem item = activity.categoryList.getLists().get(i);
                // Assumes every item has a non-null date in epoch milliseconds.
                String itemDate = format.format(new Date(item.getDate().longValue()));
                if (lastDate.equals(itemDate)) {
                    item.setDisplay_date(null);
                } else {
                    item.setDisplay_date(itemDate);
                    lastDate = itemDate;
                }
            }
        }
        // Pull-up is enabled only while the server reports a further page. A null list leaves the
        // mode as it was.
        if (activity.categoryList != null && !activity.categoryList.isHasnextpage()) {
            activity.listView.setMode(Mode.PULL_FROM_START);
        } else if (activity.categoryList != null && activity.categoryList.isHasnextpage()) {
            activity.listView.setMode(Mode.BOTH);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);

        getTopBar().setTitleColor(getResources().getColor(R.color.white));
        getTopBar().setBackgroundResource(R.drawable.title_bg);
        getTopBar().setBackImageResource(R.drawable.btn_back);
        getTopBar().setShareKey("Category_lists");
        getTopBar().showSubTitle(false);
        getTopBar().showAction(false);

        listView = (PullToRefreshListView) findViewById(R.id.category_list_list);
        listContent = listView.getRefreshableView();
        errorPage = new ErrorPage(this);

        ColorDrawable dividerDrawable = new ColorDrawable(getResources().getColor(R.color.devide_line));

        // Starts with pull-down only, so pull-up stays off until a page reports hasnextpage.
        listView.setMode(Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        listView.setOnPullEventListener(this);

        listContent.setOnItemClickListener(this);
        listContent.setCacheColorHint(0);
        listContent.setDivider(dividerDrawable);
        listContent.setDividerHeight(2);
        listContent.setSelector(R.drawable.search_phonetics_item_bg);

        adapter = new CategoryListAdapter(this);
        listContent.setAdapter(adapter);

        errorPage.setOnRefreshListener(this);

        // Must run before the title is set and before loading starts, because it fills
        // categoryName, categoryId and cacheKey.
        readIntent();
        getTopBar().setTitle(categoryName);

        startLoading();
    }

    @Override
    public boolean onTopBarItemSelected(int itemId) {
        switch (itemId) {
            default:
                return super.onTopBarItemSelected(itemId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that readIntent reads the new extras and not the ones that
        // launched the activity.
        setIntent(intent);
        readIntent();
        startLoading();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "CategoryListsActivity");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "CategoryListsActivity");
    }

    protected void onStop() {
        super.onStop();
        // The list and page number are stored under the same key at the same time, so onRefresh
        // can restore a cached list together with its page number.
        JoymeApp.mCategoryArchivelistMap.put(cacheKey, categoryList);
        JoymeApp.mCategoryArchivelistSaveKeyMap.put(cacheKey, Integer.valueOf(currentPage));
    }

    private void readIntent() {
        // Resets paging, so a new intent starts from the first page.
        currentPage = FIRST_CATEGORY_PAGE;
        Intent intent = getIntent();
        if (intent != null) {
            categoryName = intent.getStringExtra("name");
            categoryId = intent.getLongExtra("id", -1);
            // An id of -1, which is also the default when the extra is absent, finishes the
            // activity.
            if (categoryId == -1) {
                finish();
            }
            // The key is per category. For example, id 42 gives "category_list_42".
            cacheKey = "category_list_" + categoryId;
        } else {
            finish();
        }
    }

    private void startLoading() {
        resetErrorView();
        errorPage.setLoading();
        onRefresh();
    }

    /**
     * Returns null when the device is offline, when the body is empty, or when Gson parsing
     * throws. applyCategoryList treats a null result the same as an empty page.
     */
    final CategoryArchiveList fetchCategoryList() {
        String jsonStr = null;
        if (JoymeApp.getContext().isNetworkConnected()) {
            jsonStr = ApiClient.http_get_gzip(JoymeApp.getContext(), requestUrl);
        }

        CategoryArchiveList resultList = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                resultList = new Gson().fromJson(jsonStr, CategoryArchiveList.class);
            } catch (Exception e) {
            }
        }
        return resultList;
    }

    /**
     * Makes the error page the list's empty view and turns pull-up off.
     */
    final void resetErrorView() {
        if (errorPage != null) {
            errorPage.reset();
        }
        if (listView != null) {
            listView.setEmptyView(errorPage);
            listView.setMode(Mode.PULL_FROM_START);
        }
    }

    public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode mode) {
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadMode = 2;
        // Pull-down always goes back to the first page, and applyCategoryList then replaces the
        // list instead of appending to it.
        currentPage = FIRST_CATEGORY_PAGE;
        updateRequestUrl();
        new CategoryDataRequest(this).request();
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadMode = 3;
        // The page number is advanced before the request, because the URL is built from
        // currentPage; a failed or empty page gives it back.
        currentPage++;
        updateRequestUrl();
        new CategoryDataRequest(this).request();
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Toast.makeText(this, "这个功能还没做，不能点啊！", Toast.LENGTH_LONG).show();
    }

    /**
     * Also runs when the error page's refresh is triggered. A cached list that has items is shown
     * without any network request, and its saved page number is restored so that a later pull-up
     * asks for the page after it.
     */
    public void onRefresh() {
        categoryList = JoymeApp.mCategoryArchivelistMap.get(cacheKey);
        if (categoryList == null || categoryList.getLists().size() <= 0) {
            categoryList = null;
        } else {
            // Relies on onStop having stored the page number under the same key as the list.
            currentPage = JoymeApp.mCategoryArchivelistSaveKeyMap.get(this.cacheKey).intValue();
        }
        if (categoryList == null || categoryList.getLists().size() <= 0) {
            // With no usable cache, this requests whatever page currentPage holds; readIntent sets
            // that to the first page.
            loadMode = FIRST_CATEGORY_PAGE;
            updateRequestUrl();
            new CategoryDataRequest(this).request();
            return;
        }
        // Shown as a first load, so the pull mode follows the cached list's further page.
        loadMode = FIRST_CATEGORY_PAGE;
        applyCategoryList(this, categoryList);
    }

    private void updateRequestUrl() {
        requestUrl = UrlUtils.getCategoryListUrl(categoryId, currentPage);
    }

}
