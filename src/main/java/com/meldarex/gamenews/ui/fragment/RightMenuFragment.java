/*
 * Builds the side settings menu with rows for update check, cache clearing, feedback, shake, more
 * games and about, and sends each tap through one click handler to an activity, a dialog or an
 * update action, logging analytics events along the way. It is also the UpdateListener of an
 * UpdateManager created with the view, which starts a check at once and reports back through
 * showAppUpdate, onAppStatus and onAppUpdate to drive a badge and a progress bar. Clearing the
 * cache runs a CacheClearTask on a new thread after the user confirms.
 */
package com.meldarex.gamenews.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.ProgressDialog;
import com.meldarex.gamenews.service.UpdateManager;
import com.meldarex.gamenews.service.UpdateManager.UpdateListener;
import com.meldarex.gamenews.ui.activity.LeadPageActivity;
import com.meldarex.gamenews.ui.activity.MoreGameActivity;
import com.meldarex.gamenews.ui.activity.ShakeActivity;
import com.meldarex.gamenews.ui.widget.BadgeView;
import com.meldarex.gamenews.utils.UmengUpdate;
import com.meldarex.gamenews.utils.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.fb.FeedbackAgent;

public class RightMenuFragment extends BaseDetachFragment implements View.OnClickListener,UpdateListener{

	/**
	 * Static, so it holds the activity of the most recently built view for all instances.
	 */
	static FragmentActivity activity;
	
	private FeedbackAgent feedbackAgent;
	
	private LinearLayout rootView;

    private LinearLayout updateItem;
    private LinearLayout clearCacheItem;
    private LinearLayout feedbackItem;
    private LinearLayout shakeItem;
    private LinearLayout moreGameItem;
    private LinearLayout aboutItem;
    private LinearLayout updateProgressLayout;
    private ProgressBar updateProgressBar;

    private BadgeView updateBadge = null;


    private View cancelUpdateView;
    private UpdateManager updateManager;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=getActivity();
		rootView=(LinearLayout) inflater.inflate(R.layout.frame_right_menu, null);

        updateItem = (LinearLayout) rootView.findViewById(R.id.ll_update);
        // The badge attaches to the update row's second child view.
        updateBadge = new BadgeView(activity, updateItem.getChildAt(1));
        updateBadge.setTextSize(6);

		shakeItem=(LinearLayout) rootView.findViewById(R.id.ll_shake);
		clearCacheItem=(LinearLayout) rootView.findViewById(R.id.ll_clear_cache);
		moreGameItem=(LinearLayout) rootView.findViewById(R.id.ll_more_game);
		aboutItem=(LinearLayout) rootView.findViewById(R.id.ll_about);
		feedbackItem=(LinearLayout) rootView.findViewById(R.id.ll_feedback);

        updateProgressBar = (ProgressBar) rootView.findViewById(R.id.updateProgressBar);
        updateProgressLayout = (LinearLayout) rootView.findViewById(R.id.updateProgressLayout);
        cancelUpdateView = rootView.findViewById(R.id.btn_cancel);
		
        cancelUpdateView.setOnClickListener(this);
        updateItem.setOnClickListener(this);
		shakeItem.setOnClickListener(this);
	    clearCacheItem.setOnClickListener(this);
	    moreGameItem.setOnClickListener(this);
	    aboutItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		
		// The manager is built with this fragment as its listener, so the update callbacks below
		// can run as soon as the check starts.
		updateManager = UpdateManager.create(this,getActivity());
		updateManager.update(false);
	
		feedbackAgent = new FeedbackAgent(activity);
		
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Dismisses any progress dialog shown for this activity when the menu stops.
		ProgressDialog.dismiss(getActivity());
	}

	/**
	 * Each call starts a new thread running CacheClearTask, keeping the work off the UI thread.
	 */
	final void clearCacheInBackground() {
		new Thread(new CacheClearTask(this)).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_shake:{
				startActivity(new Intent(activity, ShakeActivity.class));
				TCAgent.onEvent(getActivity(), "ShakeShake");	
				break;
			}
			case R.id.ll_clear_cache:{
				// Clearing happens only on the positive button; both listeners get this fragment,
				// and the event is logged when the dialog opens, not on confirm.
				AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
				builder.setMessage(getString(R.string.clear_cache_hint))
				       .setPositiveButton(R.string.clean,new RightMenuConfirmListener(this))
				       .setNegativeButton(R.string.cancel, new RightMenuCancelListener(this)).create()
				       .show();
				  TCAgent.onEvent(getActivity(), "ClearCache");				  
				  break;
			}
	
			case R.id.ll_update:{
		        UmengUpdate.checkVersion(true);
				break;
			}
			case R.id.ll_more_game:{
				startActivity(new Intent(activity, MoreGameActivity.class));
				TCAgent.onEvent(getActivity(), "JoymeWiki");
				break;
			}
	
			case R.id.ll_about:{
				startActivity(new Intent(activity, LeadPageActivity.class));
				TCAgent.onEvent(getActivity(), "AboutPictorial");
				break;
			}
	
			case R.id.ll_feedback:{
				feedbackAgent.startFeedbackActivity();
				TCAgent.onEvent(getActivity(), "Feedback");
				break;
			}  
			case R.id.btn_cancel : {
				// Only sets the manager's intercept flag; the progress layout is not touched here.
				updateManager.setInterceptFlag(true);
				break;
			}
						
			default:break;

		}
		
	}

    /**
     * Each progress report hides the badge and sets the bar to percent, which fills it at 100 with
     * ProgressBar's default maximum.
     */
    @Override
    public void onAppUpdate(String version, String distribution, int percent) {
        updateBadge.hide();
        updateProgressBar.setProgress(percent);
    }

    /**
     * Status 0 turns the update row off and calls setGone(updateProgressLayout, false); status 1
     * turns the row back on, calls setGone with true and resets the bar to 0; any other value is
     * ignored.
     */
    @Override
    public void onAppStatus(int status) {
        switch (status){
            case 1:
                updateItem.setEnabled(true);
                ViewUtils.setGone(updateProgressLayout, true);
                updateProgressBar.setProgress(0);
                break;
            case 0:
                updateItem.setEnabled(false);
                ViewUtils.setGone(updateProgressLayout, false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the badge when an update exists, hiding it first, and hides it otherwise.
     */
    @Override
    public void showAppUpdate(boolean update) {
        if(update){
            updateBadge.hide();
            updateBadge.show();
        }else{
            updateBadge.hide();

        }
    }
	
	
}
