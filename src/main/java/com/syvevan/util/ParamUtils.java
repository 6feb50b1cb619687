/*
 * Converts between parameter maps and JSON, and builds the canonical signing string: non-empty
 * parameters, excluding sign, as sorted key=value pairs joined with &.
 */
package com.syvevan.util;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamUtils {

    public static <T> String toJson(Map<String, T> params) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(params);
    }

    /**
     * Returns null for null input. Malformed JSON is logged and the entries read before the error
     * are returned, possibly none. getString turns non-string values into text, so 5 becomes "5".
     */
    public static Map<String, String> jsonToMap(String jsonData) {
        Map<String, String> result = null;
        if (jsonData != null) {
            result = new HashMap<>();
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObj.getString(key);
                    result.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * For example, {b=2, a=1, sign=x, c=""} gives "a=1&b=2". When no entry qualifies, the result
     * is null rather than "". Whole pairs are sorted, so "a=1" precedes "ab=1" because '=' sorts
     * before 'b'.
     */
    public static String buildSignString(Map<String,Object> paramsMaps) {
        List<String> paramsList = new ArrayList<>();
        String joinstr = null;
        for (Map.Entry<String, Object> entry : paramsMaps.entrySet()) {
            if (entry.getValue() == null || entry.getValue().toString().isEmpty())
                continue;
            if (entry.getKey().equals("sign"))
                continue;
            String str = entry.getKey() + "=" + entry.getValue();
            paramsList.add(str);
        }

        String[] strParam = new String[paramsList.size()];
        for (int i = 0; i < paramsList.size(); i++) {
            strParam[i] = paramsList.get(i);
        }
        Arrays.sort(strParam);
        for (String nv : strParam) {
            if (joinstr != null) {
                joinstr = joinstr + "&" + nv;
            } else {
                joinstr = nv;
            }
        }
        return joinstr;
    }

}
