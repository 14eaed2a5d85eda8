/*
 * Gson TypeToken subclass that captures the generic type List<HeadImageItem> for deserialising
 * head image lists; its fragment field is only stored.
 */
package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.bean.HeadImageItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class HeadImageListToken extends TypeToken<List<HeadImageItem>> {
    final PictorialListsFragment fragment;

    HeadImageListToken(PictorialListsFragment pictoriallistsfragment) {
        fragment = pictoriallistsfragment;
    }
}
