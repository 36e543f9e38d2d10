// Stand-in for the NetEase IM SDK's ChatRoomService: enters rooms on the IM server (im/enter, im/exit), pulls their history (im/history), and polls each entered room (im/poll) for new messages, which go to ChatRoomServiceObserver's observers on the main thread.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatRoomService {
    /** Code of an entry attempted before the IM login. */
    public static final int NOT_LOGGED_IN = 1000;
    /**
     * New messages come from polling each entered room once every POLL_MILLIS, so they can arrive
     * a second or more late. The NIM SDK pushes them over its connection to the server instead.
     */
    static final long POLL_MILLIS = 1000;
    private final Map<String, Thread> pollers = new ConcurrentHashMap<>();

    /**
     * retryCount is ignored here, so a failed entry fails at once; the NIM SDK retries the entry
     * up to that many times.
     */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return new InvocationFuture<>(() -> {
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                throw new NIMClient.Failure(NOT_LOGGED_IN, "not logged in");
            }
            String room = data.getRoomId();
            JSONObject entered = (JSONObject) NIMClient.call("enter", "session", AuthService.session, "roomId", room);
            List<ChatRoomMessage> last = history(room, System.currentTimeMillis() + 1, 1);
            long after = last.isEmpty() ? 0 : last.get(0).getId();
            Thread poller = new Thread(() -> poll(room, after), "im-room-" + room);
            poller.setDaemon(true);
            Thread old = pollers.put(room, poller);
            if (old != null) old.interrupt();
            poller.start();
            return new EnterChatRoomResultData(entered.getJSONObject("member").optString("account"));
        });
    }

    public void exitChatRoom(String roomId) {
        Thread poller = roomId == null ? null : pollers.remove(roomId);
        if (poller != null) {
            poller.interrupt();
            new InvocationFuture<>(() -> NIMClient.call("exit", "session", AuthService.session, "roomId", roomId));
        }
    }

    /** The messages before time, newest first. */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long time, int limit, QueryDirectionEnum direction) {
        return new InvocationFuture<>(() -> history(roomId, time, limit));
    }

    private static List<ChatRoomMessage> history(String roomId, long before, int limit) throws Exception {
        return messages((JSONArray) NIMClient.call("history", "session", AuthService.session, "roomId", roomId, "before", before, "limit", limit));
    }

    /** Asks for the messages after the last one seen, every POLL_MILLIS, until the room is left. */
    private void poll(String room, long after) {
        while (pollers.get(room) == Thread.currentThread()) {
            try {
                Thread.sleep(POLL_MILLIS);
                List<ChatRoomMessage> fresh = messages((JSONArray) NIMClient.call("poll", "session", AuthService.session, "roomId", room, "after", after));
                if (!fresh.isEmpty() && pollers.get(room) == Thread.currentThread()) {
                    after = fresh.get(fresh.size() - 1).getId();
                    NIMClient.runOnMain(() -> NIMClient.getService(ChatRoomServiceObserver.class).deliver(fresh));
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                // the next round asks again
            }
        }
    }

    private static List<ChatRoomMessage> messages(JSONArray array) {
        List<ChatRoomMessage> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new ChatRoomMessage(array.optJSONObject(i)));
        }
        return list;
    }
}
