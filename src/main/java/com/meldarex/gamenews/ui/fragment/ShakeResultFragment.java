/*
 * Shows the game picked by the shake flow and lets the user shake again, download the game or open
 * the pictorial list. The game is read from the inherited mShakeOptionListener each time the view
 * is built or the fragment is shown again. bindGameInfo fills the views, or switches to the error
 * page when there is no game, and startResultAnimation slides the two reason texts in from the
 * bottom of the screen. Page visits and button taps are reported through TCAgent.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.ui.activity.ShakeActivity;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.ShakeGameInfo;
import com.meldarex.gamenews.utils.UIUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 摇一摇 拉下礼包界面
 * 
 *
 */
public class ShakeResultFragment extends AbsShakeFragment implements 
View.OnClickListener{
	//游戏名称
	private TextView gameNameView;
	//返点率
	private TextView retumView;
	//游戏图标
	private ImageView iconView;
	//评分
	private RatingBar ratingBar;
	//关于摇一摇
	private TextView recReasonView, recReason2View;
	//继续摇一摇
	private TextView returnButton;
	//下载游戏
	private TextView downloadButton;
	//查看精彩画报
	private TextView pictorialButton;
	//获取礼包成功次数
	private static int shakeSuccessCount = 1;
	private int animDuration = 600;
	private ShakeGameInfo gameInfo;
	
	/**
	 * Built in onCreateView, so it is null until the view exists, and startResultAnimation does
	 * nothing before then.
	 */
	ArrayList<TextView> resultViews;
	
	int resultIndex = 0;
	/**
	 * A single listener object serves every AnimatorSet started by animateView and is given this
	 * fragment.
	 */
	Animator.AnimatorListener animatorListener = new ShakeResultAnimListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shake_result, container, false);
		gameNameView = (TextView) view.findViewById(R.id.shake_success_gamename);
		retumView = (TextView) view.findViewById(R.id.shake_success_retum);
		iconView = (ImageView) view.findViewById(R.id.shake_success_image);
		ratingBar = (RatingBar) view.findViewById(R.id.shake_success_ratingbar);
		recReasonView = (TextView) view.findViewById(R.id.shake_result_text1);
		recReason2View = (TextView) view.findViewById(R.id.shake_result_text2);
		returnButton = (TextView) view.findViewById(R.id.shake_result_return);
		downloadButton = (TextView) view.findViewById(R.id.shake_result_download);
		pictorialButton = (TextView) view.findViewById(R.id.shake_result_pictorial);
		returnButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		pictorialButton.setOnClickListener(this);
		if(mShakeOptionListener != null){
			gameInfo = mShakeOptionListener.getBundle();
		}
		resultViews = new ArrayList<TextView>();
		resultViews.add(recReasonView);
		resultViews.add(recReason2View);
		bindGameInfo();
		startResultAnimation();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "ShakeResultFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "ShakeResultFragment");
	}
	/**
	 * 关于摇一摇文字动画
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding resets both reason views so that the next showing can bring them in again through
		// animateView, which makes each one visible before animating it.
		if(hidden){
			if (recReasonView != null) {
				ViewUtils.setGone(recReasonView, true);
			}
			if (recReason2View != null) {
				ViewUtils.setGone(recReason2View, true);
			}

		} else {
			
				// shakeSuccessCount is static, so all instances share it, and it is separate from
				// the counter in ShakeSuccessFragment; it starts at 1, so the first re-showing
				// reports ShakeSuccess2.
				shakeSuccessCount++;
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("P", "ShakeSuccess"+ shakeSuccessCount);
				TCAgent.onEvent(getActivity(), "ShakeSuccessResult", "", hashMap);
			if(mShakeOptionListener != null){
				gameInfo = mShakeOptionListener.getBundle();
			}
			bindGameInfo();
			startResultAnimation();
		}
	}
	
	/**
	 * 数据游戏礼包数据
	 */
	private void bindGameInfo(){
		// With no game there is nothing to show, so the activity is asked to switch to the error
		// page and the views keep their previous contents.
		if(gameInfo == null){
			mShakeOptionListener.showFragment(ShakeActivity.SHAKE_ERROR);
			return;
		}
		gameNameView.setText(gameInfo.getGameName());
		// The int retum is shown as a double, so 5 becomes "5.0", and the same int is used as the
		// rating bar progress.
		retumView.setText(String.valueOf(gameInfo.getRetum() * 1d));
		ratingBar.setProgress(gameInfo.getRetum());
		recReasonView.setText(gameInfo.getRecReason());
		recReason2View.setText(gameInfo.getRecReason2());
		
		JoymeApp.mImageLoader.displayImage(gameInfo.getIcon(), iconView, defaultOptions);
	}
	
	//开始动画
	private void startResultAnimation(){
		// Only the first view is animated here; resultIndex is left at 1, the position of the next
		// view in resultViews.
		resultIndex = 0;
		if(resultViews != null){
			animateView(resultViews.get(resultIndex++));
		}
	}
	
	final void animateView(TextView resultView) {
		ViewUtils.setGone(resultView, false);

		// getY includes any translation and exists from Honeycomb on; older devices fall back to
		// the layout top. The value read here is the resting position that the view animates to.
		float topY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? resultView
				.getY() : resultView.getTop();
		PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofFloat(
				"y", JoymeApp.getContext().getDM().heightPixels, topY);
		
		// Alpha runs from 1 to 0.6 alongside the slide, which starts at the screen's pixel height;
		// both run for animDuration (600 ms).
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1,0.6f);

		ObjectAnimator objAnimator = ObjectAnimator.ofPropertyValuesHolder(
				resultView, pvhTranslateY);
		ObjectAnimator alphaObjAnimator = ObjectAnimator.ofPropertyValuesHolder(
				resultView, pvhAlpha);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(objAnimator, alphaObjAnimator);
		set.setDuration(animDuration);

		set.addListener(animatorListener);

		set.start();
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.shake_result_return:
			mShakeOptionListener.showFragment(ShakeActivity.SHAKE_SHAKE);
			TCAgent.onEvent(getActivity(), "ShakeResult-Return");
			break;
		case R.id.shake_result_download:
			if(gameInfo != null){
				String url = gameInfo.getAndroidUrl();
				if(!StringUtils.isEmpty(url)){
					// 非网络地址时不记录下载事件
					if(!URLUtil.isNetworkUrl(url)){
						break;
					}
					UIUtils.intentAction(getActivity(), url.trim());
				}
			}
			TCAgent.onEvent(getActivity(), "ShakeResult-Download");
			break;
		case R.id.shake_result_pictorial:
			if(mShakeOptionListener != null)
				mShakeOptionListener.jumpPictorial();
			TCAgent.onEvent(getActivity(), "ShakeResult-ToPictorial");
			break;
		}
	}
}
