/*
 * Static helpers that format times, read the app's channel and version from the package manager,
 * and hide the keyboard through the Kotlin extension.
 */
package com.telrorio.fireeye.game_events.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.telrorio.fireeye.util.ExtensionsKt;
import com.telrorio.models.base.ModelManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * Index 0 is Sunday because Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday;
     * Monday gives 2 - 1 = 1.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Formats a time in ms with the pattern, e.g. "MM/dd". */
    public static String getDateToString(long ms, String pattern) {
        // A new formatter is made on each call, as SimpleDateFormat is not safe to share across
        // threads; the device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /** Weekday of a time in ms, "周一" ... "周日". */
    public static String getWeek(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static void hideKeyboard(View view) {
        ExtensionsKt.hideKeyboard(view);
    }

    /** The app's distribution channel: manifest meta-data "CHANNEL", "" when not set. */
    public static String getChannel() {
        Context context = ModelManager.Companion.getShared().getContext();
        try {
            // GET_META_DATA is what fills metaData; without it the field stays null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            // A numeric manifest value is read as a number, so toString() turns it back into text.
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's versionCode from the package manager. */
    public static int getVersionCode() {
        Context context = ModelManager.Companion.getShared().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
