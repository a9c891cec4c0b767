/*
 * An overlay for a list that builds its spinner and message text in code and shows one of them for
 * the current LoadState. LOADING shows the spinner, NO_NET and EMPTY_NO_TRY show a message, and
 * DATA hides the whole overlay. setLayoutState is the one place that sets the visibilities and
 * text. The message's click listener reads the same state field, so a tap reloads only while
 * NO_NET is shown and a ReloadListener is set.
 */
package quasano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.quasano.photoeditor.R;

/** Covers a list while it loads, is empty or has no network; a tap on "no network" reloads. */
public class LoadStateView extends FrameLayout {

    public enum LoadState {
        LOADING, DATA, EMPTY_NO_TRY, NO_NET
    }

    public interface ReloadListener {
        void onReloadOnclick();
    }

    private final ProgressBar progressView;
    private final TextView messageView;
    private ReloadListener reloadListener;
    /**
     * Starts as DATA so the view stays hidden until a caller reports a load.
     */
    private LoadState state = LoadState.DATA;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        messageView.setOnClickListener(v -> {
            if (state == LoadState.NO_NET && reloadListener != null) {
                reloadListener.onReloadOnclick();
            }
        });
        // The field default alone sets no visibility, so this call applies the DATA state to the
        // overlay and both children once they exist.
        setLayoutState(LoadState.DATA);
    }

    public void setReloadOnclickListener(ReloadListener listener) {
        reloadListener = listener;
    }

    public LoadState getLayoutState() {
        return state;
    }

    public void setLayoutState(LoadState state) {
        this.state = state;
        setVisibility(state == LoadState.DATA ? View.GONE : View.VISIBLE);
        progressView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
        // Text is set only for the two message states. LOADING and DATA leave the previous text in
        // place, but the message is hidden then.
        messageView.setVisibility(state == LoadState.NO_NET || state == LoadState.EMPTY_NO_TRY ? View.VISIBLE : View.GONE);
        if (state == LoadState.NO_NET) {
            messageView.setText(R.string.load_state_no_net);
        } else if (state == LoadState.EMPTY_NO_TRY) {
            messageView.setText(R.string.load_state_empty);
        }
    }
}
