package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.bean.ShakeGameInfo;

/**
 * 摇一摇事件回调
 *
 */
public interface ShakeOptionListener {

	/**
	 * 跳转到精彩画报列表
	 */
	public void jumpPictorial();
	
	/**
	 * 切换页面
	 * @param newPosition 需要切换后的页面position
	 */
	public void showFragment(int newPosition);
	
	/**
	 * 给fragment传递游戏信息
	 * @param bundle
	 */
	public void setBundle(ShakeGameInfo bundle);
	
	/**
	 * 获取游戏信息
	 */
	public ShakeGameInfo getBundle();
}
