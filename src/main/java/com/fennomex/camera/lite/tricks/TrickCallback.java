/*
 * Host hooks a tricks page uses to reach app services: recommend index and count, editor launch,
 * bitmap caching, file export, the exit dialog, bitmap validity and a privacy hint text.
 * TrickBuilder.withCallback stores the chosen implementation in TrickRegistry.
 */
package com.fennomex.camera.lite.tricks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belsaren.picku.free.model.TemplateParams;

import java.io.File;

public interface TrickCallback {
    void setSelectedIndex(int index);
    int getCount();
    void setDismissible(boolean mDissMissBackground);
    void launchEditor(Context context, String vipTag, String fromSource, TemplateParams v, String functionType);
    String saveBitmapToCache(Context ctx, Bitmap bmp, boolean isPng);
    void exportFile(Context context, File outFile, int width, int height, int qValue);
    boolean showExitDialog(Activity activity, FragmentManager manager, boolean isChangeItem, boolean dismiss,Runnable runnable, View.OnClickListener listener);
    boolean isInvalidBitmap(Bitmap bitmap);
    void showTextView(Context requireContext, TextView processingHint);
}
