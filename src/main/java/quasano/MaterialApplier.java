package quasano;

import android.content.Context;

import com.belsaren.picku.materialugc.bean.MaterialBean;

/**
 * Uses a material: opens its detail page asking it to apply the material.
 */
public final class MaterialApplier {
    private MaterialApplier() {
    }

    public static void apply(Context context, MaterialBean bean, String from, String extra) {
        MaterialDetailRouter.Companion.from(from).setMaterialId(bean.getId()).setName(bean.getName())
                .setApply(true).startActivity(context);
    }
}
