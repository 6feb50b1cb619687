/*
 * Hashes text with MD5 and prints the digest as 32 lower-case hex characters.
 */
package com.syvevan.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Signs request parameters: the MD5 (lower-case hex) of ParamUtils.buildSignString, which sorts the
 * "key=value" pairs and leaves out "sign" and empty values.
 */
public class Md5Util {

    public static String md5Map(Map<String, Object> params) {
        // The result depends on how ParamUtils orders and filters the pairs.
        return md5(ParamUtils.buildSignString(params));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0 to 255 and %02x pads to two digits, so byte 0x0a becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are present on every Java platform, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
