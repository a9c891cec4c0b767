/*
 * Builds the payload for a WeChat share: a type of 1 for moments or 0 otherwise, plus a Bundle
 * whose share kind is an int code set per factory (3 file, 7 image, 6 web). Factories fill the
 * bundle through the put helpers, which drop entries with empty keys and, for strings, empty
 * values. Image shares carry a content URI instead of a raw path when both the WeChat and Android
 * checks pass.
 */
package com.belsaren.wxshare;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import quasano.AppContext;

public class WxShareParams {

   private final int type;

   private final Bundle bundle;

   private WxShareParams(int type) {
      this.type = type;
      bundle = new Bundle();
   }

   public static WxShareParams createFileParams(boolean moment, Bitmap bitmap) {
      WxShareParams wxShareParams = new WxShareParams(moment ? 1 : 0);
      putIntIfValid(wxShareParams.getBundle(), "key_wx_share_type", 3);
      putBitmapIfValid(wxShareParams.getBundle(), "key_wx_bitmap", bitmap);
      return wxShareParams;
   }

   public static boolean isWxAvailable() {
      // A new API instance is created and registered on each call; the installed WeChat's
      // supported API level is compared against a fixed threshold.
      IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext(), "YOUR_WECHAT_APP_ID", true);
      api.registerApp("YOUR_WECHAT_APP_ID");
      boolean isPaySupported = api.getWXAppSupportAPI() >= 654314752;
      return isPaySupported;
   }

   public static boolean isNougatOrLater(){
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
   }

   public static WxShareParams createImageParams(boolean moment, String filePath, Bitmap bitmap) {
      WxShareParams wxShareParams = new WxShareParams(moment ? 1 : 0);
      putIntIfValid(wxShareParams.getBundle(), "key_wx_share_type", 7);

      // Both checks must pass to use a FileProvider URI; if getShareUri returns null for a missing
      // file, putStringIfValid skips it and the bundle gets no path.
      if (isWxAvailable() && isNougatOrLater()) {
         String cameraShareUri = ShareHelper.Companion.getShareUri(AppContext.getContext(), new File(filePath));
         putStringIfValid(wxShareParams.getBundle(), "key_wx_file_path", cameraShareUri);
      } else {
         putStringIfValid(wxShareParams.getBundle(), "key_wx_file_path", filePath);
      }
      putBitmapIfValid(wxShareParams.getBundle(), "key_wx_bitmap", bitmap);
      return wxShareParams;
   }

   public static WxShareParams createWebParams(boolean moment, String url, Bitmap thumbBitmap,
                                               String title, String summary) {
      WxShareParams wxShareParams = new WxShareParams(moment ? 1 : 0);
      putIntIfValid(wxShareParams.getBundle(), "key_wx_share_type", 6);
      putStringIfValid(wxShareParams.getBundle(), "key_wx_web_url", url);
      putWebExtras(wxShareParams.getBundle(), title, summary, thumbBitmap);
      return wxShareParams;
   }

   private static void putWebExtras(Bundle bundle, String title, String summary, Bitmap bitmap) {
      putStringIfValid(bundle, "key_wx_title", title);
      putStringIfValid(bundle, "key_wx_summary", summary);
      putBitmapIfValid(bundle, "key_wx_bitmap", bitmap);
   }

   /* ---------- helper ---------- */
   protected static void putStringIfValid(Bundle bundle, String key, String content) {
      // Null or empty content leaves the key absent rather than storing an empty string.
      if (bundle != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
         bundle.putString(key, content);
      }
   }

   protected static void putIntIfValid(Bundle bundle, String key, int thumbSize) {
      if (bundle != null && !TextUtils.isEmpty(key)) {
         bundle.putInt(key, thumbSize);
      }
   }

   protected static void putBitmapIfValid(Bundle bundle, String key, Bitmap bitmap) {
      // Unlike strings, a null bitmap is still stored under the key.
      if (bundle != null && !TextUtils.isEmpty(key)) {
         bundle.putParcelable(key, bitmap);
      }
   }
   /* ---------- helper ---------- */

   public Bundle getBundle() {
      return bundle;
   }

   public int getType() {
      return type;
   }
}
