package quasano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift dialog's row of day circles; it keeps the circles it was given, in order.
 */
public class DayIndicatorView extends LinearLayout {
    private final List<View> dayViews = new ArrayList<>();

    public DayIndicatorView(Context context) {
        super(context);
    }

    public DayIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDayView(View view) {
        if (view != null && !dayViews.contains(view)) {
            dayViews.add(view);
        }
    }
}
