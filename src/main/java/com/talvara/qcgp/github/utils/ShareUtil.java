/*
 * Builds share requests for WeChat through a caller-supplied IWXAPI and for QQ and Qzone through a
 * Tencent instance created on each call. The WeChat methods wrap the content in a WXMediaMessage,
 * attach a PNG thumbnail from bmpToByteArray, tag the request with a type-prefixed timestamp
 * transaction and, except for mini-programs, choose the friend-chat or moments scene from
 * toSession. The QQ methods fill a Bundle of share parameters and pass the caller's IUiListener
 * for the result. The Bitmap overload of shareToWxImg recycles the bitmap it receives, so callers
 * must not reuse it.
 */
package com.talvara.qcgp.github.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareUtil {

    //缩略图的边长
    private static final int THUMB_SIZE = 120;

    /**
     * 微信分享（图片）
     *
     * @param toSession true：分享微信好友  false：分享微信朋友圈
     * @param PCImage   需要分享的图片
     */
    public static void shareToWxImg(IWXAPI iwxapi, boolean toSession, Bitmap PCImage) {
        WXImageObject imgObj = new WXImageObject(PCImage);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.setThumbImage(PCImage);
        // The scaled 88x152 copy must be made before PCImage is recycled on the next line, because
        // a recycled bitmap can no longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(PCImage, 88, 152, true);
        PCImage.recycle();
        // Passing true recycles the scaled copy once its bytes are taken.
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // toSession true targets a friend chat; false targets moments.
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
    }

    /**
     * 微信分享（图片）
     *
     * @param toSession true：分享微信好友  false：分享微信朋友圈
     * @param PCImage   需要分享的图片路径
     */
    public static void shareToWxImg(IWXAPI iwxapi, boolean toSession, String PCImage) {
        WXImageObject imgObj = new WXImageObject();
        WXMediaMessage msg = new WXMediaMessage();
        imgObj.setImagePath(PCImage);
        msg.mediaObject = imgObj;

        // An undecodable path makes decodeFile return null, and createScaledBitmap then throws.
        // This overload has no try/catch, so the exception reaches the caller.
        Bitmap bmp = BitmapFactory.decodeFile(PCImage);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 72, 128, true);
        // Only the decoded full-size bitmap is recycled here; the scaled 72x128 copy is recycled
        // inside bmpToByteArray.
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
    }

    /**
     * 微信分享（网页）
     *
     * @param toSession    true：分享微信好友  false：分享微信朋友圈
     * @param title：标题
     * @param description: 描述
     * @param url:资源网址
     */
    public static void shareToWxWeb(IWXAPI iwxapi, boolean toSession, String description, String title, String url, Bitmap thumb) {
        try {
            // Any empty field skips the share silently. A null field throws instead, and the catch
            // below also swallows that.
            if (description.isEmpty() || title.isEmpty() || url.isEmpty()) {
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;

            //如果获取的缩略图为null，分享会失败
            Bitmap PCImage = Bitmap.createScaledBitmap(thumb, 120, 120, true);
            // The 120x120 copy is compressed and then recycled by bmpToByteArray; the caller's
            // thumb is not recycled here.
            byte[] bos = bmpToByteArray(PCImage, true);
            msg.thumbData = bos;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is "webpage" followed by the current milliseconds, so repeated
            // shares get distinct ids.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            iwxapi.sendReq(req);
        } catch (Exception ex) {

        }
    }

    /**
     * 微信分享（小程序）
     */
    public static void shareToMiniProgram(IWXAPI iwxapi, String userName, String path, String title, Bitmap thumb) {
        try {
            WXMiniProgramObject mp = new WXMiniProgramObject();
            mp.webpageUrl = "http://www.qq.com"; //兼容低版本的网页链接
            mp.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            mp.userName = userName;     //小程序原始ID
            mp.path = path;            //小程序页面路径

            WXMediaMessage msg = new WXMediaMessage(mp);
            msg.title = title;                    // 小程序消息title
            // Every mini-program share uses this fixed description; only the title comes from the
            // caller.
            msg.description = "快上车，没时间解释";               // 小程序消息desc

            //如果获取的缩略图为null，分享会失败
            Bitmap Image = Bitmap.createScaledBitmap(thumb, 120, 120, true);
            byte[] bos = bmpToByteArray(Image, true);
            msg.thumbData = bos;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "miniProgram" + System.currentTimeMillis();            // transaction字段用于唯一标识一个请求
            req.message = msg;
            // Unlike the other WeChat methods, this one has no toSession flag and always targets a
            // chat.
            req.scene = SendMessageToWX.Req.WXSceneSession;           //分享到会话
            iwxapi.sendReq(req);
        } catch (Exception ex) {

        }
    }

    /**
     * 将bitmap转换成byte[]数组
     *
     * @param bmp   需要分享的图片
     * @param auto: 是否在方法内执行完成后回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean auto) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling must come after compress has written all pixels into the stream.
        if (auto) {
            bmp.recycle();
        }
        // The bytes are copied out before close; closing a ByteArrayOutputStream does not discard
        // its buffer.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * QQ分享（网页）
     *
     * @param title    标题
     * @param summary  内容
     * @param url      分享链接
     * @param thumbUrl 缩略图
     */
    public static void shareToQQWeb(String title, String summary, String url, String thumbUrl, FragmentActivity context, IUiListener qqShareListener) {
        try {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", url);
            // The thumbnail is passed under the local-image key, so thumbUrl is treated as a local
            // path here.
            params.putString("imageLocalUrl", thumbUrl);
            params.putString("appName", "示例配送");
            params.putInt("cflag", 2);
            // A new Tencent instance is created for every share; none is cached between calls.
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            mTencent.shareToQQ(context, params, qqShareListener);
        } catch (Exception ex) {
        }
    }

    /**
     * QQ空间分享（网页）
     *
     * @param title    标题
     * @param summary  内容
     * @param url      分享链接
     * @param thumbUrl 缩略图网址
     */
    public static void shareToZQQWeb(String title, String summary, String url, String thumbUrl, FragmentActivity context, IUiListener qqShareListener) {
        try {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", url);
            // Qzone takes a list of image URLs, so the single thumbnail is wrapped in a
            // one-element list.
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(thumbUrl);
            params.putStringArrayList("imageUrl", imageUrls);
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            mTencent.shareToQzone(context, params, qqShareListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * QQ分享（图片）
     *
     * @param path
     * @param context
     */
    public static void shareToQQImg(String path, FragmentActivity context, IUiListener qqShareListener) {
        // This method has no try/catch, so any error from the SDK reaches the caller.
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", path);
        params.putString("appName", "示例配送");
        params.putInt("cflag", 2);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        mTencent.shareToQQ(context, params, qqShareListener);
    }

    /**
     * QQ空间分享（图片）
     *
     * @param path
     * @param context
     */
    public static void shareToZQQImg(String path, FragmentActivity context, IUiListener qqShareListener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", path);
        params.putString("appName", "示例配送");
        // This differs from shareToQQImg only in the cflag value; it also calls shareToQQ.
        params.putInt("cflag", 1);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        mTencent.shareToQQ(context, params, qqShareListener);
    }
}
