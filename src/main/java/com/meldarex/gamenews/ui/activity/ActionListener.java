/*
 * Callback that tells a listener whether to show or hide an action.
 */
package com.meldarex.gamenews.ui.activity;

public interface ActionListener {
    public void isShowAction(boolean isShow);
}
