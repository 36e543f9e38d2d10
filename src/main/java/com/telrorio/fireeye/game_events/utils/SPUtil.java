/*
 * Each call fetches the named private preferences file from ModelManager's shared context; getData
 * returns the stored string, or def when the key is absent.
 */
package com.telrorio.fireeye.game_events.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrorio.models.base.ModelManager;

/** Values in named SharedPreferences files of the app context that ModelManager holds. */
public class SPUtil {
    private static SharedPreferences prefs(String spName) {
        return ModelManager.Companion.getShared().getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void putData(String spName, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a getData right
        // after already sees the value.
        prefs(spName).edit().putString(key, value).apply();
    }

    public static String getData(String spName, String key, Class<String> cls, String def) {
        return prefs(spName).getString(key, def);
    }
}
