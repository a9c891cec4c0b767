/*
 * Full-width, bottom-aligned dialog that shares the title, text and URL from ShareContentProvider
 * through four buttons. Two go through WxShareManager, one through a chooser aimed at a fixed
 * package and component, and one through the system ACTION_SEND sheet. Each button reports at most
 * one result to the ShareListener and then clears the listener before calling dismiss. The dismiss
 * override reports false whenever a listener is still set, so after a button it stays silent.
 * Closing the dialog any other way, such as touching outside it, reports false once.
 */
package quasano;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.quasano.photoeditor.R;

import com.belsaren.wxshare.WxShareParams;

import java.util.HashSet;

public final class ShareDialog extends Dialog {

    /**
     * Gets true once a share has been handed off. It gets false when the target app is missing,
     * when launching throws, or when the dialog closes without a share.
     */
    public interface ShareListener {
        void onShareResult(boolean isSuccess);
    }

    public ShareDialog(Context context, ShareListener listener) {
        super(context);
        this.listener = listener;
        this.selectedIds = new HashSet<>();
        this.label = "";
    }

    private HashSet<Integer> selectedIds;
    private String label;
    private ShareListener listener;

    public final ShareListener getListener() {
        return this.listener;
    }

    public final void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Touching outside goes through the dismiss override, so the listener gets false.
        setCanceledOnTouchOutside(true);

        bindButtons();
    }

    @Override
    public void dismiss() {
        // Any path that reaches here with a listener still set counts as no share.
        if (listener != null) {
            listener.onShareResult(false);
        }
        super.dismiss();
    }

    private void bindButtons() {
        // Differs from the session button only in the first argument to createWebParams, true here
        // and false there.
        findViewById(R.id.share_wechat_timeline).setOnClickListener(v -> {
            if(isAppInstalled(getContext(), "com.tencent.mm")) {
                // The app icon is decoded again on every tap and used as the share thumbnail.
                Bitmap thumbnail = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.mipmap.app_icon);
                WxShareParams wxMedia = WxShareParams.createWebParams(true, ShareContentProvider.getInstance().getShareUrl(), thumbnail,
                        ShareContentProvider.getInstance().getShareTitle(), ShareContentProvider.getInstance().getShareText());
                WxShareManager.Companion.getInstance().share(getContext(), wxMedia);
                if (listener != null) {
                    // true is reported once the request is handed to the share manager, not when
                    // the share itself finishes.
                    listener.onShareResult(true);
                }
            } else {
                if (listener != null) {
                    listener.onShareResult(false);
                }
                ToastUtils.showToast(getContext(), String.format(getContext().getString(R.string.shared_app_not_install), getContext().getString(R.string.wechat)));
            }
            // Cleared before dismiss, so the dismiss override does not send a second, false
            // result.
            listener = null;
            dismiss();
        });
        findViewById(R.id.share_wechat_session).setOnClickListener(v -> {
            if(isAppInstalled(getContext(), "com.tencent.mm")) {
                Bitmap thumbnail = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.mipmap.app_icon);
                WxShareParams wxMedia = WxShareParams.createWebParams(false, ShareContentProvider.getInstance().getShareUrl(), thumbnail,
                        ShareContentProvider.getInstance().getShareTitle(), ShareContentProvider.getInstance().getShareText());
                WxShareManager.Companion.getInstance().share(getContext(), wxMedia);
                if (listener != null) {
                    listener.onShareResult(true);
                }
            } else {
                if (listener != null) {
                    listener.onShareResult(false);
                }
                ToastUtils.showToast(getContext(), String.format(getContext().getString(R.string.shared_app_not_install), getContext().getString(R.string.wechat)));
            }
            listener = null;
            dismiss();
        });

        findViewById(R.id.share_qq).setOnClickListener(v -> {
            // The installed check looks for a different package from the one the two buttons above
            // check.
            if(isAppInstalled(getContext(), "com.tencent.mobileqq")) {
                 shareToQqChooser();
                if (listener != null) {
                    listener.onShareResult(true);
                }
            } else {
                if (listener != null) {
                    listener.onShareResult(false);
                }
                ToastUtils.showToast(getContext(), String.format(getContext().getString(R.string.shared_app_not_install), getContext().getString(com.camera.menu.R.string.qq)));
            }
            listener = null;
            dismiss();
        });

        findViewById(R.id.share_more).setOnClickListener(v -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // No installed-app check is made here. Any exception from startActivity, such as no
            // activity matching the intent, is reported as false.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, ShareContentProvider.getInstance().getShareTitle());
            shareIntent.putExtra(Intent.EXTRA_TEXT, ShareContentProvider.getInstance().getShareText());
            try {
                getContext().startActivity(shareIntent);
                if (listener != null) {
                    listener.onShareResult(true);
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onShareResult(false);
                }
            }
            listener = null;
            dismiss();
        });
    }

    /**
     * Sends an explicit package and component but wraps the intent in a chooser.
     * FLAG_ACTIVITY_NEW_TASK lets the chooser start even if the dialog's context is not an
     * activity.
     */
    private void shareToQqChooser() {
        Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        targetedShareIntent.setPackage("com.tencent.mobileqq");
        targetedShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        targetedShareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        targetedShareIntent.setComponent(new ComponentName(
                "com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity"));
        targetedShareIntent.setType("text/*");
        targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, ShareContentProvider.getInstance().getShareTitle());
        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, ShareContentProvider.getInstance().getShareText());
        Intent intent = Intent.createChooser(targetedShareIntent, "发送到");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private boolean isAppInstalled(Context context, String packageName) {
        boolean installed;
        // Null or blank names give false without asking the package manager.
        if (packageName == null || StringUtils.isBlank(packageName)) {
            return false;
        }
        try {
            // Any exception, including NameNotFoundException for an absent package, is caught and
            // gives false.
            installed = context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    @Override
    protected void onStart() {
        // Window settings are applied on each start: a transparent background, bottom gravity, and
        // a width equal to the screen width in pixels. Each step is skipped when getWindow returns
        // null.
        super.onStart();
        Window window = getWindow();
        if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
        Window _window = getWindow();
        if (_window != null) _window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Window window2 = getWindow();
        WindowManager.LayoutParams lp = window2 != null ? window2.getAttributes() : null;
        if (lp != null) {
            lp.width = metrics.widthPixels;
        }
        Window window3 = getWindow();
        if (window3 != null) window3.setAttributes(lp);
    }

}
