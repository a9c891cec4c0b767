/*
 * Forces the keyboard open with a resizing window and infers its visibility from layout changes of
 * the decor view. init must come first: it sets the soft input mode and registers the layout
 * listener, while release unregisters it, hides the keyboard and drops the listener. keyboardShown
 * is the only state the layout callback keeps, so the listener hears a value only on a change.
 */
package quasano;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches the soft keyboard of a text-editing screen: init opens it, and the listener hears 1 when
 * it shows and 0 when it is closed.
 */
public final class CutoutHelper {
    private final Activity activity;
    private Listener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean keyboardShown;

    /** Told of the keyboard's state: 1 shown, 0 closed. */
    public interface Listener {
        void onResult(int type);
    }

    public CutoutHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void init() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View root = activity.getWindow().getDecorView();
        layoutListener = () -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight();
            // Example: with a root height of 2000 and a visible bottom of 1200, the hidden 800
            // exceeds 2000 / 5 = 400, so the keyboard counts as shown; a height of 0 before layout
            // counts as hidden.
            boolean shown = height > 0 && height - visible.bottom > height / 5;
            // keyboardShown starts false, so no 0 is reported until the keyboard has first been
            // seen.
            if (shown != keyboardShown) {
                keyboardShown = shown;
                if (listener != null) {
                    listener.onResult(shown ? 1 : 0);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void release() {
        View root = activity.getWindow().getDecorView();
        if (layoutListener != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        listener = null;
    }
}
