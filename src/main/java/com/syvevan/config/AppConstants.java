/*
 * Copies AppFileConstants.appName when this class initializes; the copy is not final and can be
 * reassigned.
 */
package com.syvevan.config;

public class AppConstants {
    /**
     * The main React Native bundle's component name, the same as AppFileConstants.appName.
     */
    public static String appName = AppFileConstants.appName;
}
