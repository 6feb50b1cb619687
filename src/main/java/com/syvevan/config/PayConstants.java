/*
 * Holds AppFileConstants.appName, copied once when this class first initializes.
 */
package com.syvevan.config;

public class PayConstants {
    /**
     * The payType of the mall's own orders (PayInfo.payType), which pay to the mall's account.
     */
    public static String appName = AppFileConstants.appName;
}
