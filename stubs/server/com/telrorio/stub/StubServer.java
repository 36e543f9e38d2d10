// Stand-in for the project's servers that can't be had (app, game data, events, IM): one small in-memory HTTP server.
package com.telrorio.stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

/** Routes by first path segment: /app/, /data/, /events/, /im/. State is in {@link Store}; requests run one at a time. */
public final class StubServer {
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  private final HttpServer http;
  private final ExecutorService pool = Executors.newFixedThreadPool(4);
  private final Store store;
  private final Map<String, Routes> routes = new HashMap<>();

  private StubServer(int port) throws IOException {
    store = Store.load();
    routes.put("app", new AppRoutes(store));
    routes.put("data", new DataRoutes(store));
    routes.put("events", new EventRoutes(store));
    routes.put("im", new ImRoutes(store));
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.setExecutor(pool);
    http.createContext("/", this::serve);
    http.start();
  }

  /** Starts a server on 127.0.0.1 (port 0 = any free port). */
  public static StubServer start(int port) throws IOException { return new StubServer(port); }
  public int port() { return http.getAddress().getPort(); }
  public void stop() { http.stop(0); pool.shutdownNow(); }

  public static void main(String[] args) throws IOException {
    StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("stub server: base URL http://127.0.0.1:" + s.port() + "/ (app/, data/, events/, im/)");
  }

  /** An ordered JSON object from key, value pairs. */
  static Map<String, Object> o(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  private void serve(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    System.out.println(ex.getRequestMethod() + " " + path);
    String[] seg = path.replaceFirst("^/+", "").split("/", 2);
    Routes r = routes.get(seg[0]);
    int status = 200;
    Object out;
    try {
      if (r == null) throw new Fail(404, "unknown server: " + seg[0], true);
      Req req = new Req(ex);
      synchronized (store) { out = r.handle(seg.length > 1 ? seg[1] : "", req); }
      if (!(out instanceof Store.Blob)) out = r.wrap(out instanceof Reply ? (Reply) out : new Reply(r.ok, out, "ok"));
    } catch (Fail f) {
      status = f.http ? 404 : 200;
      out = r == null ? o("code", f.code, "message", f.getMessage()) : r.wrap(new Reply(f.code, null, f.getMessage()));
    } catch (RuntimeException e) {
      e.printStackTrace();
      status = 500;
      out = o("code", 500, "message", String.valueOf(e));
    }
    boolean blob = out instanceof Store.Blob;
    byte[] body = blob ? ((Store.Blob) out).data : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", blob ? ((Store.Blob) out).type : "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, body.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(body); }
  }

  /** A reply with its own code and message; routes may instead return just the data. */
  static final class Reply {
    final int code; final Object data; final String msg;
    Reply(int code, Object data, String msg) { this.code = code; this.data = data; this.msg = msg; }
  }

  /** An error reply in the server's envelope; http = also answer HTTP 404 (unknown path). */
  static final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code; final boolean http;
    Fail(int code, String msg) { this(code, msg, false); }
    Fail(int code, String msg, boolean http) { super(msg); this.code = code; this.http = http; }
  }

  /** One server's routes and envelope {codeKey: code, "data": ..., msgKey: message}. */
  abstract static class Routes {
    final Store s; final int ok; private final String codeKey, msgKey;
    Routes(Store s, int ok, String codeKey, String msgKey) { this.s = s; this.ok = ok; this.codeKey = codeKey; this.msgKey = msgKey; }
    abstract Object handle(String path, Req r);
    Reply ok(Object data, String msg) { return new Reply(ok, data, msg); }
    Map<String, Object> wrap(Reply r) { return o(codeKey, r.code, "data", r.data, msgKey, r.msg); }
    static Fail noRoute(String path) { return new Fail(404, "no such path: " + path, true); }
  }

  /** A request; query, form, JSON and multipart fields are all read through str()/num(). */
  static final class Req {
    final Headers headers; final String host;
    final Map<String, String> fields = new HashMap<>();
    final Map<String, Part> parts = new HashMap<>();
    JsonObject json;

    Req(HttpExchange ex) throws IOException {
      headers = ex.getRequestHeaders();
      host = Objects.requireNonNullElse(headers.getFirst("Host"), "127.0.0.1:" + ex.getLocalAddress().getPort());
      form(ex.getRequestURI().getRawQuery());
      byte[] body = ex.getRequestBody().readAllBytes();
      String boundary = null; // the app adds a second Content-Type (application/json), so look at every value
      for (String ct : headers.getOrDefault("Content-Type", List.of())) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (m.find()) boundary = m.group(1).trim();
      }
      String text = new String(body, StandardCharsets.UTF_8).trim();
      if (boundary != null) multipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
      else if (text.startsWith("{")) json = JsonParser.parseString(text).getAsJsonObject();
      else form(text);
    }

    private void form(String raw) {
      if (raw != null && !raw.isEmpty()) for (String kv : raw.split("&")) {
        int i = kv.indexOf('=');
        if (i > 0) fields.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
      }
    }

    private void multipart(byte[] b, byte[] delim) {
      for (int pos = find(b, delim, 0), next; pos >= 0; pos = next) {
        int start = pos + delim.length + 2, head = find(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        next = find(b, delim, start);
        if (next < 0 || head < 0 || head > next) return;
        String hdr = new String(b, start, head - start, StandardCharsets.UTF_8);
        Part p = new Part(attr(hdr, "name"), attr(hdr, "filename"), Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2)));
        if (p.name == null) continue;
        parts.put(p.name, p);
        if (p.filename == null) fields.put(p.name, new String(p.data, StandardCharsets.UTF_8));
      }
    }

    private static String attr(String hdr, String key) {
      Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(hdr);
      return m.find() ? m.group(1) : null;
    }

    private static int find(byte[] b, byte[] pat, int from) {
      outer:
      for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
        for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
        return i;
      }
      return -1;
    }

    String str(String k) {
      JsonElement e = json != null ? json.get(k) : null;
      if (json != null && json.has(k)) return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
      return fields.get(k);
    }

    String str(String k, String def) { String v = str(k); return v == null ? def : v; }

    String need(String k) {
      String v = str(k);
      if (v == null || v.isBlank()) throw new Fail(400, "缺少参数 " + k);
      return v.trim();
    }

    Long opt(String k) {
      String v = str(k);
      if (v == null || v.isBlank()) return null;
      try { return (long) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { throw new Fail(400, "参数 " + k + " 应为数字"); }
    }

    long num(String k, long def) { Long v = opt(k); return v == null ? def : v; }
    long needNum(String k) { need(k); return opt(k); }

    Boolean bool(String k) { String v = str(k); return v == null ? null : v.equals("true") || v.equals("1"); }

    String bearer() {
      String a = headers.getFirst("Authorization");
      return a != null && a.startsWith("Bearer ") ? a.substring(7).trim() : null;
    }
  }

  /** One multipart part; filename is null for a plain field. */
  static final class Part {
    final String name, filename; final byte[] data;
    Part(String name, String filename, byte[] data) { this.name = name; this.filename = filename; this.data = data; }
  }
}
