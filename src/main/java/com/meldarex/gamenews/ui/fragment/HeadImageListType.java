/*
 * Gson TypeToken capturing ArrayList<HeadImageItem> for deserialising head image lists; the stored
 * fragment is unused here.
 */
package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.bean.HeadImageItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class HeadImageListType extends TypeToken<ArrayList<HeadImageItem>>{
    final PictorialListsFragment fragment;

    HeadImageListType(PictorialListsFragment fragment) {
        this.fragment = fragment;
    }
}
