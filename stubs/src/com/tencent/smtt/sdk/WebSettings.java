// Stand-in for Tencent X5's WebSettings: its cache modes, with the platform values (the stand-in WebView has platform settings).
package com.tencent.smtt.sdk;

public abstract class WebSettings {
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
}
