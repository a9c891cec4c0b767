/*
 * Builds and launches Android share intents. shareWithTarget is the main entry point: it points
 * the intent at an explicit component when a target is given and picks one attach helper by the
 * target component, text mode and whether a Uri is present. It then starts the intent directly or
 * through a system chooser. The helpers turn file paths into shareable Uris through getShareUri or
 * getImageUri, depending on API level. ShareRequest is a fluent builder that feeds
 * shareWithTarget, and four fixed-component methods send a single image straight to a hard-coded
 * app.
 */
package com.fennomex.camera.lite.socialshare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.fennomex.camera.lite.utils.JsonUtils;
import com.fennomex.camera.lite.utils.LiteUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import quasano.ShareAppInfo;

public class ShareIntents {

    /**
     * Returns true once startActivity returns; any exception, including a missing activity or a
     * null context, is logged and yields false. Branch order matters: the timeline component check
     * comes before textMode, so that component always gets an image, even in text mode.
     */
    public static boolean shareWithTarget(Context context, ShareAppInfo target,
                                          String text, Uri imageUri,
                                          List<String> imagePaths, boolean textMode) {
        try {
            Intent intent = new Intent();
            String pkgName = null;
            // With no target, no component, package or action is set here and pkgName stays null,
            // so the helpers fall to their generic branches.
            if (target != null) {
                intent.setComponent(new ComponentName(target.getPackageName(), target.getLauncherName()));
                pkgName = target.getPackageName();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage(pkgName);
            }
            if (target != null && "com.tencent.mm".equals(target.getPackageName())
                    && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(target.getLauncherName())) {
                ShareIntents.attachFirstImage(context, text, imagePaths, intent);
            } else if (textMode) {
                ShareIntents.attachText(text, intent);
            } else if (target != null
                    && "com.tencent.mm".equals(target.getPackageName())
                    && "com.tencent.mm.ui.tools.ShareImgUI".equals(target.getLauncherName())) {
                ShareIntents.attachImages(context, text, imagePaths, intent);
            } else if (imageUri != null) {
                ShareIntents.attachUriWithText(context, pkgName, text, imageUri, imagePaths, intent);
            } else {
                ShareIntents.attachImagesOrText(context, pkgName, text, imagePaths, intent);
            }
            // An explicit target launches directly; otherwise the intent is wrapped in a chooser
            // titled from the share string resource.
            if (target != null) {
                context.startActivity(intent);
            } else {
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
            }
            return true;
        } catch (Exception e) {
            Log.w("ShareAppUtils", "shareWithTarget: ", e);
        }
        return false;
    }

    /**
     * Collects a Uri for every existing path but attaches only the first as EXTRA_STREAM. Missing
     * files are skipped, and on API 24 a failed MediaStore insert silently drops that file. Text
     * goes into both EXTRA_TEXT and the "content" extra.
     */
    private static Intent attachImages(Context context, String content, List<String> imagePaths, Intent intent) {
        intent.setAction("android.intent.action.SEND");
        ArrayList<Uri> uris = new ArrayList<>();
        for (String imagePath : imagePaths) {
            File asset = new File(imagePath);
            if (asset.exists()) {
                // API 25 and up use getShareUri, API 24 copies the image into MediaStore and
                // shares that Uri, and older releases share a plain file Uri.
                if (Build.VERSION.SDK_INT >= 25) {
                    uris.add(getShareUri(context, asset));
                } else if (Build.VERSION.SDK_INT == 24) {
                    try {
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), asset.getAbsolutePath(), asset.getName(), null));
                        uris.add(uri);
                    } catch (Exception e) {
                    }
                } else {
                    uris.add(Uri.fromFile(asset));
                }
            }
        }
        if (uris.size() > 0) {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, uris.get(0));
        }
        // Read permission is granted so the receiver can open content Uris; NEW_TASK allows
        // launching from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.putExtra("content", content);
        }
        return intent;
    }

    /**
     * Attaches at most one image, because the loop stops at the first existing file. If no file
     * exists, or the API 24 insert fails, EXTRA_STREAM is put as null. The caption goes only into
     * the "Kdescription" extra, and no read-permission flag is added.
     */
    private static Intent attachFirstImage(Context context, String content, List<String> imagePaths, Intent intent) {
        intent.setAction("android.intent.action.SEND");
        Uri uri = null;
        for (String imagePath : imagePaths) {
            final File asset = new File(imagePath);
            if (!asset.exists()) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= 25) {
                uri = getShareUri(context, asset);
            } else if (Build.VERSION.SDK_INT == 24) {
                try {
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), asset.getAbsolutePath(), asset.getName(), null));
                } catch (Exception e) {
                }
            } else {
                uri = Uri.fromFile(asset);
            }
            break;
        }
        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        // NO_HISTORY keeps the launched screen off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setType("image/*");
        intent.putExtra("Kdescription", content);
        return intent;
    }

    /**
     * Chooses the payload by path count: one path gives SEND with a single stream, two or more
     * give SEND_MULTIPLE with a Uri list, and no paths with non-null content give plain text.
     * Example: paths [a, b] where only a exists send SEND_MULTIPLE with a one-element list.
     */
    private static Intent attachImagesOrText(Context context, String packageName, String content, List<String> imagePaths, Intent intent) {
        String message = context.getResources().getString(R.string.app_name);
        if (imagePaths != null && imagePaths.size() == 1) {
            intent.setAction("android.intent.action.SEND");
            File asset = new File(imagePaths.get(0));
            if (asset.exists()) {
                intent.putExtra(android.content.Intent.EXTRA_STREAM, getShareUri(context, asset));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Set even when the single file is missing, so the intent may declare an image type
            // with no stream.
            intent.setType("image/*");
        } else if (imagePaths != null && imagePaths.size() > 1) {
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            ArrayList<Uri> uris = new ArrayList<Uri>();
            for (String imagePath : imagePaths) {
                File asset = new File(imagePath);
                if (asset.exists()) {
                    uris.add(getShareUri(context, asset));
                }
            }
            intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
        } else if (content != null) {
            intent.setAction("android.intent.action.SEND");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
            intent.putExtra("content", content);
            intent.setType("text/plain");
        }

        // Runs after the payload choice, so non-empty content is added as text even to image
        // shares.
        if (!TextUtils.isEmpty(packageName)) {
            // When the fixed package literal contains packageName, the app name goes in as the
            // subject and the "content" extra is omitted.
            if ("com.whatsapp".contains(packageName)) {
                if (!TextUtils.isEmpty(content)) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, message);
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                }
            } else if (!TextUtils.isEmpty(content)) {
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.putExtra("content", content);
            }
        } else if (!TextUtils.isEmpty(content)) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.putExtra("content", content);
        }
        return intent;
    }

    /**
     * Shares the Uri as text rather than as a stream by appending its string form to the content.
     * For example, content "Look " and a Uri whose toString is U give "Look U" in EXTRA_TEXT,
     * "sms_body" and "content". imageUri is non-null here because shareWithTarget only takes this
     * branch in that case.
     */
    private static Intent attachUriWithText(Context context, String packageName, String content, Uri imageUri, List<String> imagePaths, Intent intent) {
        String message = context.getResources().getString(R.string.app_name);
        intent.setAction("android.intent.action.SEND");
        // Null content becomes empty so that the concatenation does not start with the text
        // "null".
        if (content == null) {
            content = "";
        }
        if (!TextUtils.isEmpty(packageName)) {
            if ("com.whatsapp".contains(packageName)) {
                if (imagePaths != null && imagePaths.size() == 1) {
                    intent.setAction("android.intent.action.SEND");
                    File asset = new File(imagePaths.get(0));
                    if (asset.exists()) {
                        intent.putExtra(android.content.Intent.EXTRA_STREAM, getShareUri(context, asset));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, message);
                intent.putExtra(Intent.EXTRA_TEXT, content + imageUri);
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, content + imageUri);
            }
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content + imageUri);
        }
        intent.putExtra("sms_body", content + imageUri);
        intent.putExtra("content", content + imageUri);
        return intent;
    }

    /**
     * Puts the same text under every key that different receivers read: EXTRA_TEXT, "sms_body",
     * "content" and "Kdescription".
     */
    private static Intent attachText(String content, Intent intent) {
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra("sms_body", content);
        intent.putExtra("content", content);
        intent.putExtra("Kdescription", content);
        return intent;
    }

    /**
     * Chooses the Uri scheme by two static LiteUtils flags, checked in order. The FileProvider
     * authority is the app package plus ".fileprovider", so package a.b uses authority
     * a.b.fileprovider, which must match a provider the app declares or FileProvider throws.
     */
    private static Uri getShareUri(Context context, File file) {
        if (LiteUtils.useFileProvider) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else if (LiteUtils.useJsonUtils) {
            return JsonUtils.toUri(context, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Starts a fluent ShareRequest bound to the given context.
     */
    public static ShareRequest builder(Context context) {
        return new ShareRequest(context);
    }

    /**
     * Accumulates share arguments and passes them to shareWithTarget on send, discarding its
     * boolean result.
     */
    public static class ShareRequest {
        private Context context;
        private ShareAppInfo target;
        private String text;
        private Uri imageUri;
        private List<String> imagePaths;
        private boolean textOnly;

        private ShareRequest(Context context) {
            this.context = context;
        }

        public ShareRequest setTarget(ShareAppInfo target) {
            this.target = target;
            return this;
        }

        public ShareRequest setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Lazily creates the list, then ignores empty paths and duplicates, so paths keep their
         * first-added order. If this is never called, imagePaths stays null.
         */
        public ShareRequest addImagePath(String imagePath) {
            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
            }
            if (!TextUtils.isEmpty(imagePath) && !imagePaths.contains(imagePath)) {
                imagePaths.add(imagePath);
            }
            return this;
        }

        /**
         * textOnly is reset afterwards so that a later send on the same request shares images
         * again.
         */
        public void sendTextOnly() {
            textOnly = true;
            send();
            textOnly = false;
        }

        public void send() {
            ShareIntents.shareWithTarget(context, target, text, imageUri, imagePaths, textOnly);
        }
    }

    /**
     * This method and the three fixed-component methods below each send one image to a hard-coded
     * component, wrapping the explicit intent in a chooser. NEW_TASK is set on both intents so
     * that a non-Activity context can launch them. getImageUri returns null for a missing file,
     * which leaves EXTRA_STREAM null.
     */
    public static void shareImageToQq(final Context context, String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.tencent.mobileqq");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(context, path));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooserIntent = Intent.createChooser(shareIntent, "发送到");
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Exceptions from startActivity propagate to the caller here, unlike in shareImageToWeibo,
        // which logs them.
        context.startActivity(chooserIntent);
    }

    public static void shareImageToWeibo(final Context context, String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.sina.weibo");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.setComponent(new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity"));
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, getImageUri(context, path));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooserIntent = Intent.createChooser(shareIntent, "发送到");
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            Log.d("ShareAppUtils", "shareImgToSina: ", e);
        }
    }

    /**
     * Returns null when the file does not exist. Unlike attachImages, a failed API 24 MediaStore
     * insert falls back to a plain file Uri instead of dropping the image.
     */
    public static Uri getImageUri(Context context, String imagePath) {
        Uri imagePathUri = null;
        File asset = new File(imagePath);
        if (asset.exists()) {
            if (Build.VERSION.SDK_INT >= 25) {
                imagePathUri = ShareIntents.getShareUri(context, asset);
            } else if (Build.VERSION.SDK_INT == 24) {
                try {
                    imagePathUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), asset.getAbsolutePath(), asset.getName(), null));
                } catch (Exception e) {
                    imagePathUri = Uri.fromFile(asset);
                }
            } else {
                imagePathUri = Uri.fromFile(asset);
            }
        }
        return imagePathUri;
    }

    public static void shareImageToWeChatTimeline(final Context context, String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.tencent.mm");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(context, path));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooserIntent = Intent.createChooser(shareIntent, "发送到");
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    public static void shareImageToWeChat(final Context context, String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.tencent.mm");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));

        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(context, path));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooserIntent = Intent.createChooser(shareIntent, "发送到");
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }
}
