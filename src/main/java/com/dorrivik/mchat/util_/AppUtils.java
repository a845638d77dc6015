/*
 * A JSON check that parses the text with Gson and accepts only the two container kinds.
 */
package com.dorrivik.mchat.util_;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

public class AppUtils {
    private AppUtils() {
    }

    /**
     * True when the text is a JSON object or array.
     */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            // Scalar JSON such as a number parses without error but gives false here, so "5" gives
            // false and "[1]" gives true.
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
