/*
 * Builds an AlertDialog that lists the recommendation titles a subclass loads, under the
 * subclass's title. Tapping a row opens its link through DeeplinkHelper when that helper accepts
 * it, then tells the item click listener (passing the dialog's list view) and then the callback.
 * Subclasses can add buttons in onBuild before the dialog is created. A dismiss listener set from
 * outside is called after the fragment's own dismiss handling.
 */
package quasano;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fennomex.camera.lite.utils.RecommendModel;

import java.util.List;

/**
 * A dialog listing recommended apps; a picked one is opened through its link.
 */
public abstract class RecommendDialog extends DialogFragment {

    /** Told when the user picked a recommendation. */
    public interface Callback {
        void onAction();
    }

    private Callback callback;
    private DialogInterface.OnDismissListener onDismissListener;
    private View.OnClickListener onItemClickListener;

    protected abstract List<RecommendModel> loadRecommends(Context context);

    protected abstract int getTitleRes();

    /** Lets a subclass add its own buttons. */
    protected void onBuild(AlertDialog.Builder builder) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list is loaded once each time the dialog is created, and the click lambda captures
        // it, so which indexes the same list the titles came from.
        List<RecommendModel> list = loadRecommends(requireContext());
        String[] titles = new String[list.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = list.get(i).getTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(getTitleRes())
                .setItems(titles, (dialog, which) -> {
                    String link = list.get(which).getLink();
                    // Links the helper cannot handle are skipped without notice, but the item
                    // listener and the callback still run.
                    if (DeeplinkHelper.Companion.canHandle(link)) {
                        DeeplinkHelper.Companion.open(link, requireActivity(), "recommend_dialog");
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(((AlertDialog) dialog).getListView());
                    }
                    if (callback != null) {
                        callback.onAction();
                    }
                });
        // onBuild runs after the items are set, so a subclass's buttons are added to a builder
        // that already holds the list.
        onBuild(builder);
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
