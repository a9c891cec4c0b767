/*
 * Shows a banner row in a RecyclerView list. The constructor finds the BannerView, makes the row
 * span the whole staggered grid, and installs a single click handler. bindBanners later passes the
 * banner list to that view. On a banner click, the handler first opens the clicked InfoBean with
 * the "template_tab" source, then reports the row's adapter position to the optional listener.
 */
package quasano;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.base.recycler.BaseRecyclerHolder;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BannerViewHolder extends BaseRecyclerHolder {
    private final BannerView bannerView;
    private final Function1<Integer, Unit> clickListener;

    public BannerViewHolder(View view, Function1<? super Integer, Unit> clickListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.clickListener = (Function1<Integer, Unit>) clickListener;
        bannerView = (BannerView) view.findViewById(R.id.e3);

        // Full span is set only when the item's layout params are staggered-grid params. Under any
        // other layout manager the row keeps its normal width.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams flp = null;
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            flp = (StaggeredGridLayoutManager.LayoutParams) lp;
        }
        if (flp != null) {
            flp.setFullSpan(true);
        }
        bannerView.setClickBannerView(new Function1<InfoBean, Unit>() {
            @Override
            public Unit invoke(InfoBean infoBean) {
                onBannerClicked(infoBean);
                return Unit.INSTANCE;
            }

            public final void onBannerClicked(InfoBean it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // A null context skips opening the banner, but the position listener below still
                // fires.
                Context context = bannerView.getContext();
                if (context != null) {
                    it.open(context, "template_tab");
                }
                // The listener gets the holder's adapter position, not the banner's index inside
                // the BannerView, so it can be RecyclerView.NO_POSITION for a row that is no
                // longer bound.
                Function1<Integer, Unit> c = BannerViewHolder.this.clickListener;
                if( c != null) {
                    c.invoke(BannerViewHolder.this.getAdapterPosition());
                }
            }
        });
    }

    public final void bindBanners(ArrayList<TypedPayload> bannerList) {
        Intrinsics.checkNotNullParameter(bannerList, "bannerList");
        bannerView.setBanners(bannerList);
    }
}
