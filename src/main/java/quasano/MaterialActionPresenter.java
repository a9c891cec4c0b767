package quasano;

import android.content.Context;

import com.belsaren.picku.materialugc.bean.MaterialBean;

/**
 * What a material card's taps do: open the material, use it, like it.
 */
public interface MaterialActionPresenter {
    void openMaterialDetail(Context context, MaterialBean bean);

    void applyMaterial(Context context, MaterialBean bean);

    void setMaterialLiked(MaterialBean bean, boolean isLiked);
}
