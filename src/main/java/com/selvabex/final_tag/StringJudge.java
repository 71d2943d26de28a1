/*
 * Emptiness checks for strings and lists that accept null, plus a check of the result flag in a
 * JSON reply.
 */
package com.selvabex.final_tag;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Checks on strings and on the service's replies.
 */
public class StringJudge {

    public static boolean isEmpty(String str) {
        // A string made only of spaces counts as not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Whether a JSON reply says "result":"true".
     */
    public static boolean isSuccess(Gson gson, String json) {
        try {
            // Malformed JSON makes fromJson throw, and the catch below turns that into false.
            JsonObject object = gson.fromJson(json, JsonObject.class);
            return object != null && object.has("result") && "true".equals(object.get("result").getAsString());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
