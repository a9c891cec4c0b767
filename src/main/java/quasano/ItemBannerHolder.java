/*
 * Holds the banner card view for content items; HomeBannerAdapter binds InfoBean data into it.
 */
package quasano;

import android.view.View;

import cn.quasano.photoeditor.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemBannerHolder extends BaseViewHolder {
    private final BannerItemView cardView;

    public final BannerItemView getCardView() {
        return this.cardView;
    }

    public ItemBannerHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // findViewById yields null when id dv is absent, and the adapter checks for that null
        // before binding.
        this.cardView = view.findViewById(R.id.dv);
    }
}
