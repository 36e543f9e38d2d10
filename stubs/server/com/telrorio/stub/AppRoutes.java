// Stand-in for the project's app server that can't be had: accounts, profile, articles, banners, likes, messages.
package com.telrorio.stub;

import static com.telrorio.stub.StubServer.o;

import com.telrorio.stub.Store.*;
import com.telrorio.stub.StubServer.*;
import java.net.URLConnection;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * /app/...: POST, JSON bodies (user/avatar also multipart), "Authorization: Bearer token". Envelope {"result":200,"data",
 * "msg"}; 202 = terms not agreed yet (new phone, unknown third-party account), 400 missing field, 401 not logged in,
 * 404 not found, 422 rejected value. Captchas (4 digits, printed on the console)
 * last 10 minutes and are used up by a login, registration or bind. Article pages count from 1 (page, limit), message
 * pages from 0 (pageNo, pageSize; absent = all).
 */
final class AppRoutes extends StubServer.Routes {
  AppRoutes(Store s) { super(s, 200, "result", "msg"); }

  @Override
  Object handle(String p, Req r) {
    switch (p) {
      case "captcha/login": return captcha(r, false);
      case "captcha/bind": return captcha(r, true);
      case "authorizations/store": return login(r, false);
      case "register/store": return login(r, true);
      case "authorizations/third": return third(r);
      case "user/bind": return bind(r);
      case "user/read": return session(user(r), r.bearer());
      case "user/avatar": return avatar(r);
      case "user/name": return name(r);
      case "user/gender": return gender(r);
      case "user/birthday": return birthday(r);
      case "user/setting": return setting(r);
      case "user/feedback": return feedback(r);
      case "user/message/index": return messageIndex(r);
      case "user/message/list": return messageList(r);
      case "user/message/deleteAll": return messageDelete(r);
      case "article/banners":
        return s.seed.banners.stream().map(b -> o("id", b.id, "type", b.type, "imgurl", s.img(b.img), "href", b.href)).collect(Collectors.toList());
      case "article/infos": return articles(r, a -> true);
      case "article/team/infos": long team = r.needNum("team_id"); return articles(r, a -> a.teams.contains(team));
      case "article/topic/infos": return topicArticles(r);
      case "article/search": return search(r);
      case "like/article": return like(r);
      default:
        Blob f = p.startsWith("files/") ? s.files.get(p.substring(6)) : null;
        if (f == null) throw noRoute(p);
        return f;
    }
  }

  // ---- accounts ----

  private User user(Req r) {
    User u = s.byToken(r.bearer());
    if (u == null) throw new Fail(401, "登录已失效，请重新登录");
    return u;
  }

  private static String phone(Req r) {
    String phone = r.need("telephone");
    if (!phone.matches("1\\d{10}")) throw new Fail(422, "手机号格式不正确");
    return phone;
  }

  private Reply captcha(Req r, boolean bind) {
    String phone = phone(r);
    if (bind && s.byPhone(phone) != null) throw new Fail(422, "该手机号已绑定其他账号");
    Captcha c = new Captcha();
    c.code = String.format("%04d", Store.RND.nextInt(10000));
    c.bind = bind;
    c.sent = System.currentTimeMillis();
    s.captchas.put(phone, c);
    System.out.println("  captcha (" + (bind ? "bind" : "login") + ") for " + phone + ": " + c.code);
    return ok(true, "验证码已发送");
  }

  /** Checks a captcha; the caller removes it once used. */
  private void check(String phone, String code, boolean bind) {
    Captcha c = s.captchas.get(phone);
    if (c == null || c.bind != bind || System.currentTimeMillis() - c.sent > 10 * Store.MIN) throw new Fail(422, "请先获取验证码");
    if (!c.code.equals(code)) throw new Fail(422, "验证码错误");
  }

  /** A new phone gets 202 from authorizations/store and keeps its captcha for register/store. */
  private Reply login(Req r, boolean register) {
    String phone = phone(r);
    check(phone, r.need("captcha"), false);
    User u = s.byPhone(phone);
    if (u == null && !register) return new Reply(202, null, "新用户请先阅读并同意用户协议");
    if (u == null) u = s.newUser(phone, "火眼用户" + phone.substring(7), "", 0);
    s.captchas.remove(phone);
    return ok(session(u, s.login(u)), register ? "注册成功" : "登录成功");
  }

  private Reply third(Req r) {
    String id = r.str("unionid", "").isEmpty() ? r.need("openid") : r.str("unionid"), key = r.need("from_type") + ":" + id;
    User u = s.users.stream().filter(x -> key.equals(x.third)).findFirst().orElse(null);
    if (u == null && r.num("allow", 0) != 1) return new Reply(202, null, "新用户请先阅读并同意用户协议");
    if (u == null) (u = s.newUser("", r.str("name", "火眼用户"), r.str("imgurl", ""), (int) r.num("gender", 0))).third = key;
    return ok(session(u, s.login(u)), "登录成功");
  }

  private Reply bind(Req r) {
    User u = user(r), other = s.byPhone(phone(r));
    if (other != null && other != u) throw new Fail(422, "该手机号已绑定其他账号");
    check(phone(r), r.need("captcha"), true);
    s.captchas.remove(phone(r));
    u.phone = phone(r);
    return ok(true, "绑定成功");
  }

  private Map<String, Object> session(User u, String token) { return o("token", token, "user", account(u)); }

  private Map<String, Object> account(User u) {
    return o("id", u.id, "name", u.name, "telephone", Objects.requireNonNullElse(u.phone, ""), "avatar", Objects.requireNonNullElse(s.img(u.avatar), ""),
        "gender", u.gender == 1 ? "男" : u.gender == 2 ? "女" : "", "birthday", u.birthday,
        "unread", s.msgsOf(u).stream().anyMatch(x -> !x.read), "is_accept_push", u.push, "is_wifi_autoload", u.wifi);
  }

  private Map<String, Object> material(User u) {
    return o("id", u.id, "avatar", Objects.requireNonNullElse(s.img(u.avatar), ""), "nickname", u.name, "gender", u.gender, "birth", u.birthday);
  }

  // ---- profile ----

  /** Multipart part "avatar" is kept and served at /app/files/NAME; a JSON {"url"} sets the URL as given. */
  private Reply avatar(Req r) {
    User u = user(r);
    Part part = r.parts.get("avatar");
    String url;
    if (part != null) {
      if (part.data.length == 0 || part.data.length > 5 << 20) throw new Fail(422, "图片为空或超过5MB");
      String fn = Objects.requireNonNullElse(part.filename, ""), name = "avatar_" + u.id + "_" + ++s.fileSeq
          + (fn.matches(".*\\.[A-Za-z0-9]{1,5}") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg");
      s.files.put(name, new Blob(part.data, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream")));
      url = "http://" + r.host + "/app/files/" + name;
    } else {
      url = r.need("url");
    }
    u.avatar = url;
    return ok(o("avatar", url), "头像已更新");
  }

  private Reply name(Req r) {
    User u = user(r);
    String n = r.need("name");
    if (n.length() > 16) throw new Fail(422, "昵称不能超过16个字");
    u.name = n;
    return ok(account(u), "昵称已更新");
  }

  private Reply gender(Req r) {
    User u = user(r);
    long g = r.needNum("gender");
    if (g != 1 && g != 2) throw new Fail(422, "性别取值为1(男)或2(女)");
    u.gender = (int) g;
    return ok(account(u), "性别已更新");
  }

  private Reply birthday(Req r) {
    User u = user(r);
    String b = r.need("birthday");
    try {
      LocalDate.parse(b);
    } catch (java.time.format.DateTimeParseException e) {
      throw new Fail(422, "生日格式应为yyyy-MM-dd");
    }
    u.birthday = b;
    return ok(account(u), "生日已更新");
  }

  private Reply setting(Req r) {
    User u = user(r);
    Boolean push = r.bool("isAcceptPush"), wifi = r.bool("isWifiAutoLoad");
    if (push == null && wifi == null) throw new Fail(400, "缺少参数 isAcceptPush 或 isWifiAutoLoad");
    if (push != null) u.push = push;
    if (wifi != null) u.wifi = wifi;
    return ok(material(u), "设置已保存");
  }

  /** Kept in memory; login optional. */
  private Reply feedback(Req r) {
    User u = s.byToken(r.bearer());
    s.feedback.add(o("user", u == null ? 0 : u.id, "type", r.num("type", 0), "content", r.need("content"), "contact", r.str("contact")));
    return ok(u == null ? o("id", 0) : material(u), "感谢反馈（第" + s.feedback.size() + "条）");
  }

  // ---- messages ----

  private static <T> List<T> msgPage(List<T> all, Req r) {
    Long no = r.opt("pageNo"), size = r.opt("pageSize");
    return no == null || size == null ? all : Store.page(all, no, size);
  }

  /** One row per message type, the newest type first, with its latest message and unread count. */
  private List<Map<String, Object>> messageIndex(Req r) {
    List<Map<String, Object>> rows = new ArrayList<>();
    s.msgsOf(user(r)).stream().collect(Collectors.groupingBy(m -> m.type, LinkedHashMap::new, Collectors.toList())).forEach((t, list) -> {
      MsgType mt = s.seed.msgTypes.stream().filter(x -> x.type == t).findFirst().orElseThrow();
      rows.add(o("type", t, "title", mt.title, "message", list.get(0).message, "avatarUrl", s.img(mt.avatar),
          "unread_num", list.stream().filter(x -> !x.read).count(), "isOfficial", mt.official,
          "time", Store.fmt(list.get(0).time, "MM-dd HH:mm"), "from", mt.from));
    });
    return msgPage(rows, r);
  }

  /** One type's messages (id = type), newest first; the listed ones become read. */
  private List<Map<String, Object>> messageList(Req r) {
    long t = r.needNum("id");
    List<Msg> page = msgPage(s.msgsOf(user(r)).stream().filter(m -> m.type == t).collect(Collectors.toList()), r);
    page.forEach(m -> m.read = true);
    return page.stream().map(m -> o("id", m.id, "title", m.title, "message", m.message, "create_time", Store.fmt(m.time, "yyyy-MM-dd HH:mm")))
        .collect(Collectors.toList());
  }

  private Reply messageDelete(Req r) {
    User u = user(r);
    long t = r.needNum("type");
    int before = s.msgs.size();
    s.msgs.removeIf(m -> m.owner == u.id && m.type == t);
    if (before == s.msgs.size()) throw new Fail(404, "没有可删除的消息");
    return ok(true, "已删除" + (before - s.msgs.size()) + "条消息");
  }

  // ---- articles ----

  private Map<String, Object> article(Article a, User u) {
    List<Object> topics = a.topics.stream().map(s.topics::get).filter(Objects::nonNull).map(t -> o("id", t.id, "topic_name", t.name)).collect(Collectors.toList());
    return o("id", a.id, "title", a.title, "author", a.author, "avatar", s.img(a.avatar), "imgurl", a.img, "vedio", a.vedio,
        "text", a.text, "createtime", Store.fmt(a.time, "yyyy-MM-dd HH:mm"), "ismember", a.member, "showtype", a.show,
        "like", a.like, "visitnum", a.visit, "top", a.top, "duration", a.duration,
        "isLike", u != null && u.likes.contains(a.id), "topic_name", topics);
  }

  /** Pinned first, then newest first. */
  private Map<String, Object> articles(Req r, Predicate<Article> filter) {
    long page = Math.max(1, r.num("page", 1)), limit = Math.min(100, Math.max(1, r.num("limit", 30)));
    List<Article> all = s.articles.stream().filter(filter)
        .sorted(Comparator.comparing((Article a) -> !a.top).thenComparing(a -> -a.time)).collect(Collectors.toList());
    User u = s.byToken(r.bearer());
    return o("total", all.size(), "current_page", page, "page_size", limit,
        "articles", Store.page(all, page - 1, limit).stream().map(a -> article(a, u)).collect(Collectors.toList()));
  }

  /** Reading a topic's first page counts one read. */
  private Map<String, Object> topicArticles(Req r) {
    Topic t = s.topics.get((int) r.needNum("topic_id"));
    if (t == null) throw new Fail(404, "话题不存在");
    if (r.num("page", 1) <= 1) t.read++;
    Map<String, Object> m = articles(r, a -> a.topics.contains(t.id));
    m.put("topic_name", t.name);
    m.put("read_num", t.read);
    return m;
  }

  /** Key in title, text, author or topic name, ignoring case. */
  private Map<String, Object> search(Req r) {
    String key = r.need("key").toLowerCase();
    return articles(r, a -> (a.title + "\n" + a.text + "\n" + a.author).toLowerCase().contains(key)
        || a.topics.stream().map(s.topics::get).anyMatch(t -> t != null && t.name.toLowerCase().contains(key)));
  }

  /** Toggles the user's like; data = liked now. */
  private Reply like(Req r) {
    User u = user(r);
    int id = (int) r.needNum("article_id");
    Article a = s.articles.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new Fail(404, "文章不存在"));
    boolean liked = !u.likes.remove(id);
    if (liked) u.likes.add(id);
    a.like += liked ? 1 : -1;
    return ok(liked, liked ? "点赞成功" : "已取消点赞");
  }
}
