// Stand-in for the app's REST backend: the core API of ApiService (base URL R.string.core_base_url)
// and the movies API of VodApiService (R.string.vod_base_url, the same server under /vod/), served by
// the JDK's HTTP server on 127.0.0.1 from the in-memory BackendStore. It also serves the HLS
// playlists (with their segments) behind the stream URLs it hands out, and small images for the
// picture links of its catalogue. One-time codes are "sent" by printing them and keeping them in a
// per-address outbox: outbox(phone) is what the SMS Retriever stand-in reads. A Play purchase is valid
// when the Play Billing stand-in recorded it (BillingClient.recorded).
// Start with BackendServer.start(BackendServer.PORT) and end with stop().
package backend;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import backend.BackendStore.Account;
import backend.BackendStore.Plan;

public final class BackendServer {
    /** The port of the base URLs in res/values/settings.xml. */
    public static final int PORT = 8088;
    /** Digits of a one-time code. */
    public static final int CODE_LENGTH = 6;
    /** The only app whose Play purchases are accepted. */
    static final String APP_PACKAGE = "com.app.tv.mediacasttv";
    /** Host of the app's deep links (AndroidManifest), used in confirmation and password reset letters. */
    static final String LINK_HOST = "https://streamhub.example";
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /** A trailer (hls/trailer/<movie id>) runs two minutes in ten-second segments. */
    private static final int TRAILER_SEGMENTS = 12;

    private static final Map<String, List<String>> OUTBOX = new HashMap<>();
    private static BackendServer running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendStore store;
    private final String base;

    private BackendServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        store = new BackendStore(base);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server with a fresh store (the seed data) and an empty outbox; a server already
     * running is stopped first.
     */
    public static synchronized void start(int port) throws IOException {
        stop();
        synchronized (OUTBOX) {
            OUTBOX.clear();
        }
        running = new BackendServer(port);
        running.server.start();
        System.out.println("[backend] listening on " + running.base);
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /**
     * The messages sent to a phone number or e-mail address since the start, oldest first: an SMS
     * holds no digits but its code, a letter holds its code (with the app's link for a password reset) or its
     * confirmation link.
     */
    public static List<String> outbox(String address) {
        synchronized (OUTBOX) {
            List<String> sent = OUTBOX.get(address.toLowerCase());
            return sent == null ? Collections.emptyList() : new ArrayList<>(sent);
        }
    }

    private static void deliver(String address, String text) {
        System.out.println("[backend] to " + address + ": " + text);
        synchronized (OUTBOX) {
            OUTBOX.computeIfAbsent(address.toLowerCase(), key -> new ArrayList<>()).add(text);
        }
    }

    private void sendCode(String address) {
        String code = store.newCode(address);
        deliver(address, (isPhone(address) ? "MediaCast TV code: " : "Your MediaCast TV code: ") + code);
    }

    // ---- HTTP plumbing

    /** A reply; thrown to end a request early with an error. */
    private static final class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            super(null, null, false, false);
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Request {
        final String method, path, token;
        final Map<String, String> query, form;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            query = parse(exchange.getRequestURI().getRawQuery());
            form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            token = auth == null || auth.trim().isEmpty() ? null : auth.trim();
        }

        private static Map<String, String> parse(String encoded) {
            Map<String, String> map = new HashMap<>();
            if (encoded == null || encoded.isEmpty()) return map;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (store) {
                reply = route(request);
            }
        } catch (Reply r) {
            reply = r;
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "server.error");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(JsonElement body) {
        return json(200, body);
    }

    /** The error body the app parses (DataError), with an HTTP status. */
    private static Reply error(int code, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "error");
        body.addProperty("error", error);
        return json(code, body);
    }

    /** An error the app reads from a 2xx body (status "error"). */
    private static Reply fail(String error) {
        return error(200, error);
    }

    private static JsonObject success() {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        return body;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(key, value);
        return body;
    }

    /**
     * The middle of path when it is prefix + one segment + suffix, else null.
     */
    private static String between(String path, String prefix, String suffix) {
        if (!path.startsWith(prefix) || !path.endsWith(suffix) || path.length() <= prefix.length() + suffix.length())
            return null;
        String middle = path.substring(prefix.length(), path.length() - suffix.length());
        return middle.contains("/") ? null : middle;
    }

    // ---- Sessions and identities

    /** The caller's account, null for a guest; a token this server did not give is refused. */
    private Account caller(Request r) {
        if (r.token == null) return null;
        Account account = store.tokens.get(r.token);
        if (account == null) throw error(401, "token.invalid");
        return account;
    }

    private Account account(Request r) {
        Account account = caller(r);
        if (account == null) throw error(401, "token.required");
        return account;
    }

    /** The account a user/* call names by its "id" field must be the caller's own. */
    private Account owner(Request r) {
        Account account = account(r);
        if (!account.id.equals(r.form.get("id"))) throw error(403, "user.mismatch");
        return account;
    }

    /** An e-mail in lower case; a phone number (with its "+code") in one form, E.164, however it was typed. */
    private static String identity(String value) {
        if (value == null) return null;
        String v = value.trim().replace(" ", "");
        if (v.contains("@")) return v.toLowerCase();
        PhoneNumberUtil phones = PhoneNumberUtil.getInstance();
        try {
            return phones.format(phones.parse(v, null), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return v;
        }
    }

    static boolean isPhone(String value) {
        return value != null && value.matches("\\+\\d{9,15}");
    }

    static boolean isEmail(String value) {
        return value != null && value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** A new session of the account (VerifySuccess / Identity / DataLoginUser keys). */
    private JsonObject session(Account a) {
        JsonObject body = success();
        body.addProperty("user_id", a.id);
        body.addProperty("name", a.name);
        body.addProperty("lastname", a.lastname);
        body.addProperty("subscription_id", a.plan != null ? a.plan.subscriptionId : null);
        body.addProperty("auth_token", store.newToken(a));
        return body;
    }

    /** A password has at least 8 characters. */
    private static boolean validPassword(String password) {
        return password != null && password.length() >= 8;
    }

    // ---- Routes

    private Reply route(Request r) {
        String p = r.path;
        String id;
        if (p.startsWith("hls/")) return hls(p.substring(4));
        if (p.startsWith("img/")) return image(p);
        if (p.startsWith("vod/")) return vod(r, p.substring(4));
        switch (r.method + " " + p) {
            case "POST auth/identity": return identify(r);
            case "POST auth/login": return login(r);
            case "POST auth/register": return register(r);
            case "POST auth/verify-email": return verifyEmail(r);
            case "POST auth/verify-code": return verifyCode(r);
            case "POST auth/send-code": return sendCode(r);
            case "POST auth/resend-code": return resendCode(r);
            case "POST auth/reset-password": return resetPassword(r);
            case "POST auth/new-password": return newPassword(r);
            case "GET user": return ok(wrap("user", user(account(r), r.token)));
            case "PUT user/name": return updateName(r);
            case "PUT user/avatar": return updateAvatar(r);
            case "POST user/password": return changePassword(r);
            case "POST user/email": return updateEmail(r);
            case "POST user/phone": return updatePhone(r);
            case "POST user/phone/verify": return verifyPhone(r);
            case "GET timezones": caller(r); return ok(store.timezones);
            case "PUT user/timezone": return setTimezone(r);
            case "GET access": return access(r);
            case "GET user/plan": return userPlan(r);
            case "GET plans": return plans(r);
            case "POST subscriptions/android": return validatePurchase(r);
            case "GET channels": return channels(caller(r), false);
            case "GET channels/public": return channels(caller(r), true);
            case "GET channels/vod": return channels(account(r), false);
            case "GET categories": return categories(r);
            case "GET favorites": return favoriteChannels(r);
            case "POST favorites": return addFavorite(r, store.channels, account(r).favoriteChannels, "channel_id", "channel.not.found");
            case "GET stream/live": return channelStream(r, r.query.get("id"));
            case "GET radio": return radioStations(r, false);
            case "GET radio/favorites": return radioStations(r, true);
            case "POST radio/favorites": return addFavorite(r, store.radio, account(r).favoriteRadio, "channel_id", "radio.not.found");
            default: break;
        }
        if (r.method.equals("GET") && (id = between(p, "channels/", "/programs")) != null) return programs(r, id);
        if (r.method.equals("GET") && (id = between(p, "stream/channel/", "")) != null) return channelStream(r, id);
        if (r.method.equals("GET") && (id = between(p, "stream/program/", "")) != null) return programStream(r, id);
        if (r.method.equals("GET") && (id = between(p, "stream/radio/", "")) != null) return radioStream(r, id);
        if (r.method.equals("DELETE") && (id = between(p, "favorites/", "")) != null) {
            account(r).favoriteChannels.remove(id);
            return ok(success());
        }
        if (r.method.equals("DELETE") && (id = between(p, "radio/favorites/", "")) != null) {
            account(r).favoriteRadio.remove(id);
            return ok(success());
        }
        throw error(404, "not.found");
    }

    // ---- Sign-in and sign-up

    /**
     * Tells how an identity goes on. New e-mail: a pass code to set a password with (auth/register).
     * New phone: an SMS code to sign up with (auth/verify-email). Known account with a password:
     * password sign-in; known phone without one: an SMS code to sign in with (auth/verify-code).
     */
    private Reply identify(Request r) {
        String id = identity(r.form.get("identity"));
        if (!isPhone(id) && !isEmail(id)) throw error(400, "identity.invalid");
        Account a = store.findByIdentity(id);
        JsonObject body = success();
        body.addProperty("identity", id);
        if (a == null) {
            if (isEmail(id)) {
                body.addProperty("passCode", store.newCode(id));
                body.addProperty("loginType", "mail");
            } else {
                sendCode(id);
            }
            body.addProperty("isSetPassword", false);
            return ok(body);
        }
        body.addProperty("loginType", isEmail(id) ? "mail" : "phone");
        body.addProperty("email", a.email);
        body.addProperty("recoveryMail", a.email);
        body.addProperty("isSetPassword", a.password != null);
        if (a.password == null && isPhone(id)) sendCode(id);
        return ok(body);
    }

    /** Password sign-in; an e-mail not yet confirmed gives no token. */
    private Reply login(Request r) {
        String id = identity(r.form.get("identity"));
        Account a = store.findByIdentity(id);
        if (a == null) return fail("user.not.found");
        if (a.password == null) return fail("password.not.set");
        if (!a.password.equals(r.form.get("password"))) return fail("wrong.password");
        if (id.equalsIgnoreCase(a.email) && !a.emailConfirmed) {
            JsonObject body = success();
            body.addProperty("user_id", a.id);
            body.addProperty("name", a.name);
            return ok(body);
        }
        return ok(session(a));
    }

    /** Creates the account of a new identity with the pass code it was given and a password. */
    private Reply register(Request r) {
        String id = identity(r.form.get("email"));
        if (!store.checkCode(id, r.form.get("passCode"))) return fail("code.invalid");
        if (store.findByIdentity(id) != null) return fail("user.already.exists");
        String password = r.form.get("password");
        if (!validPassword(password)) return fail("password.too.short");
        store.useCode(id);
        Account a = store.newAccount(null);
        if (isEmail(id)) a.email = id; else a.phone = id;
        a.password = password;
        return ok(session(a));
    }

    /**
     * With "id": the link of a confirmation letter (id, email, code) confirms that e-mail. Else the
     * code sent to "phone" (a phone or e-mail) signs up a new account or signs in a known one.
     */
    private Reply verifyEmail(Request r) {
        if (r.form.containsKey("id")) {
            Account a = store.findById(r.form.get("id"));
            String email = identity(r.form.get("email"));
            if (a == null || email == null || !email.equals(a.pendingEmail) || !store.checkCode(email, r.form.get("code")))
                throw error(400, "code.invalid");
            store.useCode(email);
            a.email = email;
            a.pendingEmail = null;
            a.emailConfirmed = true;
            return ok(session(a));
        }
        String id = identity(r.form.get("phone"));
        if (!store.checkCode(id, r.form.get("code"))) throw error(400, "code.invalid");
        store.useCode(id);
        Account a = store.findByIdentity(id);
        if (a == null) {
            a = store.newAccount(null);
            if (isEmail(id)) a.email = id; else a.phone = id;
        }
        if (id.equalsIgnoreCase(a.email)) a.emailConfirmed = true;
        return ok(session(a));
    }

    /**
     * Checks the code sent to a known identity and signs it in. The code stays valid: the password
     * reset checks it here and sends it again to auth/new-password.
     */
    private Reply verifyCode(Request r) {
        String id = identity(r.form.get("phone"));
        Account a = store.findByIdentity(id);
        if (a == null) return fail("user.not.found");
        if (!store.checkCode(id, r.form.get("code"))) return fail("code.invalid");
        return ok(session(a));
    }

    /** Sends a code to a known phone (of the caller, if signed in), for a password change. */
    private Reply sendCode(Request r) {
        String id = identity(r.form.get("phone"));
        Account a = store.findByIdentity(id);
        Account caller = r.token == null ? null : store.tokens.get(r.token);
        if (a == null || caller != null && caller != a) throw error(400, "user.not.found");
        sendCode(id);
        return ok(success());
    }

    /** A fresh code for a sign-in (known identity) or for a flow that sent one before. */
    private Reply resendCode(Request r) {
        String id = identity(r.form.get("phone"));
        boolean known = store.findByIdentity(id) != null;
        if ("signIn".equals(r.form.get("type")) ? !known : !known && !store.hasCode(id))
            throw error(400, "user.not.found");
        sendCode(id);
        return ok(success());
    }

    private Reply resetPassword(Request r) {
        String id = identity(r.form.get("identity"));
        if (store.findByIdentity(id) == null) throw error(400, "user.not.found");
        if (isPhone(id)) {
            sendCode(id);
        } else {
            String code = store.newCode(id);
            deliver(id, "Your MediaCast TV code: " + code + "\nReset your password: " + LINK_HOST
                    + "/auth/recovery-password?identity=" + encode(id) + "&code=" + code);
        }
        return ok(success());
    }

    /** Sets a password with a code sent to the identity; all earlier sessions end. */
    private Reply newPassword(Request r) {
        String id = identity(r.form.get("phone"));
        Account a = store.findByIdentity(id);
        Account caller = r.token == null ? null : store.tokens.get(r.token);
        if (a == null || caller != null && caller != a) return fail("user.not.found");
        if (!store.checkCode(id, r.form.get("passCode"))) return fail("code.invalid");
        if (!validPassword(r.form.get("password"))) return fail("password.too.short");
        a.password = r.form.get("password");
        store.useCode(id);
        store.revokeTokens(a);
        return ok(session(a));
    }

    // ---- Profile

    private JsonObject user(Account a, String token) {
        JsonObject u = new JsonObject();
        u.addProperty("_id", a.id);
        u.addProperty("name", a.name);
        u.addProperty("auth_token", token);
        u.addProperty("registered", a.registered);
        u.addProperty("lastname", a.lastname);
        u.addProperty("email", a.email);
        u.addProperty("phone", a.phone);
        u.addProperty("age", a.age);
        u.addProperty("active", true);
        u.addProperty("userpic", a.userpic);
        u.addProperty("language", a.language);
        u.addProperty("isPremium", store.hasPremiumPlan(a));
        u.addProperty("isTrial", false);
        u.addProperty("time_zone", a.timeZone);
        u.addProperty("supportID", a.supportId);
        u.addProperty("isSetPassword", a.password != null);
        u.addProperty("canBuyPackageIn1UAH", false);
        return u;
    }

    private Reply updateName(Request r) {
        Account a = account(r);
        String name = r.form.get("name") == null ? "" : r.form.get("name").trim();
        if (name.isEmpty()) return fail("name.empty");
        a.name = name;
        return ok(success());
    }

    /** The picture comes as a data URI with base64 bytes and is kept as it came. */
    private Reply updateAvatar(Request r) {
        Account a = account(r);
        String userpic = r.form.get("userpic");
        int comma = userpic == null ? -1 : userpic.indexOf(";base64,");
        try {
            if (!userpic.startsWith("data:image/") || comma < 0
                    || Base64.getMimeDecoder().decode(userpic.substring(comma + 8)).length == 0)
                throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw error(400, "userpic.invalid");
        }
        a.userpic = userpic;
        return ok(success());
    }

    /** A new password in place of the old one; the other sessions end, the caller gets a new token. */
    private Reply changePassword(Request r) {
        Account a = account(r);
        if (a.password == null) throw error(400, "password.not.set");
        if (!a.password.equals(r.form.get("old_password"))) throw error(400, "wrong.password");
        if (!validPassword(r.form.get("new_password"))) throw error(400, "password.too.short");
        a.password = r.form.get("new_password");
        store.revokeTokens(a);
        JsonObject body = success();
        body.addProperty("auth_token", store.newToken(a));
        return ok(body);
    }

    /** Sends a confirmation letter to a new e-mail; it becomes the account's when its link is followed. */
    private Reply updateEmail(Request r) {
        Account a = owner(r);
        String email = identity(r.form.get("email"));
        if (!isEmail(email)) return fail("email.invalid");
        Account holder = store.findByIdentity(email);
        if (holder != null && holder != a) return fail("email.already.used");
        a.pendingEmail = email;
        String code = store.newCode(email);
        deliver(email, "Confirm your e-mail: " + LINK_HOST + "/verified?user_id=" + encode(a.id)
                + "&email=" + encode(email) + "&code=" + code);
        return ok(success());
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** Sends a code to a new phone; it becomes the account's with user/phone/verify. */
    private Reply updatePhone(Request r) {
        Account a = owner(r);
        String phone = identity(r.form.get("phone"));
        if (!isPhone(phone)) throw error(400, "phone.invalid");
        Account holder = store.findByIdentity(phone);
        if (holder != null && holder != a) throw error(400, "phone.already.used");
        a.pendingPhone = phone;
        sendCode(phone);
        return ok(success());
    }

    private Reply verifyPhone(Request r) {
        Account a = owner(r);
        String phone = identity(r.form.get("phone"));
        if (phone == null || !phone.equals(a.pendingPhone) || !store.checkCode(phone, r.form.get("code")))
            throw error(400, "code.invalid");
        store.useCode(phone);
        a.phone = phone;
        a.pendingPhone = null;
        JsonObject body = success();
        body.addProperty("user_id", a.id);
        body.addProperty("name", a.name);
        body.addProperty("auth_token", r.token);
        return ok(body);
    }

    private Reply setTimezone(Request r) {
        Account a = account(r);
        String zone = r.form.get("time_zone");
        for (String key : store.timezones.keySet()) {
            if (key.equalsIgnoreCase(zone)) {
                a.timeZone = zone;
                return ok(success());
            }
        }
        throw error(400, "timezone.invalid");
    }

    // ---- Plans

    private static int daysLeft(Plan plan) {
        long left = plan.end - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    private Reply access(Request r) {
        // Every signed-in account has access; "left" counts the days of a paid plan, 0 without one.
        Account a = account(r);
        JsonObject body = new JsonObject();
        body.addProperty("left", BackendStore.hasActivePlan(a) ? daysLeft(a.plan) : 0);
        return ok(body);
    }

    private Reply userPlan(Request r) {
        Account a = account(r);
        if (a.plan == null) throw error(404, "subscription.not.found");
        JsonObject body = new JsonObject();
        body.addProperty("name", a.plan.name);
        body.addProperty("status", BackendStore.hasActivePlan(a) ? "active" : "expired");
        body.addProperty("start", BackendStore.time(a.plan.start));
        body.addProperty("end", BackendStore.time(a.plan.end));
        body.addProperty("left", daysLeft(a.plan));
        body.addProperty("isTrial", false);
        body.addProperty("merchant", "google");
        body.addProperty("subscription_id", a.plan.subscriptionId);
        return ok(body);
    }

    private Reply plans(Request r) {
        caller(r);
        JsonArray packages = new JsonArray();
        for (JsonObject pack : store.packages.values()) {
            if (pack.get("active").getAsBoolean()) packages.add(BackendStore.publicCopy(pack, "days"));
        }
        JsonArray plans = new JsonArray();
        plans.add(wrap("packages", packages));
        return ok(plans);
    }

    /**
     * Validates a Google Play purchase of a package and opens its plan: the only way to a paid
     * plan. The purchase must be one that Play recorded (the billing stand-in's records), with this
     * order id and of the package's product, the app this one, and a purchase token opens one
     * account's plan only.
     */
    private Reply validatePurchase(Request r) {
        Account a = account(r);
        JsonObject pack = store.packages.get(r.form.get("package_id"));
        if (pack == null || !pack.get("active").getAsBoolean()) throw error(400, "package.not.found");
        if (!pack.get("stripe_id").getAsString().equals(r.form.get("googlePlaySubscriptionId")))
            throw error(400, "subscription.id.mismatch");
        if (!APP_PACKAGE.equals(r.form.get("androidApkPackageName"))) throw error(400, "package.name.invalid");
        String purchaseToken = r.form.get("googlePlaySubscriptionToken");
        String orderId = r.form.get("android_payment_id");
        Purchase purchase = BillingClient.recorded(purchaseToken);
        if (purchase == null || !purchase.getOrderId().equals(orderId)
                || !purchase.getProducts().contains(r.form.get("googlePlaySubscriptionId")))
            throw error(400, "purchase.invalid");
        Account holder = store.findByPurchase(purchaseToken);
        if (holder != null && holder != a) throw error(409, "purchase.already.used");
        JsonObject body = new JsonObject();
        body.addProperty("already_subscribed", holder == a);
        if (holder == null) {
            Plan plan = new Plan();
            plan.subscriptionId = "s-" + store.randomDigits(8);
            plan.packageId = pack.get("package_id").getAsString();
            plan.name = pack.get("name").getAsString();
            plan.purchaseToken = purchaseToken;
            plan.start = System.currentTimeMillis();
            plan.end = plan.start + pack.get("days").getAsInt() * DAY;
            a.plan = plan;
        }
        body.addProperty("subscription_id", a.plan.subscriptionId);
        return ok(body);
    }

    // ---- Channels, programmes and streams

    private JsonObject channel(Account a, JsonObject ch) {
        JsonObject c = new JsonObject();
        c.add("_id", ch.get("_id"));
        c.add("name", ch.get("name"));
        c.add("logo", ch.get("logo"));
        c.addProperty("allowed", store.channelAllowed(a, ch));
        c.add("category_id", ch.get("category_id"));
        JsonObject current = store.currentProgram(ch);
        if (current != null) c.add("current_program", current);
        return c;
    }

    private Reply channels(Account a, boolean freeOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject ch : store.channels.values()) {
            if (!freeOnly || ch.has("public") && ch.get("public").getAsBoolean()) list.add(channel(a, ch));
        }
        return ok(wrap("channels", list));
    }

    private Reply categories(Request r) {
        caller(r);
        List<JsonObject> sorted = new ArrayList<>(store.categories.values());
        sorted.sort((x, y) -> Integer.compare(x.get("position").getAsInt(), y.get("position").getAsInt()));
        JsonArray list = new JsonArray();
        sorted.forEach(list::add);
        return ok(wrap("categories", list));
    }

    private Reply programs(Request r, String channelId) {
        caller(r);
        JsonObject ch = store.channels.get(channelId);
        if (ch == null) throw error(404, "channel.not.found");
        JsonArray list = new JsonArray();
        store.programs(ch).forEach(list::add);
        return ok(wrap("programs", list));
    }

    private Reply favoriteChannels(Request r) {
        Account a = account(r);
        JsonArray list = new JsonArray();
        for (String id : a.favoriteChannels) list.add(channel(a, store.channels.get(id)));
        return ok(wrap("favorites", list));
    }

    private Reply addFavorite(Request r, Map<String, JsonObject> items, Set<String> favorites, String key, String missing) {
        String id = r.form.get(key);
        if (id == null || !items.containsKey(id)) throw error(404, missing);
        favorites.add(id);
        return ok(success());
    }

    private Reply url(String path) {
        JsonObject body = new JsonObject();
        body.addProperty("url", base + path);
        return ok(body);
    }

    private Reply channelStream(Request r, String channelId) {
        Account a = caller(r);
        JsonObject ch = channelId == null ? null : store.channels.get(channelId);
        if (ch == null) throw error(404, "channel.not.found");
        if (!store.channelAllowed(a, ch)) throw error(403, "channel.not.in.current.plan");
        return url("/hls/live/" + channelId + ".m3u8");
    }

    /** The recording of an aired programme (catch-up). */
    private Reply programStream(Request r, String programId) {
        Account a = caller(r);
        JsonObject program = store.findProgram(programId);
        if (program == null) throw error(404, "program.not.found");
        if (!program.get("status").getAsString().equals("before")) throw error(400, "program.not.aired");
        JsonObject ch = store.channels.get(programId.substring(0, programId.lastIndexOf('-')));
        if (!store.channelAllowed(a, ch)) throw error(403, "channel.not.in.current.plan");
        return url("/hls/program/" + programId + ".m3u8");
    }

    private Reply radioStream(Request r, String stationId) {
        Account a = caller(r);
        JsonObject station = store.radio.get(stationId);
        if (station == null) throw error(404, "radio.not.found");
        if (!store.radioAllowed(a, station)) throw error(403, "channel.not.in.current.plan");
        return url("/hls/radio/" + stationId + ".m3u8");
    }

    // ---- Radio

    private Reply radioStations(Request r, boolean favoritesOnly) {
        Account a = favoritesOnly ? account(r) : caller(r);
        JsonArray list = new JsonArray();
        for (JsonObject station : store.radio.values()) {
            boolean favorite = a != null && a.favoriteRadio.contains(station.get("_id").getAsString());
            if (favoritesOnly && !favorite) continue;
            JsonObject s = BackendStore.publicCopy(station, "public");
            s.addProperty("allowed", store.radioAllowed(a, station));
            s.addProperty("isFavorite", favorite);
            list.add(s);
        }
        return ok(wrap(favoritesOnly ? "favorites" : "radio_stations", list));
    }

    // ---- Movies (the VOD API)

    private Reply vod(Request r, String p) {
        String id;
        switch (r.method + " " + p) {
            case "GET genres": return genres(r);
            case "GET movies": return movies(r);
            case "GET stream/movie": return movieStream(r);
            case "POST movies/favorites": return addFavorite(r, store.movies, account(r).favoriteMovies, "movieId", "movie.not.found");
            default: break;
        }
        if (r.method.equals("DELETE") && (id = between(p, "movies/favorites/", "")) != null) {
            account(r).favoriteMovies.remove(id);
            return ok(success());
        }
        if (r.method.equals("GET") && (id = between(p, "movies/", "")) != null) {
            Account a = caller(r);
            JsonObject movie = store.movies.get(id);
            if (movie == null) throw error(404, "movie.not.found");
            return ok(wrap("movie", movie(a, movie)));
        }
        throw error(404, "not.found");
    }

    private JsonObject movie(Account a, JsonObject movie) {
        JsonObject m = BackendStore.publicCopy(movie, "minutes");
        m.addProperty("isInFavorites", a != null && a.favoriteMovies.contains(movie.get("_id").getAsString()));
        return m;
    }

    private Reply genres(Request r) {
        caller(r);
        JsonArray list = new JsonArray();
        for (JsonObject genre : store.genres.values()) {
            int total = 0;
            for (JsonObject movie : store.movies.values()) {
                if (movie.getAsJsonArray("genres").contains(genre.get("_id"))) total++;
            }
            JsonObject g = genre.deepCopy();
            g.addProperty("totalMovies", total);
            list.add(g);
        }
        return ok(wrap("items", list));
    }

    /** One page (startAt, maxResults) of the movies that pass every filter given (a comma list; empty = any). */
    private Reply movies(Request r) {
        Account a = caller(r);
        int startAt = number(r.query.get("startAt"), 0);
        int maxResults = number(r.query.get("maxResults"), 40);
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonObject movie : store.movies.values()) {
            if (!matches(r.query.get("videoType"), movie.get("videoType"))
                    || !matches(r.query.get("genres"), movie.get("genres"))
                    || !matches(r.query.get("years"), movie.get("year"))
                    || !matches(r.query.get("countries"), movie.get("country")))
                continue;
            if (index++ >= startAt && list.size() < maxResults) list.add(movie(a, movie));
        }
        return ok(wrap("items", list));
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean matches(String filter, JsonElement value) {
        if (filter == null || filter.trim().isEmpty()) return true;
        List<String> wanted = Arrays.asList(filter.split("\\s*,\\s*"));
        if (value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                if (wanted.contains(e.getAsString())) return true;
            }
            return false;
        }
        return wanted.contains(value.getAsString());
    }

    private Reply movieStream(Request r) {
        Account a = account(r);
        String id = r.query.get("movieId");
        if (id == null || !store.movies.containsKey(id)) throw error(404, "movie.not.found");
        if (!store.hasPremiumPlan(a)) throw error(403, "subscription.not.found");
        JsonObject body = new JsonObject();
        body.addProperty("media", base + "/hls/movie/" + id + ".m3u8");
        return ok(body);
    }

    // ---- Media: HLS playlists, their segments, pictures

    private Reply hls(String p) {
        String id;
        if ((id = between(p, "live/", ".m3u8")) != null && store.channels.containsKey(id)
                || (id = between(p, "radio/", ".m3u8")) != null && store.radio.containsKey(id))
            return playlist(System.currentTimeMillis() / 6000, 6, 3, false);
        if ((id = between(p, "program/", ".m3u8")) != null) {
            JsonObject program = store.findProgram(id);
            if (program != null && program.get("status").getAsString().equals("before"))
                return playlist(0, 10, program.get("duration").getAsInt() * 6, true);
        }
        if ((id = between(p, "movie/", ".m3u8")) != null && store.movies.containsKey(id))
            return playlist(0, 10, store.movies.get(id).get("minutes").getAsInt() * 6, true);
        if ((id = between(p, "trailer/", ".m3u8")) != null && store.movies.containsKey(id))
            return playlist(0, 10, TRAILER_SEGMENTS, true);
        if (between(p, "seg/", ".ts") != null) {
            // Seven MPEG-TS null packets: a valid, empty piece of transport stream.
            byte[] segment = new byte[188 * 7];
            Arrays.fill(segment, (byte) 0xFF);
            for (int i = 0; i < segment.length; i += 188) {
                segment[i] = 0x47;
                segment[i + 1] = 0x1F;
                segment[i + 2] = (byte) 0xFF;
                segment[i + 3] = 0x10;
            }
            return new Reply(200, "video/mp2t", segment);
        }
        throw error(404, "not.found");
    }

    /**
     * A media playlist: a live window of a few segments that moves with the clock, or a whole
     * recording that ends.
     */
    private static Reply playlist(long firstSegment, int seconds, int count, boolean ended) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seconds
                + "\n#EXT-X-MEDIA-SEQUENCE:" + firstSegment + "\n");
        if (ended) m3u8.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long n = firstSegment; n < firstSegment + count; n++) {
            m3u8.append("#EXTINF:").append(seconds).append(".0,\n/hls/seg/").append(n).append(".ts\n");
        }
        if (ended) m3u8.append("#EXT-X-ENDLIST\n");
        return new Reply(200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A square PNG in a colour of its own for each picture path. */
    private static Reply image(String p) {
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((p.hashCode() & 0xFF) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) picture.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw error(500, "server.error");
        }
        return new Reply(200, "image/png", png.toByteArray());
    }
}
