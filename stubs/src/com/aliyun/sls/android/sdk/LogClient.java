// Stand-in for the Aliyun Log Service client (the log service can't be had): keeps and prints each log it is given.
package com.aliyun.sls.android.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogClient {
    private static final LogClient instance = new LogClient();
    private final List<Map<String, String>> posted = Collections.synchronizedList(new ArrayList<>());

    public static LogClient getInstance() {
        return instance;
    }

    /** Sends one log: its contents plus "__topic__". */
    public void post(String topic, Map<String, String> contents) {
        Map<String, String> log = new HashMap<>(contents);
        log.put("__topic__", topic);
        posted.add(log);
        System.out.println("log " + log);
    }

    /** The logs sent so far, oldest first. */
    public List<Map<String, String>> getPosted() {
        synchronized (posted) {
            return new ArrayList<>(posted);
        }
    }
}
