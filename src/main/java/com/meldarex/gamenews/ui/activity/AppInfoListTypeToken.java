/*
 * Subclassing Gson's TypeToken keeps the full generic type List<AppInfo> at runtime, so Gson can
 * turn a JSON array into AppInfo objects.
 */
package com.meldarex.gamenews.ui.activity;

import com.meldarex.gamenews.bean.AppInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AppInfoListTypeToken extends TypeToken<List<AppInfo>> {
    
    final MoreGameActivity activity;
    
    AppInfoListTypeToken(MoreGameActivity activity) {
        this.activity = activity;
    }
    
}
