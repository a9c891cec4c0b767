/*
 * Load-more list of templates. Each item's own type value picks the view type, yet every row uses
 * one layout and a TemplateViewHolder. A row click is resolved from its position back to the item,
 * which is handed to the click callback.
 */
package quasano;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.base.BaseRecyclerAdapter.BaseViewHolder;
import com.fennomex.camera.base.LoadMoreAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateListAdapter extends LoadMoreAdapter<StickerResource> {

    /**
     * Null until the caller sets it; clicks do nothing while it is unset.
     */
    private Function1<? super StickerResource, Unit> onTemplateClick;

    public final void setOnTemplateClick(Function1<? super StickerResource, Unit> function1) {
        this.onTemplateClick = function1;
    }

    @Override
    public int getItemViewType(int i) {
        StickerResource template = (StickerResource) getItem(i);
        Integer type = (template == null ? null : template.getType());
        // Null items and items without a type fall back to the base view type. Each distinct type
        // value becomes its own view type even though all rows share one layout.
        return type == null ? super.getItemViewType(i) : type.intValue();
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder baseViewHolder, int i) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "viewHolder");
        StickerResource template = (StickerResource) getItem(i);
        // Null items leave the row unbound, so it keeps whatever an earlier bind showed.
        if (template == null) {
            return;
        }
        TemplateViewHolder holder = baseViewHolder instanceof TemplateViewHolder
                ? (TemplateViewHolder) baseViewHolder : null;

        if (holder != null) {
            holder.bind(template);
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        View inflate = getInflater(context).inflate(R.layout.t_, viewGroup, false);

        Intrinsics.checkNotNullExpressionValue((Object) inflate, "inflater.inflate(R.layout.template_list_item, parent, false)");
        // The item is looked up by position at click time, so after a list change the click yields
        // the item now at that position. A null item or an unset callback makes the click do
        // nothing.
        return new TemplateViewHolder(inflate, position -> {
            StickerResource template = (StickerResource) getItem(position);
            if (template != null && onTemplateClick != null) {
                onTemplateClick.invoke(template);
            }
            return Unit.INSTANCE;
        });
    }
}
