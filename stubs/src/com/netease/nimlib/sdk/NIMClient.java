// Stand-in for the NetEase IM SDK's NIMClient: talks to the IM server at SDKOptions.serverConfig.lbs (the stub server's /im/ paths) over HTTP on one background thread, and delivers to the main thread.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NIMClient {
    /** A reply of the IM server with a code other than 200. */
    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final ExecutorService IM_THREAD = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static String serverUrl;
    private static boolean configured;
    private static volatile StatusCode status = StatusCode.UNLOGIN;

    /** Must run in Application.onCreate, before initSDK. A login info logs in at once. */
    public static void config(Context context, com.netease.nimlib.sdk.auth.LoginInfo info, SDKOptions options) {
        configured = true;
        serverUrl = options != null && options.serverConfig != null ? options.serverConfig.lbs : null;
        if (info != null) {
            getService(com.netease.nimlib.sdk.auth.AuthService.class).login(info);
        }
    }

    /**
     * In this stub initSDK only checks that config ran and sets nothing up, unlike the NIM SDK,
     * where this call initializes the SDK.
     */
    public static void initSDK() {
        if (!configured) {
            throw new IllegalStateException("NIMClient.config was not called in Application.onCreate");
        }
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** Set by the auth stand-in. */
    public static void setStatus(StatusCode code) {
        status = code;
    }

    /**
     * Unlike the NIM SDK, which hands out its own implementations of its service interfaces, this
     * stub builds one instance of the given class through its no-argument constructor and keeps it
     * for later calls; a class without such a constructor throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            SERVICES.put(clazz, service);
        }
        return (T) service;
    }

    public static void runInBackground(Runnable r) {
        IM_THREAD.execute(r);
    }

    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }

    /** POSTs the form fields (name, value, ...) to the IM server and returns the reply's data. */
    public static Object call(String path, Object... fields) throws IOException, Failure {
        if (serverUrl == null) {
            throw new IOException("no IM server configured");
        }
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        } finally {
            c.disconnect();
        }
        try {
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            if (reply.optInt("code") != 200) {
                throw new Failure(reply.optInt("code"), reply.optString("message"));
            }
            return reply.opt("data");
        } catch (org.json.JSONException e) {
            throw new IOException("bad IM reply: " + c.getResponseCode(), e);
        }
    }
}
