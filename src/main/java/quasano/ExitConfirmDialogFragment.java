/*
 * Carries its texts and icon in the arguments bundle built by Companion.newInstance, which
 * onCreateView reads back to fill the layout. The two click listeners live only in fields set by
 * the caller, so a recreated fragment starts with both null until they are set again. Each button
 * first dismisses the dialog, then calls its listener if one is set.
 */
package quasano;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennomex.camera.lite.R;

/**
 * Asks before leaving an unsaved picture: a title, a message, a save button (the caller's save
 * listener) and an exit button (the caller's exit listener); either closes the dialog.
 */
public class ExitConfirmDialogFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion();

    private View.OnClickListener exitListener;
    private View.OnClickListener saveListener;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The keys written here must match those read in onCreateView; an iconRes of 0 means no
         * icon.
         */
        public ExitConfirmDialogFragment newInstance(String title, String message, String saveText, String exitText, int iconRes) {
            ExitConfirmDialogFragment dialog = new ExitConfirmDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            args.putString("save_text", saveText);
            args.putString("exit_text", exitText);
            args.putInt("icon", iconRes);
            dialog.setArguments(args);
            return dialog;
        }

        /** Kotlin's default-argument form: bit 16 of mask leaves the icon out. */
        public ExitConfirmDialogFragment newInstance(Companion companion, String title, String message, String saveText,
                                                     String exitText, int iconRes, int mask, Object marker) {
            // Runs on the companion passed in, not on this one; mask 16 turns the icon into 0 so
            // none is drawn, mask 0 keeps iconRes, and other bits change nothing.
            return companion.newInstance(title, message, saveText, exitText, (mask & 16) != 0 ? 0 : iconRes);
        }
    }

    public void setExitListener(View.OnClickListener listener) {
        this.exitListener = listener;
    }

    public void setSaveListener(View.OnClickListener listener) {
        this.saveListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exit_confirm_dialog, container, false);
        // Throws IllegalStateException when the fragment was made without newInstance, since it
        // then has no arguments.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.exit_confirm_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.exit_confirm_message)).setText(args.getString("message"));
        TextView save = view.findViewById(R.id.exit_confirm_save);
        save.setText(args.getString("save_text"));
        TextView exit = view.findViewById(R.id.exit_confirm_exit);
        exit.setText(args.getString("exit_text"));
        // The icon becomes the top drawable, so it sits above the title text.
        if (args.getInt("icon") != 0) {
            ((TextView) view.findViewById(R.id.exit_confirm_title)).setCompoundDrawablesWithIntrinsicBounds(0, args.getInt("icon"), 0, 0);
        }
        save.setOnClickListener(v -> {
            // dismissAllowingStateLoss does not throw when the host state is already saved, so the
            // press still closes the dialog; the listener runs only afterwards.
            dismissAllowingStateLoss();
            if (saveListener != null) {
                saveListener.onClick(v);
            }
        });
        exit.setOnClickListener(v -> {
            // Same order for exit: close first, then the caller's listener.
            dismissAllowingStateLoss();
            if (exitListener != null) {
                exitListener.onClick(v);
            }
        });
        return view;
    }
}
