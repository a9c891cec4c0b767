/*
 * Uses a MaterialItemView as the row's own view. Each bind passes the material bean and the row
 * position straight into it. Keeping the view in a field avoids a lookup per bind.
 */
package quasano;

import android.view.View;

import com.belsaren.picku.materialugc.bean.MaterialBean;
import com.fennomex.camera.base.BaseQuickAdapter.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialViewHolder2 extends BaseViewHolder {

    private final MaterialItemView materialView;

    public MaterialViewHolder2(MaterialItemView view) {
        super((View) view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.materialView = view;
    }

    public final void bindMaterial(MaterialBean info, int position) {
        Intrinsics.checkNotNullParameter(info, "info");
        MaterialItemView view = this.materialView;
        view.setMaterial(info);
        view.setPosition(position);
    }
}
