/*
 * Shows a short card for the game that the shake flow picked, read from the inherited
 * mShakeOptionListener, and asks for the result page when the card is tapped. bindGameInfo fills
 * the name, retum and icon, or switches to the error page when no game is set. Showing the
 * fragment again rereads the game and reports a counted event.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.ui.activity.ShakeActivity;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.ShakeGameInfo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class ShakeSuccessFragment extends AbsShakeFragment implements
View.OnClickListener{
	
	//整个布局
	private LinearLayout rootLayout;
	//游戏名称
	private TextView gameNameView;
	//返点率
	private TextView retumView;
	//游戏图标
	private ImageView iconView;
	//评分
	private RatingBar ratingBar;
	
	private ShakeGameInfo gameInfo;
	//获得礼包成功次数
	private static int shakeSuccessCount = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shake_success, container, false);
		rootLayout = (LinearLayout) view.findViewById(R.id.shake_success_owner);
		gameNameView = (TextView) view
				.findViewById(R.id.shake_success_gamename);
		retumView = (TextView) view.findViewById(R.id.shake_success_retum);
		iconView = (ImageView) view.findViewById(R.id.shake_success_image);
		ratingBar = (RatingBar) view
				.findViewById(R.id.shake_success_ratingbar);
		// The whole card is the click target, so a tap anywhere on it leads to SHAKE_RESULT.
		rootLayout.setOnClickListener(this);
		if(mShakeOptionListener != null){
			gameInfo = mShakeOptionListener.getBundle();
		}
		bindGameInfo();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "ShakeSuccessFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "ShakeSuccessFragment");
	}
	/**
	 * 数据游戏信息
	 */
	private void bindGameInfo(){
		if(gameInfo == null){
			mShakeOptionListener.showFragment(ShakeActivity.SHAKE_ERROR);
			return;
		}
		gameNameView.setText(gameInfo.getGameName());
		// retum is shown as a double (5 becomes "5.0") and also sets the rating bar progress.
		retumView.setText(String.valueOf(gameInfo.getRetum() * 1d));
		ratingBar.setProgress(gameInfo.getRetum());
		
		JoymeApp.mImageLoader.displayImage(gameInfo.getIcon(), iconView, defaultOptions);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			
			// The static counter starts at 1 and is shared by all instances, so the first
			// re-showing reports Have-a-shake2; ShakeResultFragment keeps its own separate count.
			shakeSuccessCount++;
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("P", "Have-a-shake"+ shakeSuccessCount);
			TCAgent.onEvent(getActivity(), "ShakeSuccess", "", hashMap);
			
			// Without a listener, neither the game nor the views are refreshed.
			if(mShakeOptionListener != null){
				gameInfo = mShakeOptionListener.getBundle();
				bindGameInfo();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(mShakeOptionListener != null){
			mShakeOptionListener.showFragment(ShakeActivity.SHAKE_RESULT);
		}
	}
}
