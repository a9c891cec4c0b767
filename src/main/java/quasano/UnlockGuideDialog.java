/*
 * Dialog asking the user to follow an account to unlock a template. onCreateView styles the window
 * and installs a key handler. onViewCreated puts the username into the tip text, wires the follow
 * row and the close icon, and logs the show with the caller's source. Following dismisses and then
 * runs the unlock callback, while close and back only dismiss. Each action is logged under
 * "template_unlock_guide" with the source.
 */
package quasano;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.lite.utils.DisplayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockGuideDialog extends DialogFragment {

    /**
     * Run after the dismissal when the follow row is tapped; if null, the tap only dismisses.
     */
    private Function0<Unit> onUnlockClick;
    /**
     * Inserted into the tip text; a null value is treated as an empty string.
     */
    private String username;
    /**
     * Set by the caller and sent with every event from this dialog.
     */
    private String source;

    public final Function0<Unit> getOnUnlockClick() {
        return this.onUnlockClick;
    }

    public final void setOnUnlockClick(Function0<Unit> function0) {
        this.onUnlockClick = function0;
    }

    public final void setUsername(String str) {
        this.username = str;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String str) {
        this.source = str;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Dialog currentDialog = getDialog();
        if (currentDialog != null) {
            // Feature 1 is FEATURE_NO_TITLE, requested before the content is set.
            currentDialog.requestWindowFeature(1);
        }

        currentDialog = getDialog();
        if (currentDialog != null) {
            Window window = currentDialog.getWindow();
            if (window != null) {
                Context context = window.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // Side padding of 27dp; width MATCH_PARENT and height WRAP_CONTENT (-2) with
                // CENTER gravity, so the dialog is only as tall as its content.
                int padding = DisplayUtils.dpToPx(context, 27.0F);
                window.getDecorView().setPadding(padding, 0, padding, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = -1;
                attributes.height = -2;
                attributes.gravity = 17;
                window.setBackgroundDrawable((Drawable) new ColorDrawable(0));
            }
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((DialogInterface.OnKeyListener) (new DialogInterface.OnKeyListener() {

                // every key is consumed; back also closes the dialog
                private final boolean onDialogKey(UnlockGuideDialog owner,
                        DialogInterface dialogInterface, int i,
                        KeyEvent keyEvent) {
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Keycode 4 is BACK, which logs and dismisses. Returning true for every key
                    // consumes all other keys.
                    if (i == 4) {
                        EventLogger.logClick("template_unlock_guide",null, "back", "ins", null, null, "dialog", null,null, null,owner.getSource(), null, null, null,null, null, null, 129970,null);
                        owner.dismissAllowingStateLoss();
                    }

                    return true;
                }

                @Override
                public final boolean onKey(DialogInterface dialogInterface, int i,
                        KeyEvent keyEvent) {
                    return this.onDialogKey(
                            (UnlockGuideDialog)UnlockGuideDialog.this,
                            dialogInterface, i, keyEvent);
                }
            }));
        }

        // attachToRoot is false; the fragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.ek, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        String tipFormat = getString(R.string.nu);
        Intrinsics.checkNotNullExpressionValue(tipFormat, "getString(R.string.follow_to_unlock_tip_content)");
        String name = this.username;
        if (name == null) {
            name = "";
        }

        // StringUtils.replace swaps the "@" in the tip resource for the name; a null username
        // leaves an empty string there.
        String tip = StringUtils.replace(tipFormat, "@", name, false, 4, (Object)null);
        View rootView = getView();
        // The tip, follow-row and close views are cast and used without null checks, so the layout
        // must contain all three.
        rootView = rootView == null ? null : rootView.findViewById(com.fennomex.camera.lite.R.id.tv_tip1);

        ((TextView)rootView).setText((CharSequence)tip);
        rootView = getView();

        rootView = rootView == null ? null : rootView.findViewById(com.fennomex.camera.lite.R.id.ll_follow_us);

        ((LinearLayout)rootView).setOnClickListener((new View.OnClickListener() {

            private final void onUnlockClicked(UnlockGuideDialog owner,
                    View it) {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                EventLogger.logClick("template_unlock_guide",null, "unlock", "ins", null, null, "dialog", null, null,null,owner.getSource(), null, null, null,null, null, null, 129970,null);
                // Dismisses before invoking the callback, so the callback runs with the dialog
                // already on its way out.
                owner.dismissAllowingStateLoss();
                Function0<Unit> callback = owner.getOnUnlockClick();
                if (callback != null) {
                    callback.invoke();
                }

            }

            @Override
            public final void onClick(View view) {
                onUnlockClicked(
                        (UnlockGuideDialog)UnlockGuideDialog.this, view);
            }
        }));
        rootView = this.getView();

        rootView = rootView == null ? null : rootView.findViewById(com.fennomex.camera.lite.R.id.iv_close);

        ((ImageView)rootView).setOnClickListener((new View.OnClickListener() {

            private final void onCloseClicked(UnlockGuideDialog owner,
                    View it) {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                EventLogger.logClick("template_unlock_guide",null, "close", "ins", null, null, "dialog", null,null, null,owner.getSource(), null, null, null,null, null, null, 129970,null);
                // Close only dismisses; the unlock callback is not run.
                owner.dismissAllowingStateLoss();
            }

            @Override
            public final void onClick(View view) {
                onCloseClicked(
                        (UnlockGuideDialog)UnlockGuideDialog.this, view);
            }
        }));
        String pageName = "template_unlock_guide";

        // The show event carries the same "ins" and "dialog" values as the click events, plus the
        // source.
        EventLogger.logShow(pageName,  (String)null, "ins",  (String)null,  (String)null,  "dialog" ,  (Long)null,
                this.source, (String)null, (Long)null, (String)null, 1882, (Object)null);

    }
}
