// Stands in for the vendor's HTTP API server: accounts, codes, keys, usage, reports and streamed chat completions.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    static final String ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";
    static final int MAX_INPUT_BYTES = 200000, MAX_KEYS = 5, MAX_CODES = 5;
    static final long CODE_TTL_MS = 10 * 60_000L, IDLE_MS = 15 * 60_000L, START_MS = 5_000L, CHUNK_DELAY_MS = 20;
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final Pattern COOKIE = Pattern.compile("(?:^|;)\\s*session=([^;\\s]+)");

    static final class Account {
        final String number;
        double credits = 5.0;
        boolean unlimited;
        Account(String number) { this.number = number; }
    }

    record Code(String code, long expires) {}

    static final class Fail extends RuntimeException {
        final int status;
        final String code;
        Fail(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, Account> byNumber = new HashMap<>(), byEmail = new HashMap<>(), tokens = new HashMap<>(), keys = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, List<Long>> codeRequests = new HashMap<>();
    final JSONArray reports = new JSONArray();
    String modelState = "ready";
    long stateSince = System.currentTimeMillis(), lastUse = stateSince;
    HttpServer http;
    ExecutorService pool;

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        String number;
        synchronized (s) { number = s.mint(new JSONObject()).number; }
        System.out.println("API server listening on http://127.0.0.1:" + s.port());
        System.out.println("Account number: " + number);
    }

    void handle(HttpExchange x) throws IOException {
        try {
            try {
                String route = x.getRequestMethod() + " " + x.getRequestURI().getPath();
                if (route.equals("POST /v1/chat/completions")) {
                    complete(x, body(x));
                    return;
                }
                JSONObject answer;
                synchronized (this) { answer = answer(x, route); }
                send(x, 200, answer);
            } catch (Fail f) {
                send(x, f.status, new JSONObject().put("error", new JSONObject().put("code", f.code).put("message", f.getMessage())));
            } catch (JSONException e) {
                send(x, 400, new JSONObject().put("error", new JSONObject().put("code", "invalid_request").put("message", "The request body is not valid JSON.")));
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            x.close();
        }
    }

    JSONObject answer(HttpExchange x, String route) throws Exception {
        JSONObject ok = new JSONObject();
        switch (route) {
            case "POST /v1/reports": {
                Account a = bearer(x);
                String excerpt = body(x).optString("excerpt", "");
                if (excerpt.trim().isEmpty() || excerpt.length() > 1500) {
                    throw new Fail(400, "invalid_excerpt", "The excerpt must be 1 to 1500 characters.");
                }
                reports.put(new JSONObject().put("accountNumber", a.number).put("excerpt", excerpt));
                return ok;
            }
            case "GET /v1/usage": {
                Account a = bearer(x);
                return ok.put("availableCredits", a.credits).put("unlimited", a.unlimited);
            }
            case "POST /v1/auth/email/code": {
                String email = body(x).optString("email", "").trim().toLowerCase();
                if (!EMAIL.matcher(email).matches()) throw new Fail(400, "invalid_email", "Enter a valid email address.");
                long now = System.currentTimeMillis();
                List<Long> sent = codeRequests.computeIfAbsent(email, k -> new ArrayList<>());
                sent.removeIf(t -> now - t > CODE_TTL_MS);
                if (sent.size() >= MAX_CODES) throw new Fail(429, "too_many_code_requests", "Too many code requests. Try again later.");
                sent.add(now);
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(email, new Code(code, now + CODE_TTL_MS));
                // The code is only printed to standard output and kept in codes, rather than
                // emailed.
                System.out.println("Sign-in code for " + email + ": " + code);
                return ok;
            }
            case "POST /v1/auth/email/verify": {
                JSONObject b = body(x);
                String email = b.optString("email", "").trim().toLowerCase();
                Code c = codes.get(email);
                if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(b.optString("code", "").trim())) {
                    throw new Fail(401, "invalid_code", "That code is wrong or has expired.");
                }
                codes.remove(email);
                Account a = byEmail.get(email);
                if (a == null) byEmail.put(email, a = mint(new JSONObject()));
                return signedIn(x, a);
            }
            case "POST /v1/auth/account-number": {
                String n = ChatHelpers.normalizeAccountNumber(body(x).optString("accountNumber", ""));
                Account a = n == null ? null : byNumber.get(n);
                if (a == null) throw new Fail(401, "account_number_failed", "That account number did not work.");
                return signedIn(x, a);
            }
            case "POST /v1/console/keys": {
                Matcher m = COOKIE.matcher(String.valueOf(x.getRequestHeaders().getFirst("Cookie")));
                Account a = m.find() ? tokens.get(m.group(1)) : null;
                if (a == null) throw new Fail(401, "session_expired", "Your session expired. Sign in again.");
                if (keys.values().stream().filter(k -> k == a).count() >= MAX_KEYS) {
                    throw new Fail(409, "key_limit_reached", "This account already has the maximum number of active keys.");
                }
                String key = "vuto_sk_" + randomToken(32);
                keys.put(key, a);
                System.out.println("API key for account " + a.number + ": " + key);
                return ok.put("apiKey", key).put("keyPrefix", key.substring(0, 12));
            }
            case "POST /v1/auth/logout": {
                keys.remove(bearerToken(x));
                Matcher m = COOKIE.matcher(String.valueOf(x.getRequestHeaders().getFirst("Cookie")));
                if (m.find()) tokens.remove(m.group(1));
                return ok;
            }
            case "GET /v1/auth/session":
                bearer(x);
                return ok;
            case "GET /__example/model-status":
                return ok.put("state", modelState()).put("starts_on_request", modelState().equals("offline"));
            case "POST /__example/model-status":
                modelState = body(x).getString("state");
                stateSince = lastUse = System.currentTimeMillis();
                return ok.put("state", modelState);
            case "GET /__example/outbox": {
                Code c = codes.get(query(x, "email").trim().toLowerCase());
                return c == null ? ok : ok.put("code", c.code);
            }
            case "POST /__example/accounts":
                return ok.put("accountNumber", mint(body(x)).number);
            case "GET /__example/reports":
                return ok.put("reports", reports);
            default:
                throw new Fail(404, "not_found", "No such endpoint.");
        }
    }

    void complete(HttpExchange x, JSONObject b) throws Exception {
        JSONArray messages = b.getJSONArray("messages");
        int inputBytes = messages.toString().getBytes(StandardCharsets.UTF_8).length;
        String last = "";
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            if ("user".equals(m.optString("role"))) last = m.optString("content", "");
        }
        String[] words = reply(last, b.optString("reasoning_effort", "medium"), x.getRequestHeaders().getFirst("x-vuto-style")).split("(?<=\\s)(?=\\S)");
        int max = b.optInt("max_completion_tokens", 0);
        // Markers in the prompt steer the stream here rather than a model. "[cut]" ends it without
        // a finish chunk or [DONE], and "[error]" sends half the words followed by an error event.
        boolean cut = last.contains("[cut]"), error = last.contains("[error]"), length = max > 0 && words.length > max;
        int count = error ? words.length / 2 : length ? max : words.length;
        synchronized (this) {
            Account a = bearer(x);
            if (inputBytes > MAX_INPUT_BYTES) throw new Fail(413, "context_length_exceeded", "This chat is too long.");
            if (!a.unlimited && a.credits < ChatHelpers.estimateCost(max > 0 ? max : 1024, inputBytes)) {
                throw new Fail(402, "credit_exhausted", "No credits left.");
            }
            String state = modelState();
            if (!state.equals("ready")) {
                if (state.equals("offline")) {
                    modelState = "starting";
                    stateSince = System.currentTimeMillis();
                }
                throw new Fail(503, "model_warming", "The model is starting.");
            }
            lastUse = System.currentTimeMillis();
            if (!a.unlimited) a.credits -= ChatHelpers.estimateCost(count, inputBytes);
        }
        x.getResponseHeaders().set("Content-Type", "text/event-stream");
        x.sendResponseHeaders(200, 0);
        OutputStream out = x.getResponseBody();
        try {
            for (int i = 0; i < count; i++) {
                event(out, chunk(words[i], null));
                Thread.sleep(CHUNK_DELAY_MS);
            }
            if (error) {
                event(out, new JSONObject().put("error", new JSONObject().put("code", "model_busy").put("message", "The model is busy.")).toString());
            } else if (!cut) {
                event(out, chunk("", length ? "length" : "stop"));
                event(out, "[DONE]");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Builds a fixed Markdown reply in place of a model's answer: it echoes the question (cut to
     * 120 characters), its word count, the effort and the style.
     */
    static String reply(String question, String effort, String style) {
        String q = question.replaceAll("\\s+", " ").trim();
        String shown = q.length() > 120 ? q.substring(0, 120) + "…" : q;
        StringBuilder sb = new StringBuilder("## Answer\n\nYou asked: **").append(shown).append("**\n\n")
                .append("- Your message has ").append(q.isEmpty() ? 0 : q.split(" ").length).append(" words.\n")
                .append("- Reasoning effort: `").append(effort).append("`\n");
        if (style != null) sb.append("- Style: ").append(style).append('\n');
        if (effort.equals("high")) sb.append("- I checked each step twice.\n");
        return sb.append("\nHere it is as code:\n\n```text\n").append(shown).append("\n```\n\nThat is all.").toString();
    }

    static String chunk(String content, String finish) throws JSONException {
        return new JSONObject().put("choices", new JSONArray().put(new JSONObject()
                .put("delta", new JSONObject().put("content", content)).put("finish_reason", finish == null ? JSONObject.NULL : finish))).toString();
    }

    static void event(OutputStream out, String data) throws IOException {
        out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    String modelState() {
        long now = System.currentTimeMillis();
        if (modelState.equals("starting") && now - stateSince >= START_MS) {
            modelState = "ready";
            stateSince = lastUse = now;
        } else if (modelState.equals("ready") && now - lastUse > IDLE_MS) {
            modelState = "offline";
            stateSince = now;
        }
        return modelState;
    }

    Account mint(JSONObject options) {
        String number;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 23; i++) sb.append(ALPHABET.charAt(random.nextInt(32)));
            number = null;
            for (int c = 0; c < 32 && number == null; c++) number = ChatHelpers.normalizeAccountNumber(sb.toString() + ALPHABET.charAt(c));
        } while (number == null || byNumber.containsKey(number));
        Account a = new Account(number);
        a.unlimited = options.optBoolean("unlimited", false);
        a.credits = options.optDouble("credits", a.credits);
        byNumber.put(number, a);
        return a;
    }

    JSONObject signedIn(HttpExchange x, Account a) {
        String token = randomToken(24);
        tokens.put(token, a);
        x.getResponseHeaders().add("Set-Cookie", "session=" + token + "; Path=/; HttpOnly");
        return new JSONObject();
    }

    Account bearer(HttpExchange x) {
        Account a = keys.get(bearerToken(x));
        if (a == null) throw new Fail(401, "invalid_api_key", "This API key is not valid.");
        return a;
    }

    static String bearerToken(HttpExchange x) {
        String h = x.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : "";
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static JSONObject body(HttpExchange x) throws Exception {
        String s = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(s.isBlank() ? "{}" : s);
    }

    static String query(HttpExchange x, String name) {
        String q = x.getRequestURI().getRawQuery();
        if (q != null) for (String p : q.split("&")) {
            if (p.startsWith(name + "=")) return URLDecoder.decode(p.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    static void send(HttpExchange x, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(status, bytes.length);
        x.getResponseBody().write(bytes);
    }
}
