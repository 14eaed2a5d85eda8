/*
 * Builds the side menu's category list and turns taps into content changes on the host
 * PictorialActivity. The list comes first from the cached category_tags property or, when that is
 * empty, from the assets file of the same name. When the network is up, a LeftMenuRequest fetches
 * it again, and bindData parses that text the same way. Each parse prepends a home entry and
 * notifies the adapter. Taps on a category and on the favorites view both set mCurrPosition,
 * change the favorites background and invalidate the adapter, and each tap is reported to TCAgent.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.Category;
import com.meldarex.gamenews.bean.CategoryTags;
import com.meldarex.gamenews.ui.activity.PictorialActivity;
import com.meldarex.gamenews.utils.FileUtils;
import com.meldarex.gamenews.utils.UIUtils;
import com.meldarex.gamenews.utils.UrlUtils;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeftMenuFragment extends BaseDetachFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    static final int ASYNC_FAILD = -1;
    static final int ASYNC_OK = 1;
	
	/**
	 * Ids passed to changeContent for the built-in home and favorites pages.
	 */
	public static final int CATEGORY_HOME_PAGE = -10000;
	public static final int CATEGORY_FAV_PAGE = -10001;

	private LeftMenuAdapter mLeftAdapter;

	private ListView mListView;

    private LinearLayout favView;

	List<Category> mCategories = null;
	int mCurrPosition = 0;

    JoymeRequest mCategoryTagsRequest;

    private Handler mHandler = new LeftMenuHandler(this);

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loading waits until onActivityCreated, when onCreateView has made the adapter and
		// getActivity can read assets.
		asyncCategoryTags();
	}

    @Override
	public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
    	// Position indexes mCategories directly; index 0 is the home entry added on each parse.
    	Category category = mCategories.get(position);
        if(category != null){
        	long categoryId = category.getId();
        	String categoryName = category.getName();
            String categoryColor = category.getColor();
    		
    		mCurrPosition = position;
            PictorialActivity ac = ((PictorialActivity)getActivity());
            // Type 4 passes its URL and name to UIUtils.SetUp and then opens the menu. Type 1 and
            // every other type switch the content to the category.
            switch (category.getType()){
                case 1:
                    ac.changeContent(categoryName, categoryId, categoryColor, position);
                    break;
                case 4:
                    UIUtils.SetUp(category.getType(), getActivity(), category.getUrl(), category.getName());
                    ac.openMenu();
                    break;
                default:
                    ac.changeContent(categoryName, categoryId, categoryColor, position) ;
            }
    		
            // A category tap clears the favorites highlight; onClick sets it instead and uses
            // position -1.
            favView.setBackgroundResource(R.drawable.bg_leftmenu_unselect);
    		refreshAdapter();

            HashMap<String,String> tcArgs = new HashMap<String,String>();
            // Analytics label: position 0 is Main, and position 3, for example, gives Topic3.
            if(position == 0){
                tcArgs.put("L", "Main");
            }
            else{
                tcArgs.put("L", "Topic" + position);
            }
            TCAgent.onEvent(getActivity(), "NavTab", ""+position, tcArgs);
        }
	}

    @Override
	public void onClick(View v) {
    	((PictorialActivity)getActivity()).openMenu();
    	((PictorialActivity)getActivity()).changeContent(getActivity().getString(R.string.fav_title), CATEGORY_FAV_PAGE,"",-1);
    	favView.setBackgroundResource(R.drawable.bg_leftmenu_selected);
    	
    	mCurrPosition = -1;
    	refreshAdapter();

        TCAgent.onEvent(getActivity(), "MyFavirate");
	}
	
	private void refreshAdapter()
    {
    	// Does nothing before onCreateView has made the adapter.
    	if(mLeftAdapter !=null)
    	{
    		mLeftAdapter.notifyDataSetInvalidated();
    	}
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_leftmenu, null);
		favView = (LinearLayout) view.findViewById(R.id.favorite);
		mListView = (ListView) view.findViewById(R.id.lv_menu_list);
		mLeftAdapter = new LeftMenuAdapter(this);
        mListView.setAdapter(mLeftAdapter);

        mListView.setCacheColorHint(0);
        mListView.setOnItemClickListener(this);
        
        favView.setOnClickListener(this);
        return view;
	}

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "LeftMenuFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "LeftMenuFragment");
    }

    private void asyncCategoryTags()
    {
        // Cached text is shown at once, before any network reply.
        String oldCategoryData = JoymeApp.getContext().getProperty("category_tags");
        initCategoryTags(oldCategoryData);

        if(JoymeApp.getContext().isNetworkConnected()) {
            // One request is made lazily and reused on every call.
            JoymeRequest<String> categoryRequest = getCategoryTagsRequest();
            categoryRequest.detachData(false);
            categoryRequest.cached(true);
            categoryRequest.get(String.class, UrlUtils.URL_TAG_LEFT);
        }
    }

    /**
     * 获取本地分类列表信息并进行初始化
     * oldCategoryData: 本地缓存的数据
     * @return true: 代表本地数据为空; false: 不为空
     */
    final boolean initCategoryTags(String oldCategoryData) {
        boolean result;
        String categoryTags = oldCategoryData;
        // 如果缓存数据为空，则直接解析本地assets目录文件，
        // 否则解析缓存数据
        if (TextUtils.isEmpty(categoryTags)) {
            String local = "category_tags";
            categoryTags = FileUtils.getFromAssets(local, getActivity());
        }
        // When both sources are empty, the home entry is added to whatever list is already held
        // and true is returned.
        if (TextUtils.isEmpty(categoryTags)) {
            result = true;
            addCategoryHomePageItem();
            notifyCategoryTags();
        } else {
            result = false;
            try {
                Gson gson = new Gson();
                CategoryTags tags = gson.fromJson(categoryTags, CategoryTags.class);
                mCategories = tags.getCategories();
                // Only text that parsed is stored as the new cache.
                JoymeApp.getContext().setProperty("category_tags", categoryTags);
            } catch (Exception e) {
                // Unreadable text gives a list of the home item alone.
                mCategories = null;
            }
            // The home entry goes in at index 0 after parsing, so it heads the parsed categories.
            addCategoryHomePageItem();
            notifyCategoryTags();
        }
        return result;
    }

    final void notifyCategoryTags() {
        if (mLeftAdapter != null) {
            mLeftAdapter.notifyDataSetChanged();
        }
    }

    private JoymeRequest<String> getCategoryTagsRequest()
    {
        if(mCategoryTagsRequest == null)
            mCategoryTagsRequest = new LeftMenuRequest(this);
        return mCategoryTagsRequest;
    }

    /**
     * Parses fresh text like the startup path; on success it also replaces the cached property.
     */
    void bindData(String result) {
        initCategoryTags(result);
    }

    private void addCategoryHomePageItem() {
        if (mCategories == null) {
			mCategories = new ArrayList<Category>();
		}
        Category category = new Category();
        // The color is kept as hex digits without a leading #.
        category.setColor("CC3230");
        category.setName("首页");
        category.setId(CATEGORY_HOME_PAGE);
        mCategories.add(0, category);
    }
}
