/*
 * Supplies RecommendDialog with the exit recommendations, a title and two buttons; the base class
 * decides how the list is shown, and the positive button hands control to whatever listener the
 * caller set.
 */
package quasano;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.lite.utils.RecommendManager;
import com.fennomex.camera.lite.utils.RecommendModel;

import java.util.List;

/**
 * Shown on back from the home when exit recommendations exist: lists them, with an exit button.
 */
public class ExitAppDialog extends RecommendDialog {
    /**
     * A static holder, so callers write ExitAppDialog.Companion.newInstance(), which only calls
     * the constructor.
     */
    public static final Companion Companion = new Companion();

    private View.OnClickListener onExitClickListener;

    public void setOnExitClickListener(View.OnClickListener listener) {
        this.onExitClickListener = listener;
    }

    @Override
    protected List<RecommendModel> loadRecommends(Context context) {
        return RecommendManager.Companion.getExitRecommends(context);
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_exit_title;
    }

    @Override
    protected void onBuild(AlertDialog.Builder builder) {
        // The listener is read at the moment of the press, so it may be set after the dialog is
        // built, and without one the press just closes the dialog; the view passed is the pressed
        // button, looked up by which.
        builder.setPositiveButton(R.string.home_exit_confirm, (dialog, which) -> {
            if (onExitClickListener != null) {
                onExitClickListener.onClick(((AlertDialog) dialog).getButton(which));
            }
        });
        // A null listener makes cancel only close the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public ExitAppDialog newInstance() {
            return new ExitAppDialog();
        }
    }
}
