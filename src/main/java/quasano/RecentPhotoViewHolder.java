/*
 * Holder for a recent-photo tile, sized like the sticker tiles at 3.9 per screen width after 28dp
 * is subtracted. The bound string picks one of three looks: the two sentinel values show an
 * overlay with an icon and label, and any other string is loaded as an image into the thumbnail.
 */
package quasano;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.menu.R;
import com.fennomex.camera.base.BaseQuickAdapter;
import com.fennomex.camera.lite.utils.DisplayUtils;
import com.fennomex.camera.lite.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

public final class RecentPhotoViewHolder extends BaseQuickAdapter.BaseViewHolder {


	private final ImageView thumb;
	private final View overlay;
	private final ImageView icon;
	private final TextView label;

	public RecentPhotoViewHolder(@NotNull View view) {
		super(view);
		this.thumb = (ImageView) itemView.findViewById(R.id.iv_image);
		this.overlay = itemView.findViewById(cn.quasano.photoeditor.R.id.a63);
		this.icon = (ImageView) itemView.findViewById(cn.quasano.photoeditor.R.id.ye);
		this.label = (TextView) itemView.findViewById(cn.quasano.photoeditor.R.id.az1);
		float width = ScreenUtils.getScreenWidth(itemView.getContext());
		Context context = itemView.getContext();
		// Example: a 720px-wide screen at density 2 gives (720 - 56) / 3.9 ≈ 170.3, which
		// truncates to 170px.
		this.itemView.getLayoutParams().width = ((int) ((width - DisplayUtils.dpToPx(context, (float) 28.0f)) / 3.9));
	}

	public final void bind(@NotNull String str) {
		// "1" 和 "2" 分别代表相机入口和相册入口，其余为图片路径
		if ("1".equals(str)) {
			// Every branch sets both visibilities, because a recycled holder may have shown a
			// different look before.
			this.thumb.setVisibility(View.GONE);
			this.overlay.setVisibility(View.VISIBLE);
			this.icon.setImageResource(R.drawable.photo_camera);
			this.label.setText(itemView.getContext().getString(R.string.camera));
		} else if ("2".equals(str)) {
			this.thumb.setVisibility(View.GONE);
			this.overlay.setVisibility(View.VISIBLE);
			this.icon.setImageResource(cn.quasano.photoeditor.R.drawable.a1b);
			this.label.setText(itemView.getContext().getString(R.string.gallery));
		} else {
			this.thumb.setVisibility(View.VISIBLE);
			this.overlay.setVisibility(View.GONE);
			RequestBuilder<Drawable> request = Glide.with(itemView.getContext()).load(str).
					placeholder(R.drawable.a_logo_app_placeholder_icon);
			RequestBuilder<Drawable> withError = request.error(R.drawable.a_logo_app_placeholder_icon);
			// With DiskCacheStrategy.NONE nothing is stored on disk, so once the memory cache
			// drops the image, a rebind reads the source path again.
			RequestBuilder<Drawable> withCache = withError.diskCacheStrategy(DiskCacheStrategy.
					NONE);
			withCache.into(this.thumb);
		}
	}
}
