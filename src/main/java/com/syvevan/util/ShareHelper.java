/*
 * Sends a ShareInfo to QQ, QQ Zone, WeChat chats or timeline, or the SMS composer. The QQ paths
 * put title, summary and link into a Bundle and need an image string first. That string comes from
 * HttpImageLoader when info.drawable is a non-zero resource id, and from info.shareIcon otherwise.
 * The share call is made only once the image is in the bundle. The WeChat paths build a web page
 * message, take its thumbnail as a Bitmap from the same two sources, and pass it to sendWebpage,
 * which shrinks, encodes and sends it.
 */
package com.syvevan.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.syvevan.act.CustomApplication;
import com.syvevan.model.ShareInfo;
import com.iShangGang.iShangGang.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * APP内分享操作工具类
 */

public class ShareHelper {
    /**
     * 微信缩略图大小
     */
    private static int THUMB_SIZE = 120;

    /**
     * 分享到QQ
     */
    public static void shareToQq(final ShareInfo info) {
        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", info.activity);
        final Bundle bundle = new Bundle();
        bundle.putString("title", info.title);
        bundle.putString("summary", info.content);
        bundle.putString("targetUrl", info.url);
        if (info.drawable != 0) {
            // Loading is asynchronous, so the share call sits inside the callback; a call placed
            // after load would send the bundle without imageUrl.
            HttpImageLoader.load(info.drawable, new HttpImageLoader.ImageCallback<String>() {
                @Override
                public void onLoaded(String entity) {
                    bundle.putString("imageUrl", entity);
                    tencent.shareToQQ(info.activity, bundle, info.listener);
                }
            });
        } else {
            bundle.putString("imageUrl", info.shareIcon);
            tencent.shareToQQ(info.activity, bundle, info.listener);
        }
    }

    /**
     * 微信分享网页
     */
    private static void shareToWeChat(final ShareInfo info, final int scene) {
        final Context context = CustomApplication.getInstance().getApplicationContext();
        // Each share creates and registers a new api object, which sendWebpage then uses for
        // sendReq.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        final WXWebpageObject webpage = new WXWebpageObject();
        //网页分享，设置网页链接
        webpage.webpageUrl = info.url;
        final WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = info.title;
        message.description = info.content;

        if (info.drawable != 0) {
            // A local resource is decoded at once on the calling thread, so this branch needs no
            // network.
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), info.drawable);
            sendWebpage(thumb, message, api, scene);
        } else {
            HttpImageLoader.load(info.shareIcon, new HttpImageLoader.ImageCallback<Bitmap>() {
                @Override
                public void onLoaded(Bitmap entity) {
                    // A null bitmap means the icon could not be fetched, so the user sees the
                    // no_internet toast and nothing is sent.
                    if (entity == null) {
                        ToastUtils.showToastRes(context, R.string.no_internet, true);
                    } else {
                        sendWebpage(entity, message, api, scene);
                    }
                }
            });
        }
    }

    private static void sendWebpage(Bitmap bmp, WXMediaMessage message, IWXAPI api, int scene) {
        // Scales to 120x120 whatever the source aspect ratio. compressBitmap then recycles the
        // scaled copy and bmp is recycled next, so neither bitmap may be used after this method.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        message.thumbData = BitmapUtils.compressBitmap(thumb,true);
        if (bmp != null) {
            bmp.recycle();
        }
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils.appendTimestamp("webpage");
        req.message = message;
        //1位朋友圈，0位对话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // shareToWeChatFriends passes 1 and gets a chat session; any other value, such as the 2
        // from shareToWeChatTimeline, selects the timeline.
        if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * 分享到QQ空间
     */
    public static void shareToQzone(final ShareInfo info) {
        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", info.activity);
        final Bundle bundle = new Bundle();
        // The Qzone bundle takes images as a string list under imageUrl, where shareToQq puts a
        // single string.
        bundle.putInt("req_type", 1);
        bundle.putString("title", info.title);
        bundle.putString("summary", info.content);
        bundle.putString("targetUrl", info.url);
        final ArrayList<String> images = new ArrayList<>();

        if (info.drawable != 0) {
            HttpImageLoader.load(info.drawable, new HttpImageLoader.ImageCallback<String>() {
                @Override
                public void onLoaded(String entity) {
                    images.add(entity);
                    bundle.putStringArrayList("imageUrl", images);
                    tencent.shareToQzone(info.activity, bundle, info.listener);
                }
            });
        } else {
            images.add(info.shareIcon);
            bundle.putStringArrayList("imageUrl", images);
            tencent.shareToQzone(info.activity, bundle, info.listener);
        }
    }

    public static void shareToWeChatFriends(final ShareInfo info) {
        shareToWeChat(info, 1);
    }

    public static void shareToWeChatTimeline(final ShareInfo info) {
        shareToWeChat(info, 2);
    }

    public static void shareBySms(final ShareInfo info) {
        // smsto: with no number opens the SMS app with an empty recipient and the body filled in.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // For content A and url U the body reads 【A】推荐您逛逛我的店铺：U.
        intent.putExtra("sms_body", StringUtils.concat("【", info.content, "】", "推荐您逛逛我的店铺：", info.url));
        info.activity.startActivity(intent);
    }
}
