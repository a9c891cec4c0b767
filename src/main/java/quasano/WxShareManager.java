/*
 * Builds a WeChat SDK message from the Bundle inside WxShareParams and sends it. share creates the
 * API with the app id from share_config.prop, stops early when WeChat is missing and registers the
 * app. It then picks the media object by key_wx_share_type, adds a thumbnail when a bitmap is
 * present and picks the scene from params.getType(). Callers reach the single instance through
 * Companion.getInstance().
 */
package quasano;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.belsaren.wxshare.ShareHelper;
import com.belsaren.wxshare.WxShareParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a {@link WxShareParams} to WeChat through the WeChat SDK: type 6 a web page, 3 an image,
 * 7 a file; params type 1 goes to moments, 0 to a chat.
 */
public final class WxShareManager {
    /**
     * Gives callers the one shared instance through getInstance.
     */
    public static final Companion Companion = new Companion();
    private static final WxShareManager INSTANCE = new WxShareManager();
    /**
     * Byte cap passed to compressToLimit for the thumbnail.
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private WxShareManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public WxShareManager getInstance() {
            return INSTANCE;
        }
    }

    /** Returns whether WeChat took the request; false when WeChat is not installed. */
    public boolean share(Context context, WxShareParams params) {
        String appId = AppContext.getConfig("share_config.prop", "wechat_app_id", "");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        api.registerApp(appId);
        Bundle bundle = params.getBundle();
        Bitmap bitmap = bundle.getParcelable("key_wx_bitmap");
        WXMediaMessage message = new WXMediaMessage();
        // getInt yields 0 for a missing key, so anything other than 6 or 7, including 3, shares
        // the bitmap as an image.
        switch (bundle.getInt("key_wx_share_type")) {
            case 6:
                message.mediaObject = new WXWebpageObject(bundle.getString("key_wx_web_url"));
                message.title = bundle.getString("key_wx_title");
                message.description = bundle.getString("key_wx_summary");
                break;
            case 7:
                WXFileObject file = new WXFileObject();
                file.filePath = bundle.getString("key_wx_file_path");
                message.mediaObject = file;
                break;
            default:
                message.mediaObject = new WXImageObject(bitmap);
                break;
        }
        if (bitmap != null) {
            // 150 px wide with the height scaled to match: 600x400 gives 150x100. The Math.max(1,
            // …) guards cover a zero width and very wide images, where 1000x5 would round to
            // height 0.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, Math.max(1, 150 * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
            message.thumbData = ShareHelper.Companion.compressToLimit(thumb, THUMB_MAX_BYTES);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A per-millisecond tag that tells one request from another.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // Every type other than 1 goes to a chat.
        req.scene = params.getType() == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // True means the SDK accepted the request, not that the user finished sharing.
        return api.sendReq(req);
    }
}
