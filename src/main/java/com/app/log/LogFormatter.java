/*
 * Re-indents a JSON string for reading; malformed input makes parseString throw.
 */
package com.app.log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class LogFormatter {
    public static String format(String json) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
    }
}
