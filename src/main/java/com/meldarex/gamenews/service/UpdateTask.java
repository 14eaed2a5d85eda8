/*
 * Request that downloads the update package through its UpdateManager, always returns 1, and then
 * reports that code followed by the manager's interceptFlag to the manager's two finish handlers,
 * in that order.
 */
package com.meldarex.gamenews.service;

import com.meldarex.gamenews.app.AsyncRequest;

final class UpdateTask extends AsyncRequest {
	UpdateTask(UpdateManager updateManager) {this.updateManager = updateManager;}

	@Override
	public final void onResponse(Object result) {
		Integer code = (Integer) result;
		this.updateManager.onUpdateTaskFinishedHandler(code);
		this.updateManager.onUpdateFinishedHandler(this.updateManager.interceptFlag);
	}

	@Override
	public final void onError() {}

	@Override
	public final Object getData() {
		UpdateManager.downloadApk(this.updateManager);
		return Integer.valueOf(1);
	}

	final UpdateManager updateManager;
}
