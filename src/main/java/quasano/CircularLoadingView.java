package quasano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinning progress circle with a line of text under it.
 */
public class CircularLoadingView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public CircularLoadingView(Context context) {
        this(context, null);
    }

    public CircularLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        addView(progressBar);
        addView(textView);
    }

    public void setLoading(boolean loading) {
        progressBar.setIndeterminate(loading);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setLoadingText(String text) {
        textView.setText(text);
    }

    public void setLoadingProgress(int progress) {
        progressBar.setIndeterminate(false);
        progressBar.setProgress(progress);
    }
}
