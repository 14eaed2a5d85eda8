/*
 * Callback reporting whether a GIF parse succeeded, plus a status code.
 */
package com.meldarex.gamenews.ui.widget;

/**
 * 此接口用于处理Gif文件解析的不同状态的回调。
 */
public interface GifAction {
  public void parseOk(boolean ok , int parseStatus);
}
