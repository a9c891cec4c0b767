/*
 * Bottom sheet that offers three wallpaper targets: lock screen, home wallpaper, or both. Each
 * choice dismisses the sheet and runs the matching optional callback the host has set. show adds
 * the fragment with a state-loss-tolerant commit and logs a page event. The showPending flag,
 * cleared in onAttach, stops a second show from adding the fragment again while the first commit
 * is still pending.
 */
package quasano;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.quasano.photoeditor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WallpaperDialog extends DialogFragment {
    private Function0<Unit> bothCallback;
    private Function0<Unit> lockScreenCallback;
    private Function0<Unit> wallpaperCallback;
    /**
     * True from a show call until onAttach. It covers the gap in which the transaction is
     * committed but isAdded still returns false.
     */
    private boolean showPending;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Once the fragment is attached, isAdded takes over the duplicate check. Clearing the flag
        // lets a later show work after this instance has been removed.
        this.showPending = false;
    }

    public final Function0<Unit> getLockScreenCallback() {
        return this.lockScreenCallback;
    }

    public final void setLockScreenCallback(Function0<Unit> function0) {
        this.lockScreenCallback = function0;
    }

    public final Function0<Unit> getWallpaperCallback() {
        return this.wallpaperCallback;
    }

    public final void setWallpaperCallback(Function0<Unit> function0) {
        this.wallpaperCallback = function0;
    }

    public final Function0<Unit> getBothCallback() {
        return this.bothCallback;
    }

    public final void setBothCallback(Function0<Unit> function0) {
        this.bothCallback = function0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point. Without a window, no styling is applied.
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            // Full width (-1), wrapped height (-2) and gravity 80 (bottom) anchor the sheet to the
            // bottom edge. The transparent background lets the layout's own shape show.
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 80;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f4, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View lockScreenView = getView();
        ((TextView) (lockScreenView == null ? null : lockScreenView.findViewById(com.fennomex.camera.lite.R.id.tv_set_lock_screen))).setOnClickListener(clicked -> onLockScreenClicked(this, clicked));
        View wallpaperView = getView();
        ((TextView) (wallpaperView == null ? null : wallpaperView.findViewById(com.fennomex.camera.lite.R.id.tv_set_as_wallpaper))).setOnClickListener(clicked -> onWallpaperClicked(this, clicked));
        View bothView = getView();
        ((TextView) (bothView != null ? bothView.findViewById(com.fennomex.camera.lite.R.id.tv_set_both) : null)).setOnClickListener(clicked -> onBothClicked(this, clicked));
    }

    private static final void onLockScreenClicked(WallpaperDialog fragment, View view) {
        // As with the other two choices, the sheet is dismissed before the callback runs, and a
        // null callback only closes the sheet.
        fragment.dismissAllowingStateLoss();
        Function0<Unit> lockScreenCallback = fragment.getLockScreenCallback();
        if (lockScreenCallback != null) {
            lockScreenCallback.invoke();
        }
    }

    private static final void onWallpaperClicked(WallpaperDialog fragment, View view) {
        fragment.dismissAllowingStateLoss();
        Function0<Unit> wallpaperCallback = fragment.getWallpaperCallback();
        if (wallpaperCallback != null) {
            wallpaperCallback.invoke();
        }
    }

    private static final void onBothClicked(WallpaperDialog fragment, View view) {
        fragment.dismissAllowingStateLoss();
        Function0<Unit> bothCallback = fragment.getBothCallback();
        if (bothCallback != null) {
            bothCallback.invoke();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Repeated calls, for example from quick double taps, are ignored while an earlier show is
        // pending or the fragment is already added.
        if (isAdded() || this.showPending) {
            return;
        }
        this.showPending = true;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss does not throw after the host's state is saved, and it applies
        // the transaction asynchronously, which is why showPending is needed above.
        transaction.commitAllowingStateLoss();
        // Mask 2046 leaves every optional argument at its default. The event is logged only when a
        // show actually proceeds.
        EventLogger.logSimpleEvent$default("pg_setbg", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }
}
