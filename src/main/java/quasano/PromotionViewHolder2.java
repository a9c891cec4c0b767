/*
 * Holder for a promotion tile. It loads the item's image, using a gray placeholder while loading
 * and on error, and shows the item's description.
 */
package quasano;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.menu.R;
import com.fennomex.camera.base.BaseQuickAdapter;
import com.fennomex.camera.lite.ImageLoader;

import org.jetbrains.annotations.NotNull;

public final class PromotionViewHolder2 extends BaseQuickAdapter.BaseViewHolder {

	private final ImageView cover;
	private final TextView descView;

	public PromotionViewHolder2(@NotNull View view) {
		super(view);

		this.cover = (ImageView) itemView.findViewById(R.id.iv_image);
		this.descView = (TextView) itemView.findViewById(R.id.tv_desc);
	}

	public final void bind(@NotNull InfoBean promotion) {
		ImageView imageView = this.cover;
		// Neither view is null-checked here, so the inflated layout must contain both iv_image and
		// tv_desc.
		ImageLoader.loadImage(imageView, promotion.getImageUrl(), R.drawable.a_logo_app_placeholder_icon_gray,
				R.drawable.a_logo_app_placeholder_icon_gray, DiskCacheStrategy.DATA, false,
				false, 96, null);
		this.descView.setText(promotion.getDescription());
	}
}
