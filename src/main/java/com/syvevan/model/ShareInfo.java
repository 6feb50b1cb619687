/*
 * Data for one share action: the link, text, title and icon, plus the calling Activity and an
 * IUiListener callback for the result.
 */
package com.syvevan.model;

import android.app.Activity;

import com.tencent.tauth.IUiListener;

import java.io.Serializable;

/**
 * @Title: ShareInfo
 */
public class ShareInfo implements Serializable {
    public String url;//不可为空
    public String content;
    public String title;//超过40 QQ就会失败
    public String shareIcon;
    public int drawable;  //分享图标的图片资源id
    public Activity activity; //执行分享的当前activity
    public IUiListener listener; //分享回调监听器
}
