/*
 * Static helpers for sharing to WeChat, reached through Companion: shrinking a bitmap to a byte
 * budget, making a time-suffixed name, and exposing a file as a readable content URI.
 */
package com.belsaren.wxshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class ShareHelper {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public byte[] compressToLimit(Bitmap bitmap, int maxSize) {
            int quality = 100;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Starts with lossless PNG; if that exceeds maxSize, the loop re-encodes as JPEG from
            // quality 100 down in steps of 10, stopping once within maxSize or after quality 20,
            // so the result can still exceed maxSize.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream) baos);
            //循环判断如果压缩后图片是否大于 maxSize，大于继续压缩
            while (baos.toByteArray().length > maxSize && quality != 10) {
                baos.reset();//重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, (OutputStream) baos);
                quality = quality - 10;
            }
            return baos.toByteArray();
        }

        public String getFileNameOrTimestamp(String filePath) {
            // Null yields only the current millis; otherwise millis are appended, e.g. "a.jpg"
            // becomes "a.jpg1234".
            return filePath == null ? String.valueOf(System.currentTimeMillis())
                : Intrinsics.stringPlus(filePath, Long.valueOf(System.currentTimeMillis()));
        }

        public String getShareUri(Context context, File file) {
            if (file == null) {
                return null;
            }
            if (file.exists()) {
                // Returns null for a null or missing file; otherwise grants WeChat read access to
                // the content URI so it can open the shared file.
                Uri resUri = FileProvider.getUriForFile(context, "cn.quasano.photoeditor.fileprovider",
                    file);
                context.grantUriPermission("com.tencent.mm", resUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return resUri.toString();
            }
            return null;
        }
    }
}
