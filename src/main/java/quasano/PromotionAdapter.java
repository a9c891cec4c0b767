/*
 * Shows InfoBean promotions, inflating layout l0 into a PromotionViewHolder2 and skipping null
 * items and holders of other types.
 */
package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public final class PromotionAdapter extends BaseQuickAdapter<InfoBean> {

	@Override
	public void onBindItemHolder(@NotNull BaseViewHolder baseViewHolder, int i) {
		InfoBean promotion = (InfoBean) getItem(i);
		// When the item is null, the recycled holder is not rebound and keeps whatever it showed
		// last.
		if (promotion != null) {
			PromotionViewHolder2 promotionVH = baseViewHolder instanceof PromotionViewHolder2 ? (PromotionViewHolder2) baseViewHolder : null;
			if (promotionVH != null) {
				promotionVH.bind(promotion);
			}
		}
	}

	@NotNull
	@Override
	public BaseViewHolder onCreateItemHolder(@NotNull ViewGroup viewGroup, int i) {
		LayoutInflater layoutInflater = getInflater(viewGroup.getContext());
		View inflate = layoutInflater
				.inflate(R.layout.l0, viewGroup, false);
		return new PromotionViewHolder2(inflate);
	}
}
