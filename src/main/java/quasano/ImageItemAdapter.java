/*
 * Shows StickerResource thumbnails, inflating layout jp into an ImageItemViewHolder for each item.
 */
package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public final class ImageItemAdapter extends BaseQuickAdapter<StickerResource> {

	@Override
	public void onBindItemHolder(@NotNull BaseViewHolder baseViewHolder, int i) {
		StickerResource sticker = (StickerResource) getItem(i);
		// Unlike the other adapters here, a null item is still passed to the holder, which then
		// hides its image.
		if (baseViewHolder instanceof ImageItemViewHolder) {
			((ImageItemViewHolder) baseViewHolder).bind(sticker);
		}
	}

	@NotNull
	@Override
	public BaseViewHolder onCreateItemHolder(@NotNull ViewGroup viewGroup, int i) {
		LayoutInflater inflater = getInflater(viewGroup.getContext());
		View inflate = inflater
				.inflate(R.layout.jp, viewGroup, false);
		return new ImageItemViewHolder(inflate);
	}
}
