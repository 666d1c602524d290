// Stand-in for the data of the app's REST backend (used by BackendServer): the in-memory store of
// accounts, sessions, one-time codes, plans, favourites and the catalogue (channels in categories
// with their programmes, packages, radio stations, time zones, movie genres and movies), seeded
// from stubs/backend/seed.json at each start.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class BackendStore {
    static final String SEED = "stubs/backend/seed.json";
    static final long CODE_LIFETIME = 10 * 60 * 1000L;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter ID_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    static class Account {
        String id, name, lastname, phone, email, password, userpic, registered, supportId;
        String language = "ua", timeZone = "live", pendingEmail, pendingPhone;
        boolean emailConfirmed;
        /** The parental limit: films above this age are refused; 0 = no limit. */
        int age;
        Plan plan;
        final Set<String> favoriteChannels = new LinkedHashSet<>();
        final Set<String> favoriteRadio = new LinkedHashSet<>();
        final Set<String> favoriteMovies = new LinkedHashSet<>();
    }

    static class Plan {
        String subscriptionId, packageId, name, purchaseToken;
        long start, end;
    }

    private static class Code {
        final String value;
        final long expires;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> channels = new LinkedHashMap<>();
    final Map<String, JsonObject> packages = new LinkedHashMap<>();
    final Map<String, JsonObject> radio = new LinkedHashMap<>();
    final Map<String, JsonObject> genres = new LinkedHashMap<>();
    final Map<String, JsonObject> movies = new LinkedHashMap<>();
    JsonObject timezones;

    /**
     * Reads the seed file; base (http://127.0.0.1:port) replaces {base} in it, so the image and
     * media links of the catalogue point at this server.
     */
    BackendStore(String base) throws IOException {
        Path file = Paths.get(System.getProperty("backend.seed", SEED));
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", base);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        index(seed.getAsJsonArray("categories"), categories);
        index(seed.getAsJsonArray("channels"), channels);
        index(seed.getAsJsonArray("radio"), radio);
        index(seed.getAsJsonArray("genres"), genres);
        index(seed.getAsJsonArray("movies"), movies);
        for (JsonElement e : seed.getAsJsonArray("packages")) {
            packages.put(e.getAsJsonObject().get("package_id").getAsString(), e.getAsJsonObject());
        }
        timezones = seed.getAsJsonObject("timezones");
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = newAccount(o.get("_id").getAsString());
            if (o.has("name")) a.name = string(o, "name");
            if (o.has("lastname")) a.lastname = string(o, "lastname");
            a.phone = string(o, "phone");
            a.email = string(o, "email");
            a.password = string(o, "password");
            a.emailConfirmed = a.email != null;
            if (o.has("age")) a.age = o.get("age").getAsInt();
        }
    }

    private static void index(JsonArray items, Map<String, JsonObject> into) {
        for (JsonElement e : items) {
            into.put(e.getAsJsonObject().get("_id").getAsString(), e.getAsJsonObject());
        }
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    Account newAccount(String id) {
        Account a = new Account();
        a.id = id != null ? id : "u" + (accounts.size() + 1);
        a.name = "";
        a.lastname = "";
        a.registered = LocalDateTime.now().format(TIME);
        a.supportId = randomDigits(6);
        accounts.add(a);
        return a;
    }

    /**
     * The account whose phone or e-mail is this identity (an e-mail compares without case).
     */
    Account findByIdentity(String identity) {
        if (identity == null) return null;
        for (Account a : accounts) {
            if (identity.equals(a.phone) || identity.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    Account findById(String id) {
        for (Account a : accounts) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    /**
     * A new session token of the account; an account may hold several (one per device).
     */
    String newToken(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), account);
        return token.toString();
    }

    /**
     * Ends every session of the account (after its password changed).
     */
    void revokeTokens(Account account) {
        tokens.values().removeIf(a -> a == account);
    }

    String randomDigits(int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    /**
     * A fresh one-time code for the address (phone or e-mail); it replaces the one sent before.
     */
    String newCode(String address) {
        String code = randomDigits(BackendServer.CODE_LENGTH);
        codes.put(address.toLowerCase(), new Code(code, System.currentTimeMillis() + CODE_LIFETIME));
        return code;
    }

    boolean hasCode(String address) {
        return address != null && codes.containsKey(address.toLowerCase());
    }

    /**
     * Whether the code is the one last sent to the address and has not expired; a used code is
     * dropped with useCode.
     */
    boolean checkCode(String address, String code) {
        if (address == null || code == null) return false;
        Code c = codes.get(address.toLowerCase());
        return c != null && c.value.equals(code) && c.expires > System.currentTimeMillis();
    }

    void useCode(String address) {
        codes.remove(address.toLowerCase());
    }

    static boolean hasActivePlan(Account a) {
        return a != null && a.plan != null && a.plan.end > System.currentTimeMillis();
    }

    /**
     * An active plan of a premium package: it opens the films.
     */
    boolean hasPremiumPlan(Account a) {
        return hasActivePlan(a) && packages.get(a.plan.packageId).get("isPremiumPackage").getAsBoolean();
    }

    /**
     * Free (public) items are open to everyone; a channel needs an active plan whose package lists
     * it, a paid radio station any active plan.
     */
    boolean channelAllowed(Account a, JsonObject channel) {
        if (channel.has("public") && channel.get("public").getAsBoolean()) return true;
        if (!hasActivePlan(a)) return false;
        JsonObject pack = packages.get(a.plan.packageId);
        return pack != null && pack.getAsJsonArray("channels").contains(channel.get("_id"));
    }

    boolean radioAllowed(Account a, JsonObject station) {
        return station.get("public").getAsBoolean() || hasActivePlan(a);
    }

    /**
     * The programmes of a channel from midnight three days back to midnight three days ahead: its
     * schedule (title, minutes) repeated from each midnight, the last one cut at the day's end.
     * Status "before" = aired, "current" = on air now, "after" = to come. Days and times are the
     * broadcast zone's (GMT+3), the zone the app reads them in.
     */
    List<JsonObject> programs(JsonObject channel) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray schedule = channel.getAsJsonArray("schedule");
        LocalDateTime now = LocalDateTime.now(ZoneId.of("GMT+3"));
        LocalDate today = LocalDate.now(ZoneId.of("GMT+3"));
        for (int d = -3; d <= 3; d++) {
            LocalDateTime start = today.plusDays(d).atStartOfDay();
            LocalDateTime dayEnd = start.plusDays(1);
            for (int i = 0; start.isBefore(dayEnd); i++) {
                JsonArray item = schedule.get(i % schedule.size()).getAsJsonArray();
                LocalDateTime end = start.plusMinutes(item.get(1).getAsInt());
                if (end.isAfter(dayEnd)) end = dayEnd;
                JsonObject p = new JsonObject();
                p.addProperty("_id", channel.get("_id").getAsString() + "-" + start.format(ID_TIME));
                p.addProperty("title", item.get(0).getAsString());
                p.addProperty("day", start.format(DAY));
                p.addProperty("start", start.format(TIME));
                p.addProperty("end", end.format(TIME));
                p.addProperty("status", !end.isAfter(now) ? "before" : start.isAfter(now) ? "after" : "current");
                p.addProperty("duration", (int) Duration.between(start, end).toMinutes());
                list.add(p);
                start = end;
            }
        }
        return list;
    }

    JsonObject currentProgram(JsonObject channel) {
        for (JsonObject p : programs(channel)) {
            if (p.get("status").getAsString().equals("current")) return p;
        }
        return null;
    }

    /**
     * The programme with this id (channel id, "-", start as yyyyMMddHHmm), or null.
     */
    JsonObject findProgram(String id) {
        int dash = id.lastIndexOf('-');
        JsonObject channel = dash > 0 ? channels.get(id.substring(0, dash)) : null;
        if (channel == null) return null;
        for (JsonObject p : programs(channel)) {
            if (p.get("_id").getAsString().equals(id)) return p;
        }
        return null;
    }

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    /**
     * A copy of a seed item without the keys only the store uses.
     */
    static JsonObject publicCopy(JsonObject item, String... hidden) {
        JsonObject copy = item.deepCopy();
        for (String key : hidden) copy.remove(key);
        return copy;
    }

    /**
     * The account that holds the plan bought with this Play purchase token, if any.
     */
    Account findByPurchase(String purchaseToken) {
        for (Account a : accounts) {
            if (a.plan != null && purchaseToken.equals(a.plan.purchaseToken)) return a;
        }
        return null;
    }
}
