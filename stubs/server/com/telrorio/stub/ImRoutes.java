// Stand-in for the IM service (NetEase chat rooms) that the project can't have: login, rooms, history and polling.
package com.telrorio.stub;

/*
 * IM endpoints: POST JSON (form fields also accepted); envelope {"code":200,"data":...,"message":"..."}.
 *  /im/login   {account, token}            -> {account, nick, session}     302 if the token is not the one
 *                                                                           events/yunxin/chatroom/getToken handed out
 *  /im/enter   {session, roomId}           -> {roomId, name, onlineCount, member:{account, nick, icon}}
 *                                              404 no such room, 403 room not open yet (opens 3 h before the match)
 *  /im/exit    {session, roomId}           -> true
 *  /im/history {session, roomId, before?, beforeId?, limit?}
 *                                          -> messages with time < before (ms, default now) and id < beforeId,
 *                                             newest first, at most limit (default and max 100)
 *  /im/poll    {session, roomId, after?, limit?}
 *                                          -> messages with id > after (default 0), oldest first, at most limit
 *  401 = unknown session. A message: {id, roomId, text, content, fromAccount, fromNick, time,
 *  remoteExtension:{name, icon, uid, hot}}; content is the ChatMsgDto JSON {"msg": text} the app parses.
 *  Messages are sent through events/yunxin/chatroom/sendTextMessage.
 */

import static com.telrorio.stub.StubServer.o;

import com.telrorio.stub.Store.*;
import com.telrorio.stub.StubServer.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class ImRoutes extends StubServer.Routes {
  private final Map<String, String> sessions = new HashMap<>();
  private final Map<Long, Set<String>> members = new HashMap<>();

  ImRoutes(Store s) { super(s, 200, "code", "message"); }

  @Override
  Object handle(String p, Req r) {
    switch (p) {
      case "login": return login(r);
      case "enter": return enter(r);
      case "exit": {
        ImAccount a = session(r);
        Set<String> in = members.get(r.needNum("roomId"));
        return in != null && in.remove(a.accid);
      }
      case "history": {
        session(r);
        long before = r.num("before", System.currentTimeMillis() + 1), beforeId = r.num("beforeId", Long.MAX_VALUE);
        return list(r, c -> c.time < before && c.id < beforeId, true);
      }
      case "poll": {
        session(r);
        long after = r.num("after", 0);
        return list(r, c -> c.id > after, false);
      }
      default: throw noRoute(p);
    }
  }

  private Map<String, Object> login(Req r) {
    ImAccount a = s.im.get(r.need("account"));
    if (a == null || !a.token.equals(r.need("token"))) throw new Fail(302, "账号或token错误");
    String session = Store.hex(16);
    sessions.put(session, a.accid);
    return o("account", a.accid, "nick", a.nick, "session", session);
  }

  private ImAccount session(Req r) {
    String accid = sessions.get(r.need("session"));
    if (accid == null) throw new Fail(401, "请先登录");
    return s.im.get(accid);
  }

  private Map<String, Object> enter(Req r) {
    ImAccount a = session(r);
    long room = r.needNum("roomId");
    Match m = s.byRoom(room);
    if (m == null) throw new Fail(404, "聊天室不存在");
    if (s.room(m) == 0) throw new Fail(403, "聊天室未开放");
    Set<String> in = members.computeIfAbsent(room, k -> new HashSet<>());
    in.add(a.accid);
    return o("roomId", room, "name", s.leagues.get(m.league).name + " " + s.name(m.a) + " vs " + s.name(m.b),
        "onlineCount", in.size(), "member", o("account", a.accid, "nick", a.nick, "icon", a.icon));
  }

  private List<Map<String, Object>> list(Req r, Predicate<ChatMsg> when, boolean newestFirst) {
    long room = r.needNum("roomId"), limit = Math.max(1, Math.min(100, r.num("limit", 100)));
    if (s.byRoom(room) == null) throw new Fail(404, "聊天室不存在");
    return s.chat.stream().filter(c -> c.room == room && when.test(c))
        .sorted((x, y) -> newestFirst ? Long.compare(y.id, x.id) : Long.compare(x.id, y.id))
        .limit(limit).map(this::message).collect(Collectors.toList());
  }

  private Map<String, Object> message(ChatMsg c) {
    return o("id", c.id, "roomId", c.room, "text", c.text, "content", StubServer.GSON.toJson(o("msg", c.text)),
        "fromAccount", c.from, "fromNick", c.nick, "time", c.time, "remoteExtension", c.ext);
  }
}
