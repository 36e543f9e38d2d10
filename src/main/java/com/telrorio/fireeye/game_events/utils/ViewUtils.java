/*
 * Loads a URL into an image view with Glide, bound to the context's lifecycle; the second form
 * shows the placeholder while loading and keeps it when the load fails.
 */
package com.telrorio.fireeye.game_events.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ViewUtils {
    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
