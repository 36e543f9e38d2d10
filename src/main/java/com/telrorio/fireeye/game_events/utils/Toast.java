package com.telrorio.fireeye.game_events.utils;

import android.content.Context;

/** Shows a short toast at once. */
public class Toast {
    public static void makeText(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
