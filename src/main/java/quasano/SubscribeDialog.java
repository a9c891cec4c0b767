/*
 * Shows a centred offer dialog with a small native ad, a watch-video button and a close icon; the
 * subscribe row is hidden once the view is built. onCreateView styles the window and inflates the
 * layout, and onViewCreated starts the ad and wires the buttons. Each button dismisses the dialog
 * first, then runs the matching optional callback that the host set beforehand.
 */
package quasano;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.lite.ad.AdLoader;
import com.fennomex.camera.lite.utils.DisplayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscribeDialog extends DialogFragment {
    /**
     * Optional host actions. A null callback is skipped when its button is tapped.
     */
    private Function0<Unit> subscribeCallback;
    private Function0<Unit> watchVideoCallback;
    private AdLoader nativeAd;

    public final Function0<Unit> getSubscribeCallback() {
        return this.subscribeCallback;
    }

    public final void setSubscribeCallback(Function0<Unit> function0) {
        this.subscribeCallback = function0;
    }

    public final Function0<Unit> getWatchVideoCallback() {
        return this.watchVideoCallback;
    }

    public final void setWatchVideoCallback(Function0<Unit> function0) {
        this.watchVideoCallback = function0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 1 is FEATURE_NO_TITLE. It is requested here because onCreateView runs before the
            // dialog's content is installed.
            dialog.requestWindowFeature(1);
        }
        Dialog dialog2 = getDialog();
        Window window = dialog2 != null ? dialog2.getWindow() : null;
        if (window != null) {
            Context context = window.getContext();
            // 30 dp side padding on the decor view, full width (-1), wrapped height (-2) and
            // centre gravity (17) give a centred card inset from the screen edges. The transparent
            // background lets the layout draw its own shape.
            int paddingSize = DisplayUtils.dpToPx(context, 30.0f);
            window.getDecorView().setPadding(paddingSize, 0, paddingSize, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = -1;
            layoutParams.height = -2;
            layoutParams.gravity = 17;
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onDialogKey(this, dialogInterface, keyCode, keyEvent));
        }
        return inflater.inflate(R.layout.f1, container, false);
    }

    // Back closes the dialog; every key is consumed.
    private static final boolean onDialogKey(SubscribeDialog fragment, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // 4 is the Back key. dismissAllowingStateLoss avoids the exception a plain dismiss throws
        // once the host's state is saved.
        if (keyCode == 4) {
            fragment.dismissAllowingStateLoss();
            return true;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View adView = getView();
        FrameLayout nativeAdLayout = (FrameLayout) (adView == null ? null : adView.findViewById(com.fennomex.camera.lite.R.id.shot_ad_view));
        // The ad frame is shown and the subscribe row is hidden, so the watch-video row moves up.
        // The 20 dp top margin below spaces it from the ad.
        nativeAdLayout.setVisibility(0);
        View subscribeView = getView();
        ((LinearLayout) (subscribeView == null ? null : subscribeView.findViewById(com.fennomex.camera.lite.R.id.ll_subscribe))).setVisibility(8);
        Context context = view.getContext();
        int padding = DisplayUtils.dpToPx(context, 20.0f);
        View watchVideoView = getView();
        ViewGroup.LayoutParams videoParams = ((LinearLayout) (watchVideoView == null ? null : watchVideoView.findViewById(com.fennomex.camera.lite.R.id.ll_watch_video))).getLayoutParams();
        ConstraintLayout.LayoutParams videoLayoutParams = videoParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) videoParams : null;
        if (videoLayoutParams != null) {
            videoLayoutParams.topMargin = padding;
        }
        AdLoader adLoader = this.nativeAd;
        if (adLoader == null) {
            // Placement 63 in the small style renders into the ad frame. load and the
            // operation_native_ad event run every time the view is created.
            adLoader = new AdLoader(view.getContext(), 63, AdPlacementKeys.getAdPlacementKey(63), AdLoader.Style.SHOT_SMALL, nativeAdLayout);
        }
        adLoader.load();
        EventLogger.logEvent$default("operation_native_ad", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766, null);
        View subscribeView2 = getView();
        ((LinearLayout) (subscribeView2 == null ? null : subscribeView2.findViewById(com.fennomex.camera.lite.R.id.ll_subscribe))).setOnClickListener(clicked -> onSubscribeClicked(this, clicked));
        View watchVideoView2 = getView();
        ((LinearLayout) (watchVideoView2 == null ? null : watchVideoView2.findViewById(com.fennomex.camera.lite.R.id.ll_watch_video))).setOnClickListener(clicked -> onWatchVideoClicked(this, clicked));
        View closeView = getView();
        ((ImageView) (closeView != null ? closeView.findViewById(com.fennomex.camera.lite.R.id.iv_close) : null)).setOnClickListener(clicked -> onCloseClicked(this, clicked));
    }

    private static final void onSubscribeClicked(SubscribeDialog fragment, View view) {
        // The dialog is dismissed before the callback runs, so a callback that opens another
        // screen does not appear under this dialog.
        fragment.dismissAllowingStateLoss();
        Function0<Unit> subscribeCallback = fragment.getSubscribeCallback();
        if (subscribeCallback != null) {
            subscribeCallback.invoke();
        }
    }

    private static final void onWatchVideoClicked(SubscribeDialog fragment, View view) {
        fragment.dismissAllowingStateLoss();
        Function0<Unit> videoCallback = fragment.getWatchVideoCallback();
        if (videoCallback != null) {
            videoCallback.invoke();
        }
    }

    private static final void onCloseClicked(SubscribeDialog fragment, View view) {
        fragment.dismissAllowingStateLoss();
    }
}
