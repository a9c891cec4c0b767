/*
 * Implements TrickCallback mostly by forwarding to RecommendManager, EditorLauncher,
 * BitmapCacheUtils, FileExporter, FileUtils and PrivacyTextHelper. The one piece of local logic is
 * the exit flow. showExitDialog chooses between a recommend dialog and an exit confirm dialog.
 * Each dialog's listeners then finish the activity, run the caller's runnable or invoke the
 * caller's save listener.
 */
package com.fennomex.camera.lite.tricks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belsaren.picku.free.CameraApp;
import com.belsaren.picku.free.activity.PrivacyTextHelper;
import com.belsaren.picku.free.model.TemplateParams;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.utils.FileExporter;
import com.fennomex.camera.lite.utils.FileUtils;
import com.fennomex.camera.lite.utils.RecommendManager;
import com.fennomex.camera.lite.utils.RecommendModel;
import com.fennomex.camera.lite.utils.RecommendType;

import java.io.File;
import java.util.List;

import quasano.BitmapCacheUtils;
import quasano.EditorLauncher;
import quasano.ExitConfirmDialogFragment;
import quasano.RecommendDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public class TrickCallbackImpl implements TrickCallback {
    @Override
    public void setSelectedIndex(int index) {
        RecommendManager.Companion.setSelectedIndex(index);
    }

    @Override
    public int getCount() {
        return RecommendManager.Companion.getCount();
    }

    @Override
    public void setDismissible(boolean mDissMissBackground) {

    }

    @Override
    public void launchEditor(Context context, String vipTag, String fromSource, TemplateParams v, String functionType) {
        // The editor gets 1 in this slot only for the exact "photo_age" type; null or any other
        // type gives 0. A null context launches nothing.
        int isPhotoAge = "photo_age".equals(functionType) ? 1 : 0;
        if (context != null) {
            EditorLauncher.launch(context, vipTag, fromSource, v, null, null, 1, 1, isPhotoAge, 48, null);
        }
    }

    @Override
    public String saveBitmapToCache(Context ctx, Bitmap bmp, boolean isPng) {
        String path = BitmapCacheUtils.saveNoMarkerOriginalBitmapToCache(ctx, bmp, isPng);
        // Throws instead of handing a null path back to the page.
        Intrinsics.checkNotNullExpressionValue(path, "saveNoMarkerOriginalBitmapToCache(\n        ctx,\n        bmp,\n        isPng\n    )");
        return path;
    }

    @Override
    public void exportFile(Context context, File file, int type, int arg, int i) {
        Intrinsics.checkNotNullParameter(file, "file");
        FileExporter.export(file, context,type,arg,i);
    }

    @Override
    public boolean showExitDialog(Activity activity, FragmentManager manager, boolean b, boolean b2, Runnable runnable, View.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(manager, "manager");

        if (activity == null) {
            return false;
        }

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // show recommend dialog
            if (RecommendManager.Companion.isEnabled(RecommendType.TYPE_EXIT_GROW_OLD) && !b) {
                List<RecommendModel> list = RecommendManager.Companion.getRecommendList(activity);
                if (RecommendManager.Companion.hasRecommend(activity, RecommendType.TYPE_EXIT_GROW_OLD) && list != null && !list.isEmpty()) {
                    // Cancelling this dialog finishes the activity through ExitCallback; its
                    // action runs the caller's runnable, and runOnConfirm skips a null runnable.
                    RecommendDialogFragment recommendDialog = RecommendDialogFragment.Companion.newInstance(1);
                    recommendDialog.setCancelListener(new ExitCallback(activity));
                    recommendDialog.setActionListener(v -> runOnConfirm(runnable,v));
                    recommendDialog.show(manager, "ExitCutEditRecommend");
                    return true;
                }
                // Recommend is enabled but there is nothing to show, so this falls back to the
                // confirm dialog unless b2 is set.
                if (!b2) {
                    showExitConfirm(activity, manager, listener);
                    return true;
                }
            } else if (!b2) {
                showExitConfirm(activity, manager, listener);
                return true;
            }
        }
        return false;
    }


    private static final void runOnConfirm(Runnable runnable, View it) {
        if (runnable != null) {
            runnable.run();
        }
    }

    private final void showExitConfirm(Activity activity, FragmentManager manager, View.OnClickListener confirmClick) {
        // showExitDialog has already rejected a null activity, so the app-context fallback is
        // never reached from there.
        Context context = activity ==null ? CameraApp.Companion.getContext():activity;
        //Show  Dialog
        ExitConfirmDialogFragment dialog = ExitConfirmDialogFragment.Companion.newInstance(ExitConfirmDialogFragment.Companion, context.getString(R.string.confirm_exit_app), context.getString(R.string.exit_will_not_save_pic), context.getString(R.string.save_picture), context.getString(R.string.insist_on_quitting), 0, 16, null);
        // Quitting finishes the activity without saving; the save button goes to the caller's
        // listener, which decides what saving means.
        dialog.setExitListener(it -> finishActivity(activity,it));
        dialog.setSaveListener(confirmClick);
        dialog.show(manager, "ExitCutEditDialogFragment");
    }

    private static final void finishActivity(Activity activity, View view) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean isInvalidBitmap(Bitmap bitmap) {
        return FileUtils.isInvalidBitmap(bitmap);
    }

    @Override
    public void showTextView(Context context, TextView textView) {
        // Any exception from the privacy text setup is caught and dropped, so a failure never
        // reaches the caller.
        try {
            PrivacyTextHelper.setupUploadPrivacyText(context,textView);
        } catch (Exception e) {

        }
    }

}
