// Stand-in for the shop's API servers (not reachable here): JSON helpers of the stand-in server.
package com.brilero.punkhoo.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

/**
 * Small helpers over Gson's tree: the store keeps its rows as JsonObjects whose keys are the
 * app's bean field names, and the answers are built from the same trees.
 */
public final class Json {

    private static final Gson GSON = new Gson();

    private Json() {
    }

    public static JsonElement parse(String text) {
        return new JsonParser().parse(text);
    }

    /** Any value as a JSON tree: trees stay as they are, collections become arrays, null becomes JsonNull. */
    public static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) {
                array.add(tree(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(e.getKey()), tree(e.getValue()));
            }
            return object;
        }
        return GSON.toJsonTree(value);
    }

    /** An object from key/value pairs: obj("id", "1", "name", "x"). */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.add(String.valueOf(keysAndValues[i]), tree(keysAndValues[i + 1]));
        }
        return object;
    }

    public static JsonArray arr(Collection<?> items) {
        return (JsonArray) tree(items);
    }

    /** A member as text; "" when it is missing or null. Numbers and booleans as their text. */
    public static String str(JsonObject object, String key) {
        if (object == null) {
            return "";
        }
        JsonElement e = object.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A member as a number; def when it is missing or not a number. */
    public static double num(JsonObject object, String key, double def) {
        String s = str(object, key).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int integer(JsonObject object, String key, int def) {
        return (int) num(object, key, def);
    }

    public static JsonObject object(JsonObject object, String key) {
        JsonElement e = object == null ? null : object.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static JsonArray array(JsonObject object, String key) {
        JsonElement e = object == null ? null : object.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A deep copy without the named members. */
    public static JsonObject without(JsonObject object, String... keys) {
        JsonObject copy = object.deepCopy();
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    /** A deep copy with only the named members (those present). */
    public static JsonObject only(JsonObject object, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (object.has(key)) {
                copy.add(key, object.get(key).deepCopy());
            }
        }
        return copy;
    }

    /** Money as the app shows it: "1280.00". */
    public static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
