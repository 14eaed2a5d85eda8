/*
 * Gson TypeToken subclass that captures List<PictorialItem> so Gson can deserialise picture item
 * lists; its fragment field is only stored.
 */
package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.bean.PictorialItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PictorialItemListToken extends TypeToken<List<PictorialItem>> {
    final PictorialListsFragment fragment;

    PictorialItemListToken(PictorialListsFragment pictoriallistsfragment) {
        fragment = pictoriallistsfragment;
    }
}
