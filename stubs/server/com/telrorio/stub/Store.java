// Stand-in for the project's servers that can't be had: the in-memory state they share, loaded from the seed file.
package com.telrorio.stub;

import static com.telrorio.stub.StubServer.o;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

/** Seed shapes (field names as in seed.json), live state, and statistics computed from the battles. */
final class Store {
  static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
  static final SecureRandom RND = new SecureRandom();

  static class League { long id; String name, leagueKey, game; List<Live> lives = new ArrayList<>(); }
  static class Live { String name, url; }
  static class Team { long id, league; String name, logo; }
  static class Hero { long id; String name, avatar; }
  static class Player { long id, team; String nick, real, pos, country, avatar, intro; }
  /** A battle side: kills, assists, towers, dragons, barons, gold. */
  static class Side { int k, as, t, d, bn, g; }
  /** status 1 ended / 0 live; win, fb (first blood) = "a"/"b"; time in s; gold = [s, A-B gold]; events = flat triples
   *  [s, 0 blue(A)/1 red(B), 0 tower/1 dragon]; players = [id, hero, k, d, a, cs, gold, damage, taken, wards placed,
   *  wards killed, level, item index...], A's five then B's, by position. */
  static class Battle { long id; int n, status, time; String win, fb; Side a, b; long[][] picks, bans, players = new long[0][]; int[][] gold; int[] events; transient Match m; }
  /** status 0 not started / 1 live / 2 ended; day = offset from today's midnight; time = HH:mm. */
  static class Match { long id, league, a, b, room; int bo, day, status; String time; List<Battle> battles = new ArrayList<>(); transient long start; }
  static class Topic { int id, read; String name; }
  /** ago = hours before the server started. */
  static class Article { int id, member, show, like, visit, ago; String title, author, avatar, vedio, duration, text; boolean top;
    List<String> img = new ArrayList<>(); List<Integer> topics = new ArrayList<>(); List<Long> teams = new ArrayList<>(); transient long time; }
  static class Banner { int id, type; String img, href; }
  static class User { int id, gender; String phone, name, avatar, birthday, third; boolean push, wifi; Set<Integer> likes = new HashSet<>(); }
  static class MsgType { int type; String title, from, avatar; boolean official; }
  /** user = owner's phone, or "*" for every user (new users too); ago in hours. */
  static class Msg { int id, type, ago; String user, title, message; boolean read; transient long time; transient int owner; }
  /** ago in minutes. */
  static class Chat { long room; String name, icon, uid, text; int ago, hot; }
  static class Seed { String imgBase; List<League> leagues; List<Team> teams; List<Hero> heroes; List<String> items, hotWords;
    Map<String, List<String>> spells; List<Player> players; List<Match> matches; List<Topic> topics; List<Article> articles;
    List<Banner> banners; List<User> users; List<MsgType> msgTypes; List<Msg> messages; List<Chat> chat; }

  static final class Blob { final byte[] data; final String type; Blob(byte[] d, String t) { data = d; type = t; } }
  static final class Captcha { String code; boolean bind; long sent; }
  static final class ImAccount { String accid, token, nick, icon; }
  static final class ChatMsg { long id, room, time; String text, from, nick; Map<String, Object> ext; }

  final Seed seed;
  final Map<Long, League> leagues = new LinkedHashMap<>();
  final Map<Long, Team> teams = new LinkedHashMap<>();
  final Map<Long, Hero> heroes = new HashMap<>();
  final Map<Long, Player> players = new LinkedHashMap<>();
  final Map<Long, Match> matches = new LinkedHashMap<>();
  final Map<Long, Battle> battles = new HashMap<>();
  final Map<Integer, Topic> topics = new LinkedHashMap<>();
  final List<Article> articles;
  final List<User> users;
  final List<Msg> msgs = new ArrayList<>();
  final List<ChatMsg> chat = new ArrayList<>();
  final Map<String, Integer> tokens = new HashMap<>(), hotCount = new HashMap<>();
  final Map<String, Captcha> captchas = new HashMap<>();
  final Map<String, Blob> files = new HashMap<>();
  final Map<String, ImAccount> im = new HashMap<>();
  final List<Object> feedback = new ArrayList<>();
  int msgSeq, fileSeq;
  long chatSeq;

  static Store load() throws IOException {
    Path p = Paths.get(System.getProperty("fireeye.seed", "stubs/server/seed.json"));
    InputStream in = Files.isRegularFile(p) ? Files.newInputStream(p) : Store.class.getResourceAsStream("/seed.json");
    if (in == null) throw new FileNotFoundException(p + " (and no /seed.json on the classpath)");
    try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
      return new Store(StubServer.GSON.fromJson(r, Seed.class)); // Gson reads leniently: the leading // comment is fine
    }
  }

  private Store(Seed seed) {
    this.seed = seed;
    long now = System.currentTimeMillis(), midnight = dayStart(now);
    seed.leagues.forEach(l -> leagues.put(l.id, l));
    seed.teams.forEach(t -> teams.put(t.id, t));
    seed.heroes.forEach(h -> heroes.put(h.id, h));
    seed.players.forEach(p -> players.put(p.id, p));
    seed.topics.forEach(t -> topics.put(t.id, t));
    for (Match m : seed.matches) {
      m.start = midnight + m.day * DAY + LocalTime.parse(m.time).toSecondOfDay() * 1000L;
      matches.put(m.id, m);
      for (Battle b : m.battles) { b.m = m; battles.put(b.id, b); }
    }
    (articles = seed.articles).forEach(a -> a.time = now - a.ago * HOUR);
    seed.messages.forEach(m -> m.time = now - m.ago * HOUR);
    (users = seed.users).forEach(this::giveMessages);
    seed.chat.sort((x, y) -> y.ago - x.ago);
    for (Chat c : seed.chat) addChat(c.room, c.text, "seed" + c.uid, c.name, c.icon, c.uid, c.hot, now - c.ago * MIN);
  }

  // ---- helpers ----

  static String fmt(long ms, String pattern) { return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault())); }
  static long dayStart(long ms) {
    ZoneId z = ZoneId.systemDefault();
    return Instant.ofEpochMilli(ms).atZone(z).toLocalDate().atStartOfDay(z).toInstant().toEpochMilli();
  }
  /** Seed image paths are relative to imgBase; URLs and empty values pass through. */
  String img(String s) { return s == null || s.isEmpty() || s.startsWith("http") ? s : seed.imgBase + s; }
  static double r1(double x) { return Math.round(x * 10) / 10.0; }
  static double pct(double a, double b) { return b == 0 ? 0 : r1(a * 100 / b); }
  static double avg(double a, double n) { return n == 0 ? 0 : r1(a / n); }
  static double kda(double k, double a, double d) { return Math.round((k + a) * 100 / Math.max(d, 1)) / 100.0; }

  static String hex(int bytes) { return String.format("%0" + bytes * 2 + "x", new java.math.BigInteger(bytes * 8, RND)); }

  /** Page number `page` (from 0) of `size` items. */
  static <T> List<T> page(List<T> all, long page, long size) {
    int from = (int) Math.min(all.size(), Math.max(page, 0) * Math.max(size, 0));
    return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + Math.max(size, 0))));
  }

  // ---- users ----

  User byPhone(String phone) { return users.stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null); }
  User byId(String id) { return users.stream().filter(u -> String.valueOf(u.id).equals(id)).findFirst().orElse(null); }
  User byToken(String token) { Integer id = token == null ? null : tokens.get(token); return id == null ? null : byId(id.toString()); }
  /** The events server's uid: a phone or a user id. */
  User byUid(String uid) { User u = uid == null || uid.isEmpty() ? null : byPhone(uid); return u != null ? u : byId(uid); }

  User newUser(String phone, String name, String avatar, int gender) {
    User u = new User();
    u.id = users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
    u.phone = phone;
    u.name = name;
    u.avatar = avatar;
    u.gender = gender;
    u.push = true;
    users.add(u);
    giveMessages(u);
    return u;
  }

  String login(User u) { String t = hex(16); tokens.put(t, u.id); return t; }

  private void giveMessages(User u) {
    for (Msg t : seed.messages) if (t.user.equals("*") || t.user.equals(u.phone)) {
      Msg m = new Msg();
      m.id = ++msgSeq; m.type = t.type; m.title = t.title; m.message = t.message; m.read = t.read; m.time = t.time; m.owner = u.id;
      msgs.add(m);
    }
  }

  /** A user's messages, newest first. */
  List<Msg> msgsOf(User u) {
    return msgs.stream().filter(m -> m.owner == u.id).sorted((x, y) -> Long.compare(y.time, x.time)).collect(Collectors.toList());
  }

  // ---- matches ----

  int score(Match m, String side) { return (int) m.battles.stream().filter(b -> b.status == 1 && side.equals(b.win)).count(); }
  /** The match's chat room id, or 0 while closed (until three hours before the start). */
  long room(Match m) { return m.status != 0 || m.start - System.currentTimeMillis() < 3 * HOUR ? m.room : 0; }
  Match byRoom(long room) { return matches.values().stream().filter(m -> room != 0 && m.room == room).findFirst().orElse(null); }
  String name(long team) { Team t = teams.get(team); return t == null ? "" : t.name; }
  String logo(long team) { Team t = teams.get(team); return t == null ? "" : img(t.logo); }
  String heroImg(long hero) { Hero h = heroes.get(hero); return h == null ? "" : img(h.avatar); }

  /** Ended battles of the team's matches (in the league, if given). */
  List<Battle> ended(long team, Long league) {
    List<Battle> out = new ArrayList<>();
    for (Match m : matches.values())
      if ((m.a == team || m.b == team) && (league == null || m.league == league))
        for (Battle b : m.battles) if (b.status == 1) out.add(b);
    return out;
  }

  /** Sums over ended battles for a team or a player; heroes = hero -> [played, won]. */
  static final class Agg { int play, win, k, d, as, fb, t, dr, bn, teamK; long g, secs, dmg, taken, wp, wk; final Map<Long, int[]> heroes = new LinkedHashMap<>(); }

  Agg teamAgg(long team, Long league) {
    Agg a = new Agg();
    for (Battle b : ended(team, league)) {
      String s = b.m.a == team ? "a" : "b";
      Side me = s.equals("a") ? b.a : b.b, op = s.equals("a") ? b.b : b.a;
      a.play++;
      if (s.equals(b.win)) a.win++;
      if (s.equals(b.fb)) a.fb++;
      a.k += me.k; a.d += op.k; a.as += me.as; a.t += me.t; a.dr += me.d; a.bn += me.bn; a.g += me.g; a.secs += b.time;
    }
    return a;
  }

  Agg playerAgg(Player p) {
    Agg a = new Agg();
    for (Battle b : ended(p.team, null)) for (long[] r : b.players) if (r[0] == p.id) {
      String s = b.m.a == p.team ? "a" : "b";
      boolean won = s.equals(b.win);
      a.play++;
      if (won) a.win++;
      a.k += r[2]; a.d += r[3]; a.as += r[4]; a.g += r[6]; a.dmg += r[7]; a.taken += r[8]; a.wp += r[9]; a.wk += r[10];
      a.teamK += (s.equals("a") ? b.a : b.b).k;
      int[] h = a.heroes.computeIfAbsent(r[1], x -> new int[2]);
      h[0]++;
      if (won) h[1]++;
    }
    return a;
  }

  /** Today's matches (FightRecord rows) by game type ("LOL") or by team, by start time; app and data servers share it. */
  List<Map<String, Object>> today(String type, Long team) {
    long day = dayStart(System.currentTimeMillis());
    return matches.values().stream().filter(m -> m.start >= day && m.start < day + DAY)
        .filter(m -> type == null || type.equalsIgnoreCase(leagues.get(m.league).game))
        .filter(m -> team == null || m.a == team || m.b == team)
        .sorted(Comparator.comparingLong(m -> m.start))
        .map(m -> o("leagueName", leagues.get(m.league).name, "teamAName", name(m.a), "teamBName", name(m.b),
            "teamALogo", logo(m.a), "teamBLogo", logo(m.b), "teamAScore", score(m, "a"), "teamBScore", score(m, "b"),
            "status", m.status, "matchId", m.id))
        .collect(Collectors.toList());
  }

  /** Adds a chat room message (sent through the events server, read through the IM stand-in). */
  ChatMsg addChat(long room, String text, String from, String nick, String icon, String uid, int hot, long time) {
    ChatMsg c = new ChatMsg();
    c.id = ++chatSeq; c.room = room; c.time = time; c.text = text; c.from = from; c.nick = nick;
    c.ext = o("name", nick, "icon", img(icon), "uid", uid, "hot", hot);
    chat.add(c);
    return c;
  }
}
