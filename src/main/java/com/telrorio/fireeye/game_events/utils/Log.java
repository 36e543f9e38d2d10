/*
 * Forwards info messages to Android's log under the given tag.
 */
package com.telrorio.fireeye.game_events.utils;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
