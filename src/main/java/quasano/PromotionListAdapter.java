/*
 * List adapter for promotion entries. Every row is inflated from one layout and wrapped in a
 * PromotionViewHolder3, and binding hands the entry at that position to the holder.
 */
package quasano;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.base.BaseQuickAdapter;
import com.fennomex.camera.base.BaseQuickAdapter.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionListAdapter
        extends BaseQuickAdapter<InfoBean> {

    @Override
    public void onBindItemHolder(BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        InfoBean info = (InfoBean)this.getItem(position);
        // Rows with a null item or a holder of another type are left as they are, so they keep
        // whatever an earlier bind showed.
        if (viewHolder instanceof PromotionViewHolder3 && info != null) {
            ((PromotionViewHolder3)viewHolder).bindPromotion(info);
        }

    }

    @Override
    public BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        LayoutInflater inflater = this.getInflater(context);
        // attachToRoot is false so the parent's layout params apply while the list attaches the
        // row itself.
        View view = inflater.inflate(R.layout.lu, parent, false);

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PromotionViewHolder3(view);
    }
}
