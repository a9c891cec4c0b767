/*
 * Backs the recent-photo strip with string entries, inflating layout la into a
 * RecentPhotoViewHolder.
 */
package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public final class RecentPhotoAdapter extends BaseQuickAdapter<String> {


	@Override
	public void onBindItemHolder(@NotNull com.fennomex.camera.base.BaseQuickAdapter.BaseViewHolder baseViewHolder, int i) {
		String uri = (String) getItem(i);
		// Null entries are not bound, so a recycled holder keeps its previous content.
		if (baseViewHolder instanceof RecentPhotoViewHolder && uri != null) {
			((RecentPhotoViewHolder) baseViewHolder).bind(uri);
		}
	}

	@NotNull
	@Override
	public BaseViewHolder onCreateItemHolder(@NotNull ViewGroup viewGroup, int i) {
		LayoutInflater inflater = getInflater(viewGroup.getContext());
		View inflate = inflater
				.inflate(R.layout.la, viewGroup, false);
		return new RecentPhotoViewHolder(inflate);
	}
}
