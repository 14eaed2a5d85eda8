/*
 * Reacts to the left menu's load on the handler's thread: ASYNC_OK refreshes the category tags
 * through fragment.notifyCategoryTags, and ASYNC_FAILD shows an error toast. Any other message is
 * ignored.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.meldarex.gamenews.utils.ToastUtil;

final class LeftMenuHandler extends Handler {
    final LeftMenuFragment fragment;
    LeftMenuHandler(LeftMenuFragment leftmenufragment) {
        fragment = leftmenufragment;
    }
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case LeftMenuFragment.ASYNC_FAILD:
                // An ASYNC_FAILD message shows an error toast for 5000 ms.
                ToastUtil.show(fragment.getActivity(), " Sorry, The data have some error!", 5000);
                break;
            case LeftMenuFragment.ASYNC_OK:
                fragment.notifyCategoryTags();
                break;
        }
    }
}
