/*
 * Holds the app name and matching zip file name as shared static strings.
 */
package com.syvevan.config;

public class AppFileConstants {
    public static String appName = "isg_chimamall";
    public static String zipFileName = "isg_chimamall.zip";
}
