/*
 * Handles a tap on a focus image: when the fragment holds an item, it opens that item through
 * UIUtils.SetUp, then logs a MainFocus event with TCAgent that carries the slot position and an
 * article id taken from the URL.
 */
package com.meldarex.gamenews.ui.fragment;

import android.view.View;

import com.meldarex.gamenews.utils.UIUtils;
import com.meldarex.gamenews.utils.UMengUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

final class AutoImageClickListener implements View.OnClickListener {
    final AutoImageFragment fragment;
    AutoImageClickListener(AutoImageFragment autoimagefragment) {
        fragment = autoimagefragment;
    }
    @Override
    public final void onClick(View view) {
        // With no item bound, the tap does nothing.
        if (fragment.item != null) {
            String url = fragment.item.getUrl();
            UIUtils.SetUp(fragment.item.getMenuType(), fragment.getActivity(), url, fragment.item.getMenuName());
            String articleId = UMengUtils.getArchiveId(url);
            HashMap<String, String> map = new HashMap<String, String>();
            // L holds the slot position, and U holds the id that UMengUtils.getArchiveId extracts
            // from the URL.
            map.put("L", String.valueOf(fragment.position));
            map.put("U", articleId);
            TCAgent.onEvent(fragment.getActivity(), "MainFocus", "\u7B2C" + fragment.position + "\u4E2A", map);
        }
    }
}
