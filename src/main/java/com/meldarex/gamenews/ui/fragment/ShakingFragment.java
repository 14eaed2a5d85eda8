/*
 * Runs the waiting screen between a shake and its result: a tag cloud of game names, five info
 * lines that slide in, and a request for candidate games. refreshContent builds the cloud and the
 * texts from the shake_desc property. requestGame fetches games, and showNextGame draws one at
 * random and hands it to mShakeOptionListener. The jump to the success page waits until
 * animationStarted is set through closeInfoPannel; before that, gameLoaded only records that a
 * game is ready. At most three requests are made per showing, and a missing network or an
 * exhausted count switches to the error page.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.ui.activity.ShakeActivity;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.ShakeDescInfo;
import com.meldarex.gamenews.bean.ShakeGame;
import com.meldarex.gamenews.bean.ShakeGameInfo;
import com.meldarex.gamenews.ui.widget.tag.TagCloudView;
import com.meldarex.gamenews.ui.widget.tag.TagView;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇获取游戏信息
 *
 */
public class ShakingFragment extends AbsShakeFragment {
	
	private LinearLayout container;
	private TextView infoView1,infoView2,infoView3,infoView4,infoView5;
	ArrayList<TextView> infoViews;
	
	TagCloudView tagCloudView;
	List<ShakeGameInfo> gameInfos;
	/**
	 * Created lazily in requestGame and reused for every later request; the listener object is
	 * given this fragment.
	 */
	private JoymeRequest<ShakeGame> gameRequest = null;
		
	private int animDuration = 600;
	
	int infoIndex = 0;
	
	/**
	 * Counts requests since the fragment was last hidden; shouldStopRequest compares it with
	 * maxRequests, so a fourth attempt goes to the error page instead.
	 */
	private int requestCount = 0;
	private int maxRequests = 3;
	boolean gameLoaded = false;
	boolean animationStarted = false;
	
	Handler handler = new Handler();
	Runnable refreshTask = new ShakingScrollTask(this);
	
	Animator.AnimatorListener animatorListener = new ShakingAnimListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shake_loading, container, false);
		this.container = (LinearLayout)view.findViewById(R.id.category_container);
		infoView1 = (TextView)view.findViewById(R.id.shake_info_1);
		infoView2 = (TextView)view.findViewById(R.id.shake_info_2);
		infoView3 = (TextView)view.findViewById(R.id.shake_info_3);
		infoView4 = (TextView)view.findViewById(R.id.shake_info_4);
		infoView5 = (TextView)view.findViewById(R.id.shake_info_5);

		infoViews = new ArrayList<TextView>();
		infoViews.add(infoView1);
		infoViews.add(infoView2);
		infoViews.add(infoView3);
		infoViews.add(infoView4);
		infoViews.add(infoView5);

		refreshContent();
		
		//在下载游戏信息
		requestGame();
		startInfoAnimation();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "ShakingFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "ShakingFragment");
	}

	/**
	 * 刷新内容
	 */
	private void refreshContent() {
		List<TagView> tagViews;

		// If the property is absent or holds no game list, the tags come from R.array.empty_tags
		// instead; missing info texts leave the layout's texts as they are.
		String jsonShakeInfo = JoymeApp.getContext().getProperty("shake_desc");
		ShakeDescInfo shakeInfo = new Gson().fromJson(jsonShakeInfo, ShakeDescInfo.class);
		List<String> gameTags = null;
		List<String> infoTexts = null;
		if(shakeInfo != null){
			gameTags = shakeInfo.getGameLists();
			infoTexts = shakeInfo.getInfoTexts();
		}
		int tagColor = getTagColor();
		if(gameTags != null && gameTags.size() > 0){
			tagViews = buildTagViews(gameTags, tagColor);
		}else{
			tagViews = new ArrayList<TagView>();
			String[] arrays = getResources().getStringArray(R.array.empty_tags);
			for(int index=0 ;index < arrays.length;index++){
				// Weights fall with position: with three entries they are 3, 2 and 1.
				tagViews.add(createTagView(arrays[index],arrays.length-index,tagColor));
			}
		}

		int width = JoymeApp.getContext().getDM().widthPixels;
		int height = JoymeApp.getContext().getDM().heightPixels / 3;

		tagCloudView = new TagCloudView(getActivity(),width,height,tagViews);
		tagCloudView.setCanTouch(false);
		// The old cloud is removed so that each refresh replaces it instead of stacking, and any
		// pending refreshTask is cancelled before reposting so that only one is queued.
		container.removeAllViews();
		container.addView(tagCloudView);
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 300);
		
		setInfoTexts(infoTexts);
		
	}
	
	private void setInfoTexts(List<String> infoTexts){
		if(infoTexts != null && infoTexts.size() > 0){
			int total = infoViews == null ? 0 : infoViews.size();
			int size = infoTexts.size();
			// Only min(views, texts) lines are set: seven texts fill the five views, while two
			// texts leave the last three views with their previous text.
			size = total <= size ? total : size ;
			for(int i=0;i<size;i++){
				infoViews.get(i).setText(infoTexts.get(i));
			}
		}
	}
	
	final void requestGame(){
		if(shouldStopRequest()){
			return;
		}
		
		if(gameRequest == null){
			gameRequest = new ShakeGameRequestListener(this);
		}
		
		gameRequest.cached(false).fromCache(false).detachData(false);
		gameRequest.get(ShakeGame.class, "http://api.gamenews.example/app/newsclient/shakegame");
		requestCount++;
	}
	
	final void showNextGame(){
		if(shouldStopRequest()){
			return;
		}
		
		if(gameInfos != null && gameInfos.size()>0){
			// Math.random is in [0, 1), so the index is always in range: with four games and 0.62
			// it is (int) 2.48 = 2. Removing the pick keeps it from being drawn again from this
			// list.
			int index = (int)(gameInfos.size() * Math.random());
			ShakeGameInfo gameInfo = gameInfos.remove(index);
			// A null entry, like an empty list below, falls back to a new request, which counts
			// toward the three-request limit.
			if(gameInfo == null){
				requestGame();
			}else{
				if(mShakeOptionListener != null){
					mShakeOptionListener.setBundle(gameInfo);
				}
				
				gameLoaded = true;
				
				if(this.animationStarted && mShakeOptionListener != null){
					mShakeOptionListener.showFragment(ShakeActivity.SHAKE_SUCCESS);
				}
			}
		}else{
			requestGame();
		}
	}
	
	private boolean shouldStopRequest(){
		// With no listener the check returns false, so requests continue regardless of the count
		// or the network.
		if((requestCount>=maxRequests || !JoymeApp.getContext().isNetworkConnected()) 
				&& mShakeOptionListener != null){
			mShakeOptionListener.showFragment(ShakeActivity.SHAKE_ERROR);
			return true;
		}
		return false;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden){
			// Resetting on hide gives each showing a fresh allowance of three requests.
			requestCount = 0;
		}else{
			gameLoaded = false;
			this.animationStarted = false;
			
			refreshContent();
			
			// INVISIBLE keeps each view in the layout, so animateInfoView still reads its laid-out
			// position as the target of the slide.
			if(infoView1 != null)
				infoView1.setVisibility(View.INVISIBLE);
			if(infoView2 != null)
				infoView2.setVisibility(View.INVISIBLE);
			if(infoView3 != null)
				infoView3.setVisibility(View.INVISIBLE);
			if(infoView4 != null)
				infoView4.setVisibility(View.INVISIBLE);
			if(infoView5 != null)
				infoView5.setVisibility(View.INVISIBLE);
			
			startInfoAnimation();
			
			// Draws from games left over from earlier requests before asking the server again.
			showNextGame();
		}
	}
	
	private void startInfoAnimation(){
		infoIndex = 0;
		if(infoViews != null){
			// Only the first line starts here; infoIndex is left at 1, the next position in
			// infoViews.
			animateInfoView(infoViews.get(infoIndex++));
		}
	}
	
	void closeInfoPannel(){
		animationStarted = true;
	}
	
	void animateInfoView(TextView infoView) {
		infoView.setVisibility(View.VISIBLE);

		// The target is the view's current y (its layout top before Honeycomb); the view starts at
		// the screen's pixel height and fades from 1 to 0.6 over 600 ms.
		float topY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? infoView
				.getY() : infoView.getTop();
		PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofFloat(
				"y", JoymeApp.getContext().getDM().heightPixels, topY);
		
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1,0.6f);

		ObjectAnimator objAnimator = ObjectAnimator.ofPropertyValuesHolder(
				infoView, pvhTranslateY);
		ObjectAnimator alphaObjAnimator = ObjectAnimator.ofPropertyValuesHolder(
				infoView, pvhAlpha);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(objAnimator, alphaObjAnimator);
		set.setDuration(animDuration);

		set.addListener(animatorListener);

		set.start();
	}
	
	private List<TagView> buildTagViews(List<String> lists,int color){
		List<TagView> tagViews =  new ArrayList<TagView>();
		for(int i=0;i < lists.size();i++){
			tagViews.add(createTagView(lists.get(i),lists.size()-i,color));
		}
		return tagViews;
	}
	
	private TagView createTagView(String text,int weight,int color){
		TagView.TagBundle bundle = new TagView.TagBundle(text,weight,color);
		return new TagView(getActivity(),bundle);
	}
	
	private int getTagColor(){
		return getResources().getColor(R.color.text_pink);
	}
}
