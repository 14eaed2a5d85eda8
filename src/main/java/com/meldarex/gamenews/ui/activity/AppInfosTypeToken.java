/*
 * Subclassing Gson's TypeToken keeps the generic type List<AppInfo> at runtime, so a JSON array
 * can be read as AppInfo objects.
 */
package com.meldarex.gamenews.ui.activity;

import com.meldarex.gamenews.bean.AppInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AppInfosTypeToken extends TypeToken<List<AppInfo>> {
    
    final MoreGameActivity activity;
    
    AppInfosTypeToken(MoreGameActivity activity) {
        this.activity = activity;
    }
    
}
