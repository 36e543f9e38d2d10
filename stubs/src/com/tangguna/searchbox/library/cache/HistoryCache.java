// Stands in for the SearchBox library's search history store (a JSON array in shared preferences).
package com.tangguna.searchbox.library.cache;

import android.content.Context;
import org.json.JSONArray;
import java.util.List;

public class HistoryCache {
    private static final String NAME = "search_history";

    public static void saveHistory(Context context, String json) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(NAME, json).apply();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(NAME).apply();
    }

    public static String toJsonArray(List<String> list) {
        return new JSONArray(list).toString();
    }
}
