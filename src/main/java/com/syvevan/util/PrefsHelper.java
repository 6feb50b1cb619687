/*
 * Reads and writes SharedPreferences files in private mode. getPref and putPref use the
 * application context from CustomApplication, while the other methods take a context. savePrefs
 * stores every value as a string, so values written through this class read back as String.
 */
package com.syvevan.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvevan.act.CustomApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置管理类
 */

public class PrefsHelper {
    /**
     * 获取对应的存储值
     *
     * @param file 存储文件名
     */
    public static Object getPref(String file, String key) {
        Context context = CustomApplication.getInstance().getApplicationContext();
        Map<String, Object> prefs = getAllPrefs(context, file);

        // Returns null when the key is absent; the whole file is copied into a map on every call.
        if (prefs.containsKey(key)) {
            return prefs.get(key);
        } else {
            return null;
        }
    }

    /**
     * 获取所有对应的存储值
     */
    public static Map<String, Object> getAllPrefs(Context context, String fileName) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return (Map<String, Object>) preferences.getAll();
    }

    public static void putPref(String file, String key, String value) {
        Context context = CustomApplication.getInstance().getApplicationContext();
        Map<String, Object> prefs = new HashMap<>();

        prefs.put(key, value);

        // Only this one key is written, and other keys in the file keep their values because the
        // editor is not cleared.
        savePrefs(prefs, context, file);
    }

    /**
     * 保存数据到对应的文件中
     */
    public static void savePrefs(Map<String, Object> prefs, Context context, String fileName) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();

        for (String key : prefs.keySet()) {
            // Each value is turned into text with toString, so a null value in the map throws
            // NullPointerException before anything is committed.
            prefsEditor.putString(key, prefs.get(key).toString());
        }

        // commit writes synchronously on the calling thread before it returns.
        prefsEditor.commit();
    }

    /**
     * 清理对应文件的数据
     */
    public static void clearPrefs(Context context, String fileName) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();

        prefsEditor.clear();
        prefsEditor.commit();
    }
}
