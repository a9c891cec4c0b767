package quasano;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The emoji editor's top bar, holding its back and save buttons. */
public class EmojiToolbar extends RelativeLayout {
    public EmojiToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
