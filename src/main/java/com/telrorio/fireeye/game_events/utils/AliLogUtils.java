package com.telrorio.fireeye.game_events.utils;

import com.aliyun.sls.android.sdk.LogClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Analytics logs to the log service, one upload per call, off the main thread. */
public class AliLogUtils {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void asyncUploadLog(Map<String, String> params, String topic) {
        final Map<String, String> contents = new HashMap<>(params);
        contents.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        executor.execute(() -> LogClient.getInstance().post(topic, contents));
    }
}
