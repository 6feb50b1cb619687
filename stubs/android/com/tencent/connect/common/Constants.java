// Stand-in for Tencent QQ SDK's Constants (not served by any registry here): the share request codes.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
}
