package com.telrorio.fireeye.game_events.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrorio.models.base.ModelManager;

/** Values in named SharedPreferences files of the app context that ModelManager holds. */
public class SPUtil {
    private static SharedPreferences prefs(String spName) {
        return ModelManager.Companion.getShared().getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void putData(String spName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(spName).edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, value.toString());
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getData(String spName, String key, Class<T> cls, T def) {
        SharedPreferences sp = prefs(spName);
        if (!sp.contains(key)) return def;
        if (cls == Integer.class) return (T) Integer.valueOf(sp.getInt(key, 0));
        if (cls == Long.class) return (T) Long.valueOf(sp.getLong(key, 0L));
        if (cls == Float.class) return (T) Float.valueOf(sp.getFloat(key, 0f));
        if (cls == Boolean.class) return (T) Boolean.valueOf(sp.getBoolean(key, false));
        return (T) sp.getString(key, null);
    }
}
