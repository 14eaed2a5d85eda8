/*
 * Gson TypeToken subclass capturing List<PictorialItem>, the same type as PictorialItemListToken;
 * its fragment field is only stored.
 */
package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.bean.PictorialItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PictorialItemListAltToken extends TypeToken<List<PictorialItem>> {
    final PictorialListsFragment fragment;

    PictorialItemListAltToken(PictorialListsFragment pictoriallistsfragment) {
        fragment = pictoriallistsfragment;
    }
}
