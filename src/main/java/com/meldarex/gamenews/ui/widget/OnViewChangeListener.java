package com.meldarex.gamenews.ui.widget;

/**
 * Listener for a change of the shown view, given its position.
 */
public interface OnViewChangeListener {
	/**
	 * onViewChange
	 * 
	 * @param position
	 * @return void
	 */
	public void OnViewChange(int position);
}
