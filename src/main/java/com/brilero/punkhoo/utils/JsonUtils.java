/*
 * Wraps Gson to turn JSON text into objects, lists and maps, with one static Gson instance shared
 * by the static methods. jsonToList instead creates its own Gson and decodes each array element
 * with the given class. hashMapToJson builds a flat JSON object string by hand, without Gson.
 */
package com.brilero.punkhoo.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    private static Gson gson = new Gson();

    /**
     * json 转 java 对象
     */
    public static <T> T object(String s, Class<T> cls) {
        return gson.fromJson(s, cls);
    }

    /**
     * 将传入的对象转为json
     */
    public static <T> String toJson(Class<T> cls) {
        return gson.toJson(cls);
    }


    /**
     * json 转list，全通用？？？
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {

        Gson gson = JsonUtils.gson;
        List<T> list = null;
        if (gson != null) {
            list = gson.fromJson(json,
                    new TypeToken<List<T>>() {
                    }.getType());
        }
        return list;
    }

    /**
     * An instance method that parses the text as a JSON array and decodes each element with cls,
     * so the elements get that concrete type. Text that is not an array throws
     * IllegalStateException.
     */
    public <T> List<T> jsonToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * json 转 listMap,泛型使用需要注意
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String json) {

        Gson gson = JsonUtils.gson;
        List<Map<String, T>> list = null;
        if (gson != null) {
            list = gson.fromJson(json,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        }
        return list;
    }


    /**
     * json 转 maps,泛型使用需要注意
     */
    public static <T> Map<String, T> GsonToMaps(String json) {

        Gson gson = JsonUtils.gson;
        Map<String, T> list = null;
        if (gson != null) {
            list = gson.fromJson(json,
                    new TypeToken<Map<String, T>>() {
                    }.getType());
        }
        return list;

    }


    /**
     * Every value, numbers included, is written as a quoted string from its toString, so {a=1}
     * gives {"a":"1"}. The last comma is cut off, and an empty map gives {}.
     */
    public static String hashMapToJson(HashMap double_map) {
        String string = "{";

        for (Object o : double_map.entrySet()) {
            HashMap.Entry entry = (HashMap.Entry) o;
            string += "\"" + entry.getKey() + "\":";
            string += "\"" + entry.getValue() + "\",";
        }
        int lastComma = string.lastIndexOf(",");
        if (lastComma >= 0) {
            string = string.substring(0, lastComma);
        }
        string += "}";

        return string;
    }
}
