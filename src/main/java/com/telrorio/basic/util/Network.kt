/*
 * Reports whether the device's active network is connected, and whether it is connected over
 * Wi-Fi, by reading the ConnectivityManager's active network info.
 */
package com.telrorio.basic.util

import android.content.Context
import android.net.ConnectivityManager

// Called both as isConnected(ctx) and as ctx.isConnected(); the extension forms get their own JVM names.

fun isConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network gives null here, which reads as not connected because null == true is
    // false.
    return cm.activeNetworkInfo?.isConnected == true
}

fun isWifiConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = cm.activeNetworkInfo
    return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
}

/**
 * Without a distinct name, this and the top-level function would compile to the same static
 * signature.
 */
@JvmName("isConnectedExt")
fun Context.isConnected(): Boolean = isConnected(this)

@JvmName("isWifiConnectedExt")
fun Context.isWifiConnected(): Boolean = isWifiConnected(this)
