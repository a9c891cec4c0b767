/*
 * Holds an icon row's content and thumbnail views, found once at construction so the adapter can
 * fill them through the getters. Either view is null if the inflated layout lacks its id.
 */
package quasano;

import android.view.View;
import android.widget.ImageView;

import cn.quasano.photoeditor.R;

import kotlin.jvm.internal.Intrinsics;

public final class IconViewHolder extends BaseViewHolder {

    private final ImageStickerView contentView;

    private final ImageView thumbView;

    public IconViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        contentView = view.findViewById(R.id.dr);
        thumbView = view.findViewById(R.id.xm);
    }

    public final ImageStickerView getContentView() {
        return contentView;
    }

    public final ImageView getThumbView() {
        return thumbView;
    }
}
