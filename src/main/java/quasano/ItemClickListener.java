/*
 * Adapts a Kotlin one-argument function to item clicks on the template feed: each click opens
 * EmojiTemplateActivity for the clicked adapter item, tagged with source "tem".
 */
package quasano;

import cn.quasano.emotions.cutout.EmojiTemplateActivity;
import com.belsaren.picku.free.model.TemplateParams;
import com.belsaren.picku.free.template.TemplateAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ItemClickListener extends Lambda implements Function1 {
    final TemplateAdapter adapter;
    final TemplateFeedFragment fragment;

    ItemClickListener(TemplateAdapter itemAdapter, TemplateFeedFragment hostFragment) {
        super(1);
        adapter = itemAdapter;
        fragment = hostFragment;
    }

    @Override
    public Object invoke(Object position) {
        // The position arrives boxed as a Number; Unit is returned to satisfy the Function1
        // contract.
        onItemClick(((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void onItemClick(int index) {
        TemplateParams params = new TemplateParams();
        params.fromSource = "tem";
        // The item is cast to ResourceItem and then to StickerResource; any other item type throws
        // ClassCastException.
        ResourceItem item = (ResourceItem) adapter.getItem(index);
        EmojiTemplateActivity.start(fragment.getHostContext(), params, (StickerResource) item);
    }
}
