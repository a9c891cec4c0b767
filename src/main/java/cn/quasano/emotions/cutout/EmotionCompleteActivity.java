/*
 * Shows a finished emotion or template image and shares it to WeChat, WeChat Moments, QQ, Weibo or
 * the system share sheet. readIntent picks a branch from the form_source extra, displays the image
 * and starts background tasks. Those tasks fill sharePath, mediaPath (a MediaStore copy, on
 * Android 11 and up only) and, for still template images, a one-frame GIF cover kept in
 * pictureCount. Click handlers log an event and then share. When a path a share needs is still
 * missing, the handler shows the progress bar and records the target in shareState or
 * waitingForCover, and the matching UI-thread continuation resumes the share once the path
 * arrives.
 */
package cn.quasano.emotions.cutout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import bolts.Continuation;
import bolts.Task;

import com.bumptech.glide.Glide;
import com.belsaren.wxshare.WxShareParams;
import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.ImageLoader;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.ad.AdLoader;
import com.fennomex.camera.lite.socialshare.ShareIntents;
import com.fennomex.camera.lite.utils.JsonUtils;

import java.io.File;
import java.util.Arrays;

import quasano.ActivityHelper;
import quasano.GifEncoder;
import quasano.EventLogger;
import quasano.ShareAppInfo;
import quasano.SessionManager;
import quasano.StringUtils;
import quasano.ToastUtils;
import quasano.CollectionUtils;
import quasano.WxShareManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Background tasks only read imagePath; every field write happens on the UI thread, either in
 * click handlers or in continuations posted to Task.UI_THREAD_EXECUTOR.
 */
public final class EmotionCompleteActivity extends BaseActivity {
    private AdLoader adHelper;
    /**
     * Set from the image_path extra; it is the displayed result and the source for shares and for
     * the generated cover. A null or blank value makes the QQ, Weibo and More buttons show a toast
     * instead of sharing.
     */
    private String imagePath;
    /**
     * Set from image_is_deep; when true, getSourceTag reports operation whatever formSource holds.
     */
    private boolean imageDeep;
    /**
     * Starts as the picture_count extra. Emotion and animal shares decode it as the WeChat bitmap.
     * Template pages later set it to the cover GIF path, or to imagePath for GIF images, and
     * shareImageFile treats null or empty as not ready yet.
     */
    private String pictureCount;
    /**
     * 标记打开的路径类型
     * tem_page:表示来自模板列表
     * animal_page:来自动物表情
     * emotion_page:搞怪
     */
    private String formSource = "";
    /**
     * Last bitmap decoded for a WeChat share; it is recycled and cleared in onDestroy.
     */
    private Bitmap bitmap;

    /**
     * 图片文件在设备存储中的 路径
     */
    private String sharePath;
    /**
     * 图片在MediaStore 的路径
     */
    private String mediaPath;
    /*
     保存到MediaStore是异步的，尚未完成时记下要分享的目标，保存完成后再继续分享
     1:分享到更多 2:分享到qq 3:分享到微博
    */
    private Integer shareState = 0;

    /**
     * A WeChat session share is waiting for generateCover to finish.
     */
    private boolean waitingForCover = false;

    /**
     * generateCover finished without producing a cover.
     */
    private boolean coverFailed = false;

    /**
     * True from Android 11 (API 30); only then is a MediaStore copy built, and the QQ, Weibo and
     * More shares use mediaPath instead of imagePath.
     */
    private boolean scopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;


    @Override
    public int getLayoutId() {
        return cn.quasano.photoeditor.R.layout.ae;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached before readIntent starts the background path work, so a tap can
        // arrive while sharePath, mediaPath or the cover is still missing; the share methods check
        // for that and then wait or show a toast.
        bindClickListeners();
        readIntent();
        SessionManager.INSTANCE.init();

    }

    private void bindClickListeners() {
        View back = findViewById(R.id.iv_back);
        if (back != null) back.setOnClickListener(v -> onBackClick(this, v));
        View done = findViewById(R.id.tv_done);
        if (done != null) done.setOnClickListener(v -> onDoneClick(this, v));
        findViewById(R.id.iv_moments_bg).setOnClickListener(v -> onMomentsClick(this, v));
        View sina = findViewById(R.id.iv_sina);
        if (sina != null) sina.setOnClickListener(v -> onSinaClick(this, v));
        View wechat = findViewById(R.id.iv_wechat);
        if (wechat != null) wechat.setOnClickListener(v -> onWechatClick(this, v));
        View qq = findViewById(R.id.iv_qq);
        if (qq != null) qq.setOnClickListener(v -> onQqClick(this, v));
        View more = findViewById(R.id.iv_more);
        if (more != null) more.setOnClickListener(v -> onMoreClick(this, v));
    }

    private static void onBackClick(EmotionCompleteActivity self, View v) {
        self.onBackPressed();
    }

    private static void onDoneClick(EmotionCompleteActivity self, View v) {
        EventLogger.track("share_page", self.getSourceTag(), null, "finish", null, null, null, null, null, null, null, null, null, null, null, null, null, 131060, null);
        ActivityHelper.finishWithResult(self, false);
    }

    private static void onMomentsClick(EmotionCompleteActivity self, View v) {
        EventLogger.track("share_page", self.getSourceTag(), null, "loop", null, null, null, null, null, null, null, "com.tencent.mm", null, null, null, null, null, 129012, null);
        // true selects the Moments route, but only the template branch of shareToWechat reads it.
        self.shareToWechat(true);
    }

    private static void onSinaClick(EmotionCompleteActivity self, View v) {
        EventLogger.track("share_page", self.getSourceTag(), null, "weibo", null, null, null, null, null, null, null, "com.sina.weibo", null, null, null, null, null, 129012, null);
        // The app name feeds the not-installed toast, and the package name selects the Weibo
        // branch in shareToApp; that branch never reads the launcher name.
        ShareAppInfo info = new ShareAppInfo();
        info.setAppName(self.getString(cn.quasano.photoeditor.R.string.a5x));
        info.setPackageName("com.sina.weibo");
        info.setIconRes(cn.quasano.photoeditor.R.drawable.abp);
        info.setLauncherName("com.sina.weibo.composerinde.ComposerDispatchActivity");
        self.shareToApp(info);

    }

    private static void onWechatClick(EmotionCompleteActivity self, View v) {
        EventLogger.track("share_page", self.getSourceTag(), null, "weixin", null, null, null, null, null, null, null, "com.tencent.mm", null, null, null, null, null, 129012, null);
        self.shareToWechat(false);
    }

    private static void onQqClick(EmotionCompleteActivity self, View v) {
        EventLogger.track("share_page", self.getSourceTag(), null, "QQ", null, null, null, null, null, null, null, "com.tencent.mobileqq", null, null, null, null, null, 129012, null);
        ShareAppInfo info = new ShareAppInfo();
        info.setAppName(self.getString(com.camera.menu.R.string.qq));
        info.setPackageName("com.tencent.mobileqq");
        info.setIconRes(cn.quasano.photoeditor.R.drawable.a3s);
        info.setLauncherName("com.tencent.mobileqq.activity.JumpActivity");
        self.shareToApp(info);
    }


    private static void onMoreClick(EmotionCompleteActivity self, View v) {
        if (self.imagePath == null || StringUtils.isBlank(self.imagePath)) {
            ToastUtils.showToast(self, self.getString(cn.quasano.photoeditor.R.string.a5j));
            return;
        }
        EventLogger.track("share_page", self.getSourceTag(), null, "more", null, null, null, null, null, null, null, "more", null, null, null, null, null, 129012, null);
        // On Android 11 and up the share waits for the MediaStore copy: shareState 1 tells
        // shareBitmapToWechat's continuation to open the system share sheet once mediaPath is set.
        if (self.scopedStorage) {
            if (TextUtils.isEmpty(self.mediaPath)) {
                self.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                self.shareState = 1;
                return;
            }
            ShareIntents.shareWithTarget(self, null, null, null, CollectionUtils.singletonList(self.mediaPath), false);
        } else {
            ShareIntents.shareWithTarget(self, null, null, null, CollectionUtils.singletonList(self.imagePath), false);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adHelper != null) {
            if (adHelper != null) adHelper.destroy();
            if (adHelper != null) adHelper.setAdLoadListener(null);
            adHelper = null;
        }
        if (bitmap != null) {
            // A recycled Bitmap can no longer be drawn, so the field is nulled as well.
            if (bitmap != null) bitmap.recycle();
            bitmap = null;
        }
    }


    private void readIntent() {
        // Each read guards against a null intent; missing extras leave imagePath and pictureCount
        // null and imageDeep false.
        imagePath = getIntent() == null ? null : getIntent().getStringExtra("image_path");
        pictureCount = getIntent() == null ? null : getIntent().getStringExtra("picture_count");
        String source = getIntent() == null ? null : getIntent().getStringExtra("form_source");
        // Falls back to an empty string because a switch on a null String throws
        // NullPointerException; an empty or unknown source loads nothing and only shows the toast.
        formSource = source == null ? "" : source;
        imageDeep = getIntent() == null ? false : getIntent().getBooleanExtra("image_is_deep", false);
        switch (formSource) {
            case "emotion_page":
            case "animal_page":
                loadSharePath();
                showEmotionResult();
                // Passes true here, while the template branch passes whether imagePath ends in
                // gif.
                shareBitmapToWechat(true);
                break;
            case "tem_page":
                // Example: /sdcard/a.gif ends with gif, so true is passed; a .jpg path, or a null
                // imagePath, passes false because areEqual(null, true) is false.
                shareBitmapToWechat(Intrinsics.areEqual(imagePath == null ? null : StringUtils.endsWith(imagePath, "gif", false), true));
                showTemplateResult();
                break;
        }
        ToastUtils.showToast(this, getString(cn.quasano.photoeditor.R.string.a3h));
    }


    private void loadSharePath() {
        // getCoverPath runs off the main thread. Only success writes sharePath, so on failure
        // sharePath keeps its earlier value: null, or imagePath on the template GIF path.
        Task.callInBackground(() -> JsonUtils.getCoverPath(EmotionCompleteActivity.this, imagePath)).onSuccess(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) {
                sharePath = task.getResult();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void shareBitmapToWechat(boolean timeLine) {
        //Android 11 及以上才保存到MediaStore
        if (!scopedStorage) return;
        Task.callInBackground(() -> {
            // timeLine is passed to buildPath unchanged; the returned string becomes mediaPath.
            return JsonUtils.buildPath(imagePath, timeLine);
        }).onSuccess(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) {
                // Stored before the resume below, so both the resumed share and any later tap see
                // the new path.
                mediaPath = task.getResult();
                // A visible bar means a share is waiting, for this copy or, with waitingForCover
                // set, for the cover. The first continuation to find it visible hides it, and any
                // later one does not resume.
                if (findViewById(R.id.progressBar).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    // shareState is not reset here; a value of 0, as when the bar was shown only
                    // for the cover, dispatches nothing.
                    if (shareState != null) {
                        if (shareState == 1) {
                            ShareIntents.shareWithTarget(EmotionCompleteActivity.this, null, null, null, CollectionUtils.singletonList(mediaPath), false);
                        } else if (shareState == 2) {
                            ShareIntents.shareImageToQq(EmotionCompleteActivity.this, mediaPath);
                        } else if (shareState == 3) {
                            ShareIntents.shareImageToWeibo(EmotionCompleteActivity.this, mediaPath);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void shareToWechat(boolean timeLine) {
        // Only the template branch uses timeLine; emotion and animal shares go through
        // prepareMediaForShare whatever its value, and an empty source does nothing.
        switch (formSource) {
            case "emotion_page":
            case "animal_page":
                prepareMediaForShare();
                break;
            case "tem_page":
                shareImageFile(timeLine);
                break;
        }
    }


    private void prepareMediaForShare() {
        // Decodes the picture_count file; when that yields no bitmap, a bundled resource image is
        // decoded instead.
        bitmap = BitmapFactory.decodeFile(pictureCount);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), cn.quasano.photoeditor.R.mipmap.a);
        }
        WxShareParams wxMedia = WxShareParams.createImageParams(false, imagePath, bitmap);
        WxShareManager.Companion.getInstance().share(this, wxMedia);

    }

    private void shareImageFile(boolean timeline) {
        // The Moments share decodes imagePath directly and needs no cover; a missing or unreadable
        // file ends in the failure toast.
        if (timeline) {
            bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                ToastUtils.showToast(this, "分享失败");
                return;
            }
            WxShareParams wxMedia = WxShareParams.createFileParams(true, bitmap);
            WxShareManager.Companion.getInstance().share(this, wxMedia);
        } else {
            //按本地路径分享文件
            if (!Intrinsics.areEqual(pictureCount == null ? null : pictureCount.length() == 0, false)) {
                // Reached when pictureCount is null or empty: the cover is not ready, and
                // generateCover calls shareToWechat(false) when it finishes while this share is
                // waiting.
                if (coverFailed) {
                    ToastUtils.showToast(this, "分享失败");
                    return;
                }
                findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                waitingForCover = true;
            } else {
                // The cover is ready here: pictureCount (the cover GIF, or imagePath for GIF
                // templates) goes in as the path, and the decoded imagePath goes in as the bitmap.
                bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap == null) {
                    ToastUtils.showToast(this, "分享失败");
                    return;
                }
                WxShareParams wxMedia = WxShareParams.createImageParams(false, pictureCount, bitmap);
                WxShareManager.Companion.getInstance().share(this, wxMedia);
            }
        }
    }


    private void showTemplateResult() {

        // The Moments button and its label are shown only for template results.
        findViewById(R.id.iv_moments_bg).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_moments).setVisibility(View.VISIBLE);

        // gif 直接用原图展示
        if (Intrinsics.areEqual(imagePath == null ? null : StringUtils.endsWith(imagePath, ".gif", false), true)) {
            Glide.with(this).asGif().load(imagePath).into((ImageView) findViewById(R.id.iv_result_container));
            loadSharePath();
            // Both fields take imagePath at once, so a GIF template needs no generated cover; the
            // loadSharePath started above replaces sharePath later, when it succeeds.
            pictureCount = sharePath = imagePath;
        } else {
            ImageView iv_result_container = findViewById(R.id.iv_result_container);
            ImageLoader.loadImage(iv_result_container, imagePath, 0, 0, null, false, false, 62, null);
            // Still images get a cover built in the background; until it finishes, pictureCount
            // keeps the value of the extra.
            generateCover();
        }

        trackPage("tem_page");
        EventLogger.track("share_page", this.getSourceTag(), null, null, null, null, null, null, null, null, null, 2044, null);
    }

    private void generateCover() {
        Task.callInBackground(() -> {
            String filePath = "";
            try {
                // RGB_565 uses two bytes per pixel and inSampleSize 2 halves each side, so a
                // 1080x1920 image decodes to 540x960, about 1 MB instead of about 8 MB at
                // ARGB_8888.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 2;
                Bitmap source = BitmapFactory.decodeFile(imagePath, options);
                // The file name is fixed, so each cover overwrites the last one in the app's
                // external files directory.
                String outPath = getExternalFilesDir(null) + File.separator + "shareData" + File.separator + "cover_" + "file" + ".gif";
                File file = new File(outPath);
                // mkdirs creates the shareData folder on first use, before the file is created.
                if (!file.exists()) {
                    File dir = new File(file.getParent());
                    dir.mkdirs();
                    file.createNewFile();
                }
                GifEncoder gifEncoder = new GifEncoder();
                gifEncoder.setSourceFrame(source);
                gifEncoder.setOutputPath(outPath);
                gifEncoder.addFrame(source);
                // filePath stays empty if encode returns false or if anything above throws; the
                // continuation reads an empty result as failure.
                if (gifEncoder.encode()) {
                    filePath = file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return filePath;
        }).onSuccess(task -> {

            String filePath = task.getResult();
            // A non-empty path becomes the cover; otherwise coverFailed makes later WeChat session
            // shares show a toast instead of waiting.
            if (filePath.length() > 0) {
                pictureCount = filePath;
            } else {
                coverFailed = true;
            }
            // Trace: the user taps WeChat before the cover exists, and shareImageFile sets
            // waitingForCover and shows the bar. Here the flag is cleared and the bar hidden, then
            // shareToWechat(false) runs again and finds either pictureCount set or coverFailed
            // true.
            if (waitingForCover) {
                waitingForCover = false;
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                shareToWechat(false);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);

    }

    private void showEmotionResult() {
        Glide.with(this).asGif().load(imagePath).into((ImageView) findViewById(R.id.iv_result_container));
        trackPage("emotion_page");
        EventLogger.track("share_page", this.getSourceTag(), null, null, null, null, null, null, null, null, null, 2044, null);
    }


    public String getSourceTag() {
        // Checks run in order, so imageDeep wins over formSource; emotion_page and any unmatched
        // value both map to facial.
        if (imageDeep) return "operation";
        if (Intrinsics.areEqual(formSource, "tem_page")) return "tem";
        if (Intrinsics.areEqual(formSource, "animal_page")) return "animal";
        if (Intrinsics.areEqual(formSource, "emotion_page")) return "facial";
        return "facial";
    }

    /**
     * getPackageInfo throws when the package is not installed; that and any other exception give
     * false.
     */
    private boolean isAppInstalled(Context context, String shareAppPkg) {
        if (shareAppPkg == null || StringUtils.isBlank(shareAppPkg)) return false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(shareAppPkg, 0);
            return info == null ? false : true;
        } catch (Exception e) {
            return false;
        }
    }


    private void shareToApp(ShareAppInfo info) {

        if (imagePath == null || StringUtils.isBlank(imagePath)) {
            ToastUtils.showToast(this, getString(cn.quasano.photoeditor.R.string.a5j));
            return;
        }
        Context context = this;
        if (!isAppInstalled(context, info.getPackageName())) {
            String string = context.getString(cn.quasano.photoeditor.R.string.a5q);
            // The app name is formatted into the a5q string for the not-installed toast.
            Object[] objArray = new Object[]{info.getAppName()};
            String format = String.format(string, Arrays.copyOf(objArray, objArray.length));
            ToastUtils.showToast(context, format);
            return;
        }
        // Only a non-null empty sharePath stops here; a null sharePath passes this check.
        if (Intrinsics.areEqual(sharePath == null ? null : sharePath.length() == 0, true)) {
            ToastUtils.showToast(context, "图片还未准备就绪");
            return;
        }
        // QQ and Weibo share imagePath, or mediaPath on Android 11 and up. If that copy is
        // missing, the bar is shown and shareState 2 (QQ) or 3 (Weibo) lets shareBitmapToWechat's
        // continuation finish the share.
        if (Intrinsics.areEqual(info.getPackageName(), "com.tencent.mobileqq")) {
            if (scopedStorage) {
                if (mediaPath == null || StringUtils.isBlank(mediaPath)) {
                    findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    shareState = 2;
                    return;
                }
                ShareIntents.shareImageToQq(context, mediaPath);
            } else {
                ShareIntents.shareImageToQq(context, imagePath);
            }
        } else if (Intrinsics.areEqual(info.getPackageName(), "com.tencent.mm")) {
            if (Intrinsics.areEqual(info.getLauncherName(), "com.tencent.mm.ui.tools.ShareToTimeLineUI")) {
                ShareIntents.shareImageToWeChatTimeline(context, sharePath);
            } else {
                ShareIntents.shareImageToWeChat(context, sharePath);
            }
        } else if (Intrinsics.areEqual(info.getPackageName(), "com.sina.weibo")) {
            if (scopedStorage) {

                if (mediaPath == null || StringUtils.isBlank(mediaPath)) {
                    findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    shareState = 3;
                    return;
                }
                ShareIntents.shareImageToWeibo(context, mediaPath);
            } else {
                ShareIntents.shareImageToWeibo(context, imagePath);
            }
        } else {
            // Any other package goes through the generic share, with info as the target and
            // sharePath as the file.
            ShareIntents.shareWithTarget(context, info, null, null, CollectionUtils.singletonList(sharePath), false);
        }
    }

    @Override
    public void onBackPressed() {
        EventLogger.track("share_page", getSourceTag(), null, "back", null, null, null, null, null, null, null, null, null, null, null, null, null, 131060, null);
        super.onBackPressed();
    }


    private void trackPage(String page) {
    }

}
