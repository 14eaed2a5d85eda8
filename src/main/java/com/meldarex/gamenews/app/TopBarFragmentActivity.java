/*
 * A base activity that routes every setContentView through a lazily created TopBar, so subclass
 * content appears inside the top bar layout. Top bar clicks reach onItemSelected, which first
 * offers them to onTopBarItemSelected and finishes the activity for item 1 unless a subclass
 * handled it. When isSetTypeFace is true, inflated TextView, EditText and Button views are rebuilt
 * with a font loaded from assets. TCAgent is called in onResume and onPause.
 */
package com.meldarex.gamenews.app;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public abstract class TopBarFragmentActivity extends FragmentActivity implements
TopBar.OnItemSelectedListener{
	TopBar mTopBar;

	private static final boolean ENABLE_FONT_LOGGING = true;
	private static final String FONT_LOG_CAT_TAG = "FONT";
	
	private Typeface joymeTypeface = null;
	private boolean isSetTypeFace = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is added, and every setContentView in subclasses comes
		// after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.Theme_Custom);
		if(isSetTypeFace){
			joymeTypeface = Typeface.createFromAsset(getAssets(), "fonts/pictorial.ttf");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	/*
	 * Create a custom view and apply a custom typeface if needed.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		// Lets the framework create the view first, then possibly replaces it with a copy that has
		// the custom typeface.
		return !isSetTypeFace ? super.onCreateView(parent, name, context, attrs) : setCustomTypeFaceIfNeeded(name, attrs, super.onCreateView(parent, name, context, attrs));
	}
	
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return !isSetTypeFace ? super.onCreateView(name, context, attrs) : setCustomTypeFaceIfNeeded(name, attrs, super.onCreateView(name, context, attrs));
	}
	
	/**
	 * Matches only the bare tag names "TextView", "EditText" and "Button"; a fully qualified tag
	 * or any other view keeps the view passed in. The replacement is built from the same
	 * attributes, so the XML settings still apply.
	 */
	protected View setCustomTypeFaceIfNeeded(String name, AttributeSet attrs, View v){
		View newView = null;
		
		if("TextView".equals(name)){
			newView = new TextView(this, attrs);
			((TextView)newView).setTypeface(joymeTypeface);
		}
		
		if("EditText".equals(name)){
			newView = new EditText(this, attrs);
			((EditText)newView).setTypeface(joymeTypeface);
		}
		
		if("Button".equals(name)){
			newView = new Button(this, attrs);
			((Button)newView).setTypeface(joymeTypeface);
		}
		
		if(newView != null){
			if(ENABLE_FONT_LOGGING){
				Log.v("newsapp", "A type face was set on " + newView.getId());
			}
			v = newView;
		}
		
		return v;
		
	}
	
	/**
	 * Created on first use by onCreate or setContentView, with this activity as the item listener,
	 * so every call returns the same bar.
	 */
	public TopBar getTopBar() {
		if (mTopBar == null) {
			mTopBar = new TopBarImpl(this);
			mTopBar.setonTopBarItemSelectedListener(this);
		}
		return mTopBar;
	}

	@Override
	public void setContentView(int layoutResID) {
		TopBar topBar = getTopBar();
		topBar.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		TopBar topBar = getTopBar();
		topBar.setContentView(view, params);
	}

	@Override
	public void setContentView(View view) {
		TopBar topBar = getTopBar();
		topBar.setContentView(view);
	}

	/**
	 * Final so subclasses customise behaviour only through onTopBarItemSelected; returning true
	 * there skips the default handling.
	 */
	@Override
	public final void onItemSelected(int itemId) {
		if(onTopBarItemSelected(itemId)){
			return;
		}
		switch(itemId){
		case 1:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 
	 * @param itemId id of the selected top bar item
	 * @return false default
	 */
	public boolean onTopBarItemSelected(int itemId){
		return false;
	}

	/**
	 * True only when a running process has this package's name and foreground importance; a null
	 * process list counts as not in the foreground.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
