// Stand-in for the shop's API servers (not reachable here): one answer of the stand-in server.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What an endpoint answers. The app reads three shapes (see ApiClientNew's header comment):
 * <pre>
 *   {"stat": 200, "message": data or text}                                   api / apiv1 / apiv1-app2018 hosts
 *   {"code": 200, "msg": "text", "list": data, ...}                           apiv2-app hosts
 *   {"success": true, "errCode": "", "errMessage": "", "resultData": data}    open-apis hosts
 * </pre>
 * and a few endpoints (the server time) answer plain text. {@link Call#ok} and {@link Call#fail}
 * pick the shape of the request's host; the static builders here name it outright.
 */
public final class Answer {

    /** Status values the app switches on. */
    public static final int OK = 200;
    public static final int NO_DATA = 201;
    public static final int NOT_LOGGED_IN = 202;
    public static final int PHONE_NOT_BOUND = 208;
    public static final int TOKEN_EXPIRED = 209;
    /** A request the server turns down (wrong password, bad parameter, not allowed now). */
    public static final int REFUSED = 400;

    /** The three answer shapes. */
    public enum Shape { STAT, CODE, OPEN }

    final int httpStatus;
    final int stat;
    final JsonObject json;
    final String text;
    String note = "";

    private Answer(int httpStatus, int stat, JsonObject json, String text) {
        this.httpStatus = httpStatus;
        this.stat = stat;
        this.json = json;
        this.text = text;
    }

    /** A plain-text answer (HTTP 200). */
    public static Answer text(String text) {
        return new Answer(200, OK, null, text);
    }

    /** A JSON answer as it is; stat is only for the log. */
    public static Answer json(JsonObject json, int stat) {
        return new Answer(200, stat, json, null);
    }

    static Answer httpError(int httpStatus, String text) {
        return new Answer(httpStatus, httpStatus, null, text);
    }

    /** {"stat": stat, "message": data, or the text when there is no data}. */
    public static Answer stat(int stat, String text, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("stat", stat);
        o.add("message", data != null ? Json.tree(data) : Json.tree(text == null ? "" : text));
        return json(o, stat);
    }

    /** {"code": code, "msg": text, "list": data (left out when null)}. */
    public static Answer code(int code, String text, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", text == null ? "" : text);
        if (data != null) {
            o.add("list", Json.tree(data));
        }
        return json(o, code);
    }

    /** {"success": stat == 200, "errCode": "" or the stat, "errMessage": text, "resultData": data (left out when null)}. */
    public static Answer open(int stat, String text, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", stat == OK);
        o.addProperty("errCode", stat == OK ? "" : String.valueOf(stat));
        o.addProperty("errMessage", text == null ? "" : text);
        if (data != null) {
            o.add("resultData", Json.tree(data));
        }
        return json(o, stat);
    }

    public static Answer shaped(Shape shape, int stat, String text, Object data) {
        switch (shape) {
            case CODE:
                return code(stat, text, data);
            case OPEN:
                return open(stat, text, data);
            default:
                return stat(stat, text, data);
        }
    }

    /** Adds a top-level member beside the status, for answers the app reads as a whole bean. */
    public Answer with(String key, Object value) {
        if (json == null) {
            throw new IllegalStateException("a text answer has no members");
        }
        json.add(key, Json.tree(value));
        return this;
    }

    /** A few words for the log about what the endpoint did. */
    public Answer note(String note) {
        this.note = note == null ? "" : note;
        return this;
    }

    public int stat() {
        return stat;
    }

    public JsonElement json() {
        return json;
    }

    String body() {
        return json != null ? json.toString() : text;
    }

    String contentType() {
        return json != null ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
    }
}
