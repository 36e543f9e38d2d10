// Stand-in for the project's game data server that can't be had: leagues, teams, players and their statistics.
package com.telrorio.stub;

import static com.telrorio.stub.StubServer.o;

import com.telrorio.stub.Store.*;
import com.telrorio.stub.StubServer.*;
import java.util.*;
import java.util.stream.Collectors;

/**
 * /data/...: GET with query parameters; envelope {"result":0,"data":...,"message":"..."}, non-zero result = error.
 * Statistics come from the seed's ended battles: rates in percent (55.6), averages per battle.
 */
final class DataRoutes extends StubServer.Routes {
  DataRoutes(Store s) { super(s, 0, "result", "message"); }

  @Override
  Object handle(String p, Req r) {
    switch (p) {
      case "game/getLeagueByLeagueKey": return leagues(r.str("leagueKey"));
      case "game/getTeamByLeagueId": return teams(r.needNum("leagueId"));
      case "game/getTeamInfo": return teamInfo(r.needNum("teamId"));
      case "game/getMatchToday":
        if (r.str("type") == null && r.opt("teamId") == null) throw new Fail(400, "缺少参数 type 或 teamId");
        return s.today(r.str("type"), r.opt("teamId"));
      case "game/getPlayerInfo": return playerInfo(r.opt("playerId"), r.str("playerName"));
      default: throw noRoute(p);
    }
  }

  /** Leagues that have a league key (or the one with the given key), as Game rows. */
  private List<Map<String, Object>> leagues(String key) {
    List<Map<String, Object>> out = new ArrayList<>();
    for (League l : s.leagues.values())
      if (l.leagueKey != null && !l.leagueKey.isEmpty() && (key == null || key.equalsIgnoreCase(l.leagueKey)))
        out.add(o("id", out.size() + 1, "name", l.name, "leagueId", l.id));
    return out;
  }

  /** The league's teams (its own plus any playing in its matches), with stats over the league's battles. */
  private List<Map<String, Object>> teams(long league) {
    if (!s.leagues.containsKey(league)) throw new Fail(404, "联赛不存在");
    Set<Long> ids = new LinkedHashSet<>();
    s.teams.values().stream().filter(t -> t.league == league).forEach(t -> ids.add(t.id));
    s.matches.values().stream().filter(m -> m.league == league).forEach(m -> { ids.add(m.a); ids.add(m.b); });
    List<Map<String, Object>> out = new ArrayList<>();
    for (long id : ids) {
      Agg a = s.teamAgg(id, league);
      out.add(o("id", league * 1000 + out.size() + 1, "teamId", id, "killAverage", Store.avg(a.k, a.play),
          "deathAverage", Store.avg(a.d, a.play), "assistAverage", Store.avg(a.as, a.play), "winCount", a.win,
          "loseCount", a.play - a.win, "playCount", a.play, "winRate", Store.pct(a.win, a.play),
          "kda", Store.kda(a.k, a.as, a.d), "leagueId", league, "name", s.name(id), "logo", s.logo(id)));
    }
    return out;
  }

  private Map<String, Object> member(Player p) {
    return o("id", p.id, "teamId", p.team, "playerId", p.id, "avatar", s.img(p.avatar), "nickName", p.nick,
        "realName", p.real, "position", p.pos, "country", p.country, "introduction", p.intro);
  }

  private Map<String, Object> teamInfo(long id) {
    if (!s.teams.containsKey(id)) throw new Fail(404, "战队不存在");
    Agg a = s.teamAgg(id, null);
    return o("players", s.players.values().stream().filter(p -> p.team == id).map(this::member).collect(Collectors.toList()),
        "matchData", o("id", id, "winRate", Store.pct(a.win, a.play), "firstBloodRate", Store.pct(a.fb, a.play),
            "kda", Store.kda(a.k, a.as, a.d), "bigDragonAverage", Store.avg(a.bn, a.play),
            "moneyMinute", Store.avg(a.g, a.secs / 60.0), "towerSuccessAverage", Store.avg(a.t, a.play),
            "logo", s.logo(id), "name", s.name(id)));
  }

  /** By playerId, or by playerName (nickname ignoring case, or real name); hero = the five most played. */
  private Map<String, Object> playerInfo(Long id, String name) {
    if (id == null && (name == null || name.isBlank())) throw new Fail(400, "缺少参数 playerId 或 playerName");
    Player p = s.players.values().stream().filter(x -> id != null ? x.id == id : x.nick.equalsIgnoreCase(name.trim()) || name.trim().equals(x.real))
        .findFirst().orElseThrow(() -> new Fail(404, "选手不存在"));
    Agg a = s.playerAgg(p);
    List<Object> heroes = a.heroes.entrySet().stream().sorted((x, y) -> y.getValue()[0] - x.getValue()[0]).limit(5)
        .map(e -> o("heroId", e.getKey(), "winCount", e.getValue()[1], "playCount", e.getValue()[0],
            "winRate", Store.pct(e.getValue()[1], e.getValue()[0]), "avatar", s.heroImg(e.getKey())))
        .collect(Collectors.toList());
    return o("personal", member(p), "hero", heroes, "matchData", o("winRate", Store.pct(a.win, a.play),
        "kda", Store.kda(a.k, a.as, a.d), "moneyAverage", Store.avg(a.g, a.play), "damageAverage", Store.avg(a.dmg, a.play),
        "damageTakenAverage", Store.avg(a.taken, a.play), "wardsPlacedCount", Store.avg(a.wp, a.play),
        "wardsKilledCount", Store.avg(a.wk, a.play), "offeredRate", Store.pct(a.k + a.as, a.teamK),
        "damageConversionRate", Store.pct(a.dmg, a.g)));
  }
}
