/*
 * Last step of cache clearing, run after CacheClearTask finishes: it closes the progress dialog on
 * the right menu's activity and shows the success toast.
 */
package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.ProgressDialog;
import com.meldarex.gamenews.utils.ToastUtil;

final class CacheClearDoneTask implements Runnable {
	
	final CacheClearTask task;

	CacheClearDoneTask(CacheClearTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ProgressDialog.dismiss(RightMenuFragment.activity);
		ToastUtil.show(RightMenuFragment.activity, R.string.clear_cache_ok, 1);
	}
}
