/*
 * Handles the outcome of the shake-game request for ShakingFragment. Success and all four error
 * callbacks pass their result to bindData. bindData either stores the returned game list and shows
 * the next game, or asks the fragment to request again.
 */
package com.meldarex.gamenews.ui.fragment;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.bean.ShakeGame;

final class ShakeGameRequestListener extends JoymeRequest<ShakeGame> {
	
	final ShakingFragment fragment;

	ShakeGameRequestListener(ShakingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResponse(ShakeGame result, String url, int nextPage, PageInfo pageInfo) {
		bindData(result);
	}

	@Override
	public final void onError(VolleyError error, ShakeGame result, String url, int nextPage, PageInfo pageInfo) {
		bindData(result);
	}

	@Override
	public final void onTimeout(ShakeGame result, String url, int nextPage, PageInfo pageInfo) {
		bindData(result);
	}
	
	@Override
	public final void onServerError(ShakeGame result, String url, int nextPage, PageInfo pageInfo) {
		bindData(result);
	}
	
	@Override
	public final void onNetworkError(ShakeGame result, String url, int nextPage, PageInfo pageInfo) {
		bindData(result);
	}
	
	/**
	 * A null result, which is possible on any error path, triggers another request, until
	 * requestGame reaches its limit of attempts.
	 */
	private void bindData(final ShakeGame result) {
		if (result == null) {
			fragment.requestGame();
		} else {
			// The fragment's list is replaced first, so anything showNextGame reads from gameInfos
			// is already the new result list.
			fragment.gameInfos = result.getResults();
			fragment.showNextGame();
		}
	}
}
