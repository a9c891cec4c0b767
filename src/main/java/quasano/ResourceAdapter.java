/*
 * Adapter for resource grids that picks one cell layout for the whole list from displayType and
 * routes binding to the matching holder. onCreateItemHolder builds the holders, and
 * onBindItemHolder fills each one with its item and the shared selectedId. SPIRAL is the default,
 * and every type other than EFFECTS and MASK also gets the spiral cell.
 */
package quasano;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.quasano.photoeditor.R;
import com.fennomex.camera.base.BaseQuickAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceAdapter extends BaseQuickAdapter<ResourceItem> {
    private ResourceType displayType = ResourceType.SPIRAL;
    /**
     * Starts at -1; each holder compares this value with the hash code of an item's resource id.
     */
    private int selectedId = -1;

    /**
     * Changing the type does not refresh the list, so only holders created after the change use
     * the new layout.
     */
    public final void setDisplayType(ResourceType value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.displayType = value;
    }

    /**
     * Rebinds every item, so each holder checks its highlight against the new id.
     */
    public final void setSelectedId(int value) {
        this.selectedId = value;
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemHolder(BaseQuickAdapter.BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Dispatch goes by the holder's class, not by position or view type. A holder of any other
        // class is left unbound.
        if (viewHolder instanceof SpiralViewHolder) {
            ((SpiralViewHolder) viewHolder).bind((ResourceItem) getItem(position), selectedId);
        } else if (viewHolder instanceof EffectViewHolder) {
            ((EffectViewHolder) viewHolder).bind(((ResourceItem) getItem(position)), selectedId);
        } else if (viewHolder instanceof MaskViewHolder) {
            ((MaskViewHolder) viewHolder).bind(((ResourceItem) getItem(position)), selectedId);
        }
    }

    @Override
    public BaseQuickAdapter.BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The viewType argument is ignored: displayType alone decides the layout, so one adapter
        // never mixes cell kinds.
        switch (displayType) {
            case EFFECTS:
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                // Inflating with attachToRoot false uses the parent only for layout params and
                // leaves attaching the view to the list.
                Object obj1 = getInflater(context).inflate(R.layout.item_effect_resource, parent,
                        false);
                Intrinsics.checkNotNullExpressionValue(obj1, "view");
                return new EffectViewHolder((View) obj1);
            case MASK:
                Context context2 = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "parent.context");
                Object obj2 = getInflater(context2).inflate(R.layout.item_mask_resource, parent,
                        false);
                Intrinsics.checkNotNullExpressionValue(obj2, "view");
                return new MaskViewHolder((View) obj2);
            case SPIRAL:
            default:
                Context context3 = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "parent.context");
                Object obj3 = getInflater(context3).inflate(R.layout.item_spiral_resource, parent,
                        false);
                Intrinsics.checkNotNullExpressionValue(obj3, "view");
                return new SpiralViewHolder((View) obj3);
        }
    }

}
