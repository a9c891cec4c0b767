package quasano;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row a camera menu group shows its options in.
 */
public class MenuOptionView extends LinearLayout {
    public MenuOptionView(Context context) {
        super(context);
    }

    public MenuOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
