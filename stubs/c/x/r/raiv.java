// Stand-in for c.x.r.raiv, an outside library's image view (the share preview); a plain ImageView.
package c.x.r;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class raiv extends ImageView {
    public raiv(Context context) {
        super(context);
    }

    public raiv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
