// Stand-in for the project's events server that can't be had: match schedule, live battle data, chat room sends.
package com.telrorio.stub;

/*
 * DTO JSON fields. Times in ms, "s" = seconds.
 * TEAMS = teamAId, teamBId (long); teamAName, teamBName, teamALogo, teamBLogo (String). PICKS = pickAList, pickBList
 * (List<PickAListBean / PickBListBean>: avatar (String)).
 *  BaseDto<T>: code (int, 200 = ok), data (T), message (String)
 *  YunXinTokenDto: uid (String, phone or user id), accid (String, IM account), token (String, IM token)
 *  SendMsgDto: msgId (long), roomid (String), time (long)
 *  ChatMsgDto: msg (String) -- the JSON text an IM message carries as its content
 *  NameBean: name, date, time (String) -- UI only, filled by the app, never sent
 *  GetGameMathsBean: matchDate (long, the day's midnight), matchInfos (List<MatchInfosBean>)
 *   .MatchInfosBean: matchId, startTime, matchDate (long); TEAMS; leagueName (String); status (int 0 not started, 1 live,
 *    2 ended), bo, teamAScore, teamBScore (int, battles won); gameTime (long s, latest battle); bpVo (null unless live)
 *   .BpVoBean: number (int, battle no.), teamA (TeamABean), teamB (TeamBBean): killCount (int),
 *    pickList (List<PickListBean / PickListBeanX>: avatar (String))
 *  GameMatchHeadDto: matchId, roomid (long, 0 = chat closed), startTime (long); TEAMS; leagueName (String); status, bo,
 *   teamAScore, teamBScore (int)
 *  GameSaiKuangDto: battleId, winTeamId (long, 0 = none yet), gameTime (long s); TEAMS; number, status (int 1 ended,
 *   0 live), teamAScore, teamBScore (int, kills); PICKS
 *  GamingTopDto: as GameSaiKuangDto without number, plus teamATower, teamBTower, teamADragon, teamBDragon, teamAMoney,
 *   teamBMoney (int), liveVideo (List<LiveVideoBean>: name, url (String))
 *  GamingBpDto: teamA (TeamABean), teamB (TeamBBean): teamName, logo (String), killCount (int), banList
 *   (List<BanListBean / BanListBeanX>), pickList (List<PickListBean / PickListBeanX>): avatar (String), number (int,
 *   place in the draft's bans / picks, 1-10)
 *  GameMoneyDto: teamA, teamB (String, names); moneyDiff (List<MoneyDiffBean>: time (long s), diff (float, A minus B));
 *   sourceInfo (List<SourceInfoBean>: gameTime (long s), side (String "blue" = A, "red" = B), sourceType (int 0 tower,
 *   1 dragon))
 *  GamePlayerInfoDto: title1 (String, position); teamAKda, teamBKda (String "k/d/a"); teamAHitCount, teamBHitCount (int,
 *   cs); teamAInfo, teamBInfo: nickName, avatar, heroAvatar, skill1, skill2, side ("blue"/"red") (String), heroLevel
 *   (int), equips (List<String>, item image URLs)
 *  GameStrength1Bean: as in dto/ (datas: title, teamAInfo/teamBInfo: data (double), data2 (String shown), teamId (long))
 */

import static com.telrorio.stub.StubServer.o;

import com.telrorio.stub.Store.*;
import com.telrorio.stub.StubServer.*;
import java.util.*;
import java.util.stream.Collectors;

/**
 * /events/...: POST form fields; envelope {"code":200,"data":...,"message":"..."}. game/getMatchPage groups matches by day:
 * startTime and endTime = the days from one to the other, ascending; both 0 = yesterday to two days ahead; only startTime
 * (pull down) = the three match days before it, newest first (the app inserts them one by one at the top); only endTime
 * (load more) = the three match days after it. getBattleMsg gives the battle ids the battle calls take.
 */
final class EventRoutes extends StubServer.Routes {
  /** Draft order numbers of A's / B's bans and picks. */
  private static final int[][] BAN = {{1, 3, 5, 8, 10}, {2, 4, 6, 7, 9}}, PICK = {{1, 4, 5, 8, 9}, {2, 3, 6, 7, 10}};

  EventRoutes(Store s) { super(s, 200, "code", "message"); }

  @Override
  Object handle(String p, Req r) {
    switch (p) {
      case "yunxin/chatroom/getToken": return token(r);
      case "chatroom/getHotWords": // most sent first
        return s.seed.hotWords.stream().sorted(Comparator.comparing(w -> -s.hotCount.getOrDefault(w, 0))).collect(Collectors.toList());
      case "yunxin/chatroom/sendTextMessage": return send(r);
      case "game/getMatchPage": return matchPage(r.num("startTime", 0), r.num("endTime", 0));
      case "game/getMatchMsg": return head(match(r), true);
      case "game/getBattleMsg": return match(r).battles.stream().map(this::battleRow).collect(Collectors.toList());
      case "game/getLiveInfo": return live(battle(r));
      case "game/getBpMsg": return bp(battle(r));
      case "game/getMoneyMsg": return money(battle(r));
      case "game/getPlayersShow": return playersShow(battle(r));
      case "game/getStrengthMatch": return strength(r.needNum("teamAId"), r.needNum("teamBId"));
      default: throw noRoute(p);
    }
  }

  private Match match(Req r) {
    Match m = s.matches.get(r.needNum("matchId"));
    if (m == null) throw new Fail(404, "比赛不存在");
    return m;
  }

  private Battle battle(Req r) {
    Battle b = s.battles.get(r.needNum("battleId"));
    if (b == null) throw new Fail(404, "对局不存在");
    return b;
  }

  // ---- chat ----

  /** An IM account and token for the user given by uid (phone or id), else by the Bearer token, else a guest. */
  private Map<String, Object> token(Req r) {
    String uid = r.str("uid", "").trim();
    User u = s.byUid(uid);
    if (u == null && !uid.isEmpty()) throw new Fail(404, "用户不存在");
    if (u == null) u = s.byToken(r.bearer());
    ImAccount a = new ImAccount();
    a.accid = u != null ? "fe" + u.id : "guest" + Store.hex(4);
    a.token = Store.hex(16);
    a.nick = u != null ? u.name : r.str("name", "").isBlank() ? "游客" : r.str("name");
    a.icon = u != null ? s.img(u.avatar) : "";
    s.im.put(a.accid, a);
    return o("uid", u == null ? a.accid : u.phone != null && !u.phone.isEmpty() ? u.phone : String.valueOf(u.id), "accid", a.accid, "token", a.token);
  }

  /** Stores the message in the match's room with the sender's name, icon and id; hot = 1 only for a hot word. */
  private Map<String, Object> send(Req r) {
    long room = r.needNum("roomid");
    Match m = s.byRoom(room);
    if (m == null) throw new Fail(404, "聊天室不存在");
    if (s.room(m) == 0) throw new Fail(403, "比赛开始前三个小时开放聊天室");
    User u = s.byUid(r.need("uid"));
    if (u == null) throw new Fail(401, "用户不存在，请先登录");
    String text = r.need("textMessage");
    int hot = (int) r.num("hot", 0);
    if (hot == 1 && !s.seed.hotWords.contains(text)) throw new Fail(422, "不是热词");
    if (hot == 1) s.hotCount.merge(text, 1, Integer::sum);
    ChatMsg c = s.addChat(room, text, "fe" + u.id, u.name, u.avatar, String.valueOf(u.id), hot, System.currentTimeMillis());
    return o("msgId", c.id, "roomid", String.valueOf(room), "time", c.time);
  }

  // ---- schedule ----

  private List<Map<String, Object>> matchPage(long start, long end) {
    if (start > 0 && end > 0 && start > end) throw new Fail(400, "startTime 不能晚于 endTime");
    long today = Store.dayStart(System.currentTimeMillis());
    TreeMap<Long, List<Match>> days = new TreeMap<>();
    s.matches.values().stream().sorted(Comparator.comparingLong(m -> m.start))
        .forEach(m -> days.computeIfAbsent(Store.dayStart(m.start), d -> new ArrayList<>()).add(m));
    NavigableMap<Long, List<Match>> sel = start > 0 && end > 0 ? days.subMap(Store.dayStart(start), true, Store.dayStart(end), true)
        : start == 0 && end == 0 ? days.subMap(today - Store.DAY, true, today + 2 * Store.DAY, true)
        : start > 0 ? days.headMap(Store.dayStart(start), false).descendingMap() : days.tailMap(Store.dayStart(end), false);
    boolean newestFirst = start > 0 && end == 0;
    List<Map<String, Object>> out = new ArrayList<>();
    for (Map.Entry<Long, List<Match>> e : sel.entrySet()) {
      if ((start == 0) != (end == 0) && out.size() == 3) break;
      List<Object> infos = new ArrayList<>();
      for (Match m : e.getValue()) infos.add(newestFirst ? 0 : infos.size(), matchInfo(m));
      out.add(o("matchDate", e.getKey(), "matchInfos", infos));
    }
    return out;
  }

  private Map<String, Object> head(Match m, boolean room) {
    Map<String, Object> h = o("matchId", m.id, "leagueName", s.leagues.get(m.league).name, "startTime", m.start,
        "status", m.status, "bo", m.bo, "teamAScore", s.score(m, "a"), "teamBScore", s.score(m, "b"));
    if (room) h.put("roomid", s.room(m));
    return teams(h, m);
  }

  private Map<String, Object> matchInfo(Match m) {
    Battle b = m.battles.isEmpty() ? null : m.battles.get(m.battles.size() - 1);
    Map<String, Object> h = head(m, false);
    h.put("matchDate", Store.dayStart(m.start));
    h.put("gameTime", b == null ? 0 : b.time);
    h.put("bpVo", m.status != 1 || b == null ? null : o("number", b.n, "teamA", o("killCount", b.a.k, "pickList", avatars(b.picks[0])),
        "teamB", o("killCount", b.b.k, "pickList", avatars(b.picks[1]))));
    return h;
  }

  private Map<String, Object> teams(Map<String, Object> h, Match m) {
    h.putAll(o("teamAId", m.a, "teamBId", m.b, "teamAName", s.name(m.a), "teamBName", s.name(m.b), "teamALogo", s.logo(m.a), "teamBLogo", s.logo(m.b)));
    return h;
  }

  private List<Object> avatars(long[] heroes) {
    return Arrays.stream(heroes).mapToObj(h -> o("avatar", s.heroImg(h))).collect(Collectors.toList());
  }

  // ---- battles ----

  private Map<String, Object> battleRow(Battle b) {
    return teams(o("battleId", b.id, "number", b.n, "status", b.status, "winTeamId", "a".equals(b.win) ? b.m.a : "b".equals(b.win) ? b.m.b : 0L,
        "teamAScore", b.a.k, "teamBScore", b.b.k, "gameTime", b.time, "pickAList", avatars(b.picks[0]), "pickBList", avatars(b.picks[1])), b.m);
  }

  private Map<String, Object> live(Battle b) {
    Map<String, Object> h = battleRow(b);
    h.remove("number");
    h.putAll(o("teamATower", b.a.t, "teamBTower", b.b.t, "teamADragon", b.a.d, "teamBDragon", b.b.d, "teamAMoney", b.a.g, "teamBMoney", b.b.g,
        "liveVideo", s.leagues.get(b.m.league).lives.stream().map(l -> o("name", l.name, "url", l.url)).collect(Collectors.toList())));
    return h;
  }

  private Map<String, Object> bp(Battle b) {
    Map<String, Object> out = new LinkedHashMap<>();
    for (int i = 0; i < 2; i++) {
      long team = i == 0 ? b.m.a : b.m.b;
      out.put(i == 0 ? "teamA" : "teamB", o("teamName", s.name(team), "logo", s.logo(team), "killCount", (i == 0 ? b.a : b.b).k,
          "banList", draft(b.bans[i], BAN[i]), "pickList", draft(b.picks[i], PICK[i])));
    }
    return out;
  }

  private List<Object> draft(long[] heroes, int[] order) {
    List<Object> out = new ArrayList<>();
    for (int i = 0; i < heroes.length && i < order.length; i++) out.add(o("avatar", s.heroImg(heroes[i]), "number", order[i]));
    return out;
  }

  private Map<String, Object> money(Battle b) {
    List<Object> src = new ArrayList<>();
    for (int i = 0; i + 2 < b.events.length; i += 3)
      src.add(o("gameTime", b.events[i], "side", b.events[i + 1] == 0 ? "blue" : "red", "sourceType", b.events[i + 2]));
    return o("teamA", s.name(b.m.a), "teamB", s.name(b.m.b),
        "moneyDiff", Arrays.stream(b.gold).map(g -> o("time", g[0], "diff", g[1])).collect(Collectors.toList()), "sourceInfo", src);
  }

  /** The two teams' players side by side by position; empty when the battle has no player data. */
  private List<Map<String, Object>> playersShow(Battle b) {
    List<long[]> a = new ArrayList<>(), z = new ArrayList<>();
    for (long[] r : b.players) (s.players.get(r[0]).team == b.m.a ? a : z).add(r);
    List<Map<String, Object>> out = new ArrayList<>();
    for (int i = 0; i < Math.min(a.size(), z.size()); i++) {
      long[] x = a.get(i), y = z.get(i);
      out.add(o("title1", s.players.get(x[0]).pos, "teamAKda", x[2] + "/" + x[3] + "/" + x[4], "teamBKda", y[2] + "/" + y[3] + "/" + y[4],
          "teamAHitCount", x[5], "teamBHitCount", y[5], "teamAInfo", player(x, "blue"), "teamBInfo", player(y, "red")));
    }
    return out;
  }

  private Map<String, Object> player(long[] r, String side) {
    Player p = s.players.get(r[0]);
    List<String> spells = s.seed.spells.getOrDefault(p.pos, List.of("", ""));
    List<String> equips = new ArrayList<>();
    for (int i = 12; i < r.length; i++) equips.add(s.img(s.seed.items.get((int) r[i])));
    return o("nickName", p.nick, "avatar", s.img(p.avatar), "heroAvatar", s.heroImg(r[1]), "heroLevel", r[11],
        "skill1", s.img(spells.get(0)), "skill2", s.img(spells.get(1)), "equips", equips, "side", side);
  }

  // ---- strength comparison ----

  private Map<String, Object> strength(long a, long b) {
    if (!s.teams.containsKey(a) || !s.teams.containsKey(b)) throw new Fail(404, "战队不存在");
    Agg x = s.teamAgg(a, null), y = s.teamAgg(b, null);
    int[] h2h = new int[2];
    for (Battle bt : s.ended(a, null)) if (bt.m.a == b || bt.m.b == b) h2h[(bt.m.a == a) == "a".equals(bt.win) ? 0 : 1]++;
    List<Object> rows = new ArrayList<>();
    row(rows, "胜率", a, b, Store.pct(x.win, x.play), Store.pct(y.win, y.play), "%");
    row(rows, "KDA", a, b, Store.kda(x.k, x.as, x.d), Store.kda(y.k, y.as, y.d), "");
    row(rows, "场均击杀", a, b, Store.avg(x.k, x.play), Store.avg(y.k, y.play), "");
    row(rows, "场均死亡", a, b, Store.avg(x.d, x.play), Store.avg(y.d, y.play), "");
    row(rows, "一血率", a, b, Store.pct(x.fb, x.play), Store.pct(y.fb, y.play), "%");
    row(rows, "场均推塔", a, b, Store.avg(x.t, x.play), Store.avg(y.t, y.play), "");
    row(rows, "场均小龙", a, b, Store.avg(x.dr, x.play), Store.avg(y.dr, y.play), "");
    row(rows, "分均经济", a, b, Store.avg(x.g, x.secs / 60.0), Store.avg(y.g, y.secs / 60.0), "");
    row(rows, "交手胜场", a, b, h2h[0], h2h[1], "胜");
    return o("datas", rows);
  }

  private static void row(List<Object> rows, String title, long a, long b, double va, double vb, String unit) {
    rows.add(o("title", title, "teamAInfo", o("data", va, "data2", fmt(va) + unit, "teamId", a), "teamBInfo", o("data", vb, "data2", fmt(vb) + unit, "teamId", b)));
  }

  private static String fmt(double v) { return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v); }
}
