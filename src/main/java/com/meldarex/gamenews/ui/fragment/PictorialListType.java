/*
 * Gson TypeToken capturing List<PictorialItem> for deserialising the pictorial list; the stored
 * fragment is unused here.
 */
package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.bean.PictorialItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PictorialListType extends TypeToken<List<PictorialItem>> {
    final PictorialListsFragment fragment;

    PictorialListType(PictorialListsFragment fragment) {
        this.fragment = fragment;
    }
}
