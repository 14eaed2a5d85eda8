/*
 * Shows the failed-shake screen with two choices: shake again, which asks the host listener for
 * the shake view, or jump to the pictorial list. Each time the screen becomes visible it
 * increments a shared counter and logs a failure event carrying it, and both clicks log the same
 * counter.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.ui.activity.ShakeActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class ShakeErrorFragment extends AbsShakeFragment implements View.OnClickListener {

	private TextView tryAgainView;
	private TextView toPictorialView;
	/**
	 * Static, so all instances share the count for the life of the process; it starts at 1, so the
	 * first showing logs "Have-a-shake2".
	 */
	private static int shakeCount = 1 ; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootview = inflater.inflate(R.layout.fragment_error, container, false);
		tryAgainView = (TextView)rootview.findViewById(R.id.tv_err_try_again);
		toPictorialView = (TextView)rootview.findViewById(R.id.tv_err_to_pictorial);
		
		tryAgainView.setOnClickListener(this);
		toPictorialView.setOnClickListener(this);
		
		return  rootview;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			shakeCount++;
			HashMap<String, String> eventMap = new HashMap<String, String>();
			eventMap.put("P", "Have-a-shake"+shakeCount);
			TCAgent.onEvent(getActivity(), "ShakeFailure", "", eventMap);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "ShakeErrorFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "ShakeErrorFragment");
	}
	
	@Override
	public void onClick(View v) {
		HashMap<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("P","ShakeFailure"+shakeCount);
		switch (v.getId()) {
			case R.id.tv_err_try_again:
                // mShakeOptionListener comes from AbsShakeFragment and may be null, so each action
                // is guarded, but the event is logged either way.
                if (null != mShakeOptionListener) {
                    mShakeOptionListener.showFragment(ShakeActivity.SHAKE_SHAKE);
                }
                TCAgent.onEvent(getActivity(), "ShakeFailure-TryAgain", "错误重置", eventMap);
	
				break;
			case R.id.tv_err_to_pictorial:
				if (null != this.mShakeOptionListener) {
					this.mShakeOptionListener.jumpPictorial();
				}
				TCAgent.onEvent(getActivity(), "ShakeFailure-ToPictorial", "错误跳出", eventMap);
				break;
			default:
	
				break;
		}
	
	}
}
