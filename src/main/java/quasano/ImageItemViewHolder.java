/*
 * Holder for a sticker thumbnail tile whose width is set so that about 3.9 tiles fill the screen
 * width after 28dp is subtracted.
 */
package quasano;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.menu.R;
import com.fennomex.camera.base.BaseQuickAdapter;
import com.fennomex.camera.base.DensityUtils;
import com.fennomex.camera.lite.ImageLoader;
import com.fennomex.camera.lite.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageItemViewHolder extends BaseQuickAdapter.BaseViewHolder {

	private final ImageView cover;

	public ImageItemViewHolder(@NotNull View view) {
		super(view);
		this.cover = (ImageView) itemView.findViewById(R.id.iv_image);
		float width = ScreenUtils.getScreenWidth(itemView.getContext());
		Context context = itemView.getContext();
		// Example: a 1080px-wide screen at density 3 gives (1080 - 84) / 3.9 ≈ 255.4, which the
		// int cast truncates to 255px.
		double width1 = (width - DensityUtils.dp2px(context, (float) 28.0f)) / 3.9;
		itemView.getLayoutParams().width = (int) width1;
	}

	public final void bind(@Nullable StickerResource sticker) {
		// INVISIBLE rather than GONE keeps the tile's space, so an empty slot does not shift the
		// row.
		if (sticker == null) {
			this.cover.setVisibility(View.INVISIBLE);
			return;
		}
		this.cover.setVisibility(View.VISIBLE);
		ImageView imageView = this.cover;
		ImageLoader.loadImage(imageView, sticker.getThumbnailUrl(), R.drawable.a_logo_app_placeholder_icon,
				R.drawable.a_logo_app_placeholder_icon, DiskCacheStrategy.DATA, false,
				false, 96, null);
	}
}
