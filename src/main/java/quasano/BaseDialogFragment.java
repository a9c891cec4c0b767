package quasano;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that tells its cancel listener when the user backs out of it.
 */
public class BaseDialogFragment extends DialogFragment {

    public interface CancelListener {
        void onCancel();
    }

    private CancelListener cancelListener;

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
