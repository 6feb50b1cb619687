/*
 * Joins any number of objects into one string through a single shared StringBuffer; synchronized
 * keeps the text of concurrent callers from mixing.
 */
package com.syvevan.util;

/**
 * 字符串工具类
 */

public class StringUtils {

    private static StringBuffer buffer = new StringBuffer();
    /**
     * 使用StringBuffer拼接多个字符串
     */
    public static synchronized String concat(Object... objects) {
        buffer.setLength(0);
        for (Object object : objects) {
            buffer.append(object);
        }

        return buffer.toString();
    }
}
