// Stand-in for the shop's API servers (not reachable here): one request to the stand-in server.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as an endpoint sees it: the original host and path, the parameters of the query
 * string and the form (or multipart / JSON) body together, the headers, the uploaded files, the
 * caller's token and user, and answer builders in the shape of the host's family.
 */
public final class Call {

    /** An uploaded file of a multipart body. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** The original host, e.g. apiv2-app.shop.example. */
    public final String host;
    /** The host's first label, e.g. apiv2-app: routes are registered per family. */
    public final String family;
    /** The original path without the leading slash, e.g. User/login. */
    public final String path;
    public final Store store;
    private final Map<String, List<String>> params;
    private final Map<String, List<String>> headers;
    private final Map<String, Upload> uploads;
    private final String body;
    private Answer.Shape shape;
    private final StringBuilder note = new StringBuilder();

    Call(String method, String host, String path, Store store, Map<String, List<String>> params,
         Map<String, List<String>> headers, Map<String, Upload> uploads, String body) {
        this.method = method;
        this.host = host;
        this.family = familyOf(host);
        this.path = path;
        this.store = store;
        this.params = params;
        this.headers = headers;
        this.uploads = uploads;
        this.body = body;
        this.shape = shapeOf(family);
    }

    /** The family of a host: its first label, lower case. */
    static String familyOf(String host) {
        String h = host.toLowerCase();
        int dot = h.indexOf('.');
        return dot < 0 ? h : h.substring(0, dot);
    }

    /** apiv2-app answers {code, msg, list}; open-apis and pay {success, ...}; the older hosts {stat, message}. */
    static Answer.Shape shapeOf(String family) {
        switch (family) {
            case "apiv2-app":
                return Answer.Shape.CODE;
            case "open-apis":
            case "pay":
                return Answer.Shape.OPEN;
            default:
                return Answer.Shape.STAT;
        }
    }

    // ---- parameters -------------------------------------------------------------------------

    /** A parameter's (last) value, trimmed; "" when absent. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? "" : values.get(values.size() - 1).trim();
    }

    /** The first of the names that has a non-empty value; "" when none has. */
    public String paramOf(String... names) {
        for (String name : names) {
            String v = param(name);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** All values of a parameter (also those sent as name[]). */
    public List<String> params(String name) {
        List<String> all = new ArrayList<>(params.getOrDefault(name, Collections.emptyList()));
        all.addAll(params.getOrDefault(name + "[]", Collections.emptyList()));
        return all;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** Every parameter with its last value, for logging or copying into a row. */
    public Map<String, String> paramMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String name : params.keySet()) {
            map.put(name, param(name));
        }
        return map;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return "";
    }

    public Upload upload(String name) {
        return uploads.get(name);
    }

    public Map<String, Upload> uploads() {
        return uploads;
    }

    /** The raw request body ("" for none). */
    public String body() {
        return body;
    }

    // ---- caller -----------------------------------------------------------------------------

    /** The caller's token: the "token" parameter, else the "token" header; "" for none. */
    public String token() {
        String token = param("token");
        return token.isEmpty() ? header("token").trim() : token;
    }

    public boolean hasToken() {
        return !token().isEmpty();
    }

    /** The logged-in caller's user row, or null when there is no valid token. */
    public JsonObject user() {
        String id = store.userIdOf(token());
        return id == null ? null : store.user(id);
    }

    /** The answer for a call that needs a login and has none: 209 for an unknown token, 202 for no token. */
    public Answer notLoggedIn() {
        return hasToken() ? fail(Answer.TOKEN_EXPIRED, "登录已过期，请重新登录")
                : fail(Answer.NOT_LOGGED_IN, "请先登录");
    }

    // ---- answers ----------------------------------------------------------------------------

    /** Answers in another shape than the host family's (a few endpoints do). */
    public Call shape(Answer.Shape shape) {
        this.shape = shape;
        return this;
    }

    public Answer ok(Object data) {
        return Answer.shaped(shape, Answer.OK, "", data);
    }

    public Answer ok(String text, Object data) {
        return Answer.shaped(shape, Answer.OK, text, data);
    }

    /** A success that carries only a text. */
    public Answer okText(String text) {
        return Answer.shaped(shape, Answer.OK, text, null);
    }

    public Answer fail(int stat, String text) {
        return Answer.shaped(shape, stat, text, null).note(text);
    }

    public Answer noData(String text) {
        return fail(Answer.NO_DATA, text);
    }

    public Answer refuse(String text) {
        return fail(Answer.REFUSED, text);
    }

    /** Adds words to the log line of this request (a failure's text is logged when there are none). */
    public Call note(String words) {
        if (note.length() > 0) {
            note.append("; ");
        }
        note.append(words);
        return this;
    }

    String noteText() {
        return note.toString();
    }
}
