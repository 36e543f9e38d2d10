// Stand-in for the NetEase IM SDK's ChatRoomMessage: one message of a room as the IM server keeps it.
package com.netease.nimlib.sdk.chatroom.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChatRoomMessage {
    private final long id;
    private final String content;
    private final long time;
    private final String fromNick;
    private final Map<String, Object> remoteExtension = new HashMap<>();

    /** From the server's JSON: id, content, time, fromNick and the remoteExtension object. */
    public ChatRoomMessage(JSONObject json) {
        id = json.optLong("id");
        content = json.optString("content");
        time = json.optLong("time");
        fromNick = json.optString("fromNick");
        JSONObject ext = json.optJSONObject("remoteExtension");
        if (ext != null) {
            for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                String key = keys.next();
                remoteExtension.put(key, ext.opt(key));
            }
        }
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getFromNick() {
        return fromNick;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }
}
