// Stand-in for the shop's API servers (not reachable here): the in-memory store of the stand-in server.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The server's data: the tables of the seed file (rows are JsonObjects keyed by the app's bean
 * field names; ids are text), its "settings" object, the login tokens issued and the
 * verification codes sent. Everything lives in memory for the life of the server; requests are
 * served one at a time, so the store needs no locking.
 *
 * <p>The seed is standin-data.json: the file named by the system property punkhoo.standin.data,
 * else the class-path resource /standin-data.json (stubs/server/data is a test resource root),
 * else stubs/server/data/standin-data.json under the working directory.
 */
public final class Store {

    public static final String DATA_PROPERTY = "punkhoo.standin.data";
    public static final String SEED_NAME = "standin-data.json";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private JsonObject settings = new JsonObject();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> codesToday = new HashMap<>();
    private LocalDate codesDay = LocalDate.now();
    private final SecureRandom random = new SecureRandom();

    /** The store seeded from the seed file (see the class comment). */
    public static Store load() throws IOException {
        String named = System.getProperty(DATA_PROPERTY);
        if (named != null && !named.isEmpty()) {
            return load(Paths.get(named));
        }
        InputStream in = Store.class.getResourceAsStream("/" + SEED_NAME);
        if (in != null) {
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return load(reader);
            }
        }
        return load(Paths.get("stubs", "server", "data", SEED_NAME));
    }

    public static Store load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return load(reader);
        }
    }

    /** Seeds from a JSON object: "settings" is an object, every other member an array of rows. */
    public static Store load(Reader reader) {
        Store store = new Store();
        JsonObject seed = new com.google.gson.JsonParser().parse(reader).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if ("settings".equals(e.getKey()) && e.getValue().isJsonObject()) {
                store.settings = e.getValue().getAsJsonObject();
            } else if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = store.table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    if (row.isJsonObject()) {
                        rows.add(row.getAsJsonObject());
                    }
                }
            }
        }
        return store;
    }

    /** The seed's "settings" object (server-side configuration: navigation, rates, contacts...). */
    public JsonObject settings() {
        return settings;
    }

    /** The rows of a table, live; an unknown table starts empty. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (value.equals(Json.str(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field has the value, in table order. */
    public List<JsonObject> where(String table, String field, String value) {
        return where(table, row -> value != null && value.equals(Json.str(row, field)));
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds a row, giving it the next numeric id in idField when it has none; returns the row. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        if (Json.str(row, idField).isEmpty()) {
            row.addProperty(idField, nextId(table, idField));
        }
        table(table).add(row);
        return row;
    }

    public JsonObject insert(String table, JsonObject row) {
        return insert(table, "id", row);
    }

    /** One more than the largest numeric id in the table (ids are text). */
    public String nextId(String table, String idField) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(Json.str(row, idField)));
            } catch (NumberFormatException ignored) {
                // ids that aren't numbers don't take part
            }
        }
        return String.valueOf(max + 1);
    }

    /** Removes the rows whose field has the value; returns how many went. */
    public int delete(String table, String field, String value) {
        int n = 0;
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (Json.str(it.next(), field).equals(value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** Page "page" (1-based) of size rows. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    // ---- users and tokens -------------------------------------------------------------------

    /** A user row by id, or null. */
    public JsonObject user(String id) {
        return find("users", "id", id);
    }

    /** A user row by phone number (phoneNumber) or user name, or null. */
    public JsonObject userByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        JsonObject user = find("users", "phoneNumber", account);
        return user != null ? user : find("users", "username", account);
    }

    /** The user as the app sees it: the row without its password. */
    public JsonObject userView(JsonObject user) {
        return Json.without(user, "password");
    }

    /** A new login token for the user; earlier tokens of the user stay valid until revoked. */
    public String issueToken(String userId) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), userId);
        return token.toString();
    }

    /** The user id a token was issued to, or null for an unknown or revoked token. */
    public String userIdOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void revokeToken(String token) {
        tokens.remove(token);
    }

    /** The RongCloud token of a user, as the in-process RongCloud stand-in reads it. */
    public static String rongToken(String userId) {
        return userId + "@rong.stand-in";
    }

    // ---- verification codes -----------------------------------------------------------------

    /** A new six-digit code for the phone; it replaces the phone's earlier code. */
    public String newCode(String phone) {
        rollCodeDay();
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        codesToday.merge(phone, 1, Integer::sum);
        return code;
    }

    /** True when the code is the last one sent to the phone; a matching code is used up. */
    public boolean useCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** How many codes went to the phone today. */
    public int codesSentToday(String phone) {
        rollCodeDay();
        return codesToday.getOrDefault(phone, 0);
    }

    private void rollCodeDay() {
        if (!LocalDate.now().equals(codesDay)) {
            codesDay = LocalDate.now();
            codesToday.clear();
        }
    }

    // ---- time -------------------------------------------------------------------------------

    /** Now as "yyyy-MM-dd HH:mm:ss", the way the app's beans carry times. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Now in whole seconds since 1970. */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in seconds since 1970, or def when it doesn't parse. */
    public static long seconds(String time, long def) {
        if (time == null || time.isEmpty()) {
            return def;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return def;
        }
    }

    /** All rows of a table as one array (copies). */
    public JsonArray copyOf(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row.deepCopy());
        }
        return array;
    }
}
