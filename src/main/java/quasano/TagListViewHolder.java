/*
 * Shows a feed row containing a nested RecyclerView of tags. The constructor makes the row span
 * the full staggered grid, creates a PromotionListAdapter with a TagClickListener and attaches it,
 * and bindTags then replaces that adapter's data. A tag click opens the tapped InfoBean with the
 * "template_feeds_page" source, logs an "operation_entrance" event, and reports "tag_click_" plus
 * the tag name. It then passes the row's adapter position to the optional position listener.
 */
package quasano;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.quasano.photoeditor.R;

import com.belsaren.picku.free.helper.EventHelper;
import com.fennomex.camera.base.recycler.BaseRecyclerHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TagListViewHolder extends BaseRecyclerHolder {
    private final RecyclerView recyclerView;
    private PromotionListAdapter tagAdapter;
    private final Function1<Integer, Unit> positionListener;

    final class TagClickListener extends Lambda<Unit> implements Function2<View, Integer, Unit> {
        @Override
        public Unit invoke(View v, Integer integer) {
            int i = integer.intValue();
            onTagClick(v, i);
            return Unit.INSTANCE;
        }

        public final void onTagClick(View v, int i) {
            Intrinsics.checkNotNullParameter(v, "v");
            // When no InfoBean comes back for i, opening and logging are skipped, but the position
            // listener below still fires.
            InfoBean tag = tagAdapter == null? null: (InfoBean) tagAdapter.getItem(i);
            if (tag != null) {
                Context context = v.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "v.context");
                tag.open(context, "template_feeds_page");
                // The tag's name, not an id field, is what the event records as its identifier.
                String tagId = tag.getName();
                EventLogger.logEvent$default("operation_entrance", null, null, null,
                        tagId, null, "tag",
                        null, null, null, "home_page",
                        null, null, null, null,
                        null, null, 129966, null);
                // For example, a tag named "sale" is reported as "tag_click_sale".
                EventHelper.report("tag_click_" + tag.getName());
            }
            TagListViewHolder t = TagListViewHolder.this;
            if( t != null && positionListener != null) {
                // The row's position in the outer list is reported, not the tag index i.
                positionListener.invoke(t.getAdapterPosition());
            }
        }

        TagClickListener() {
            // Arity 2 matches the two arguments of Function2.invoke.
            super(2);
        }
    }

    public TagListViewHolder(View v, Function1<? super Integer, Unit> positionListener) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        this.positionListener = (Function1<Integer, Unit>) positionListener;
        recyclerView = (RecyclerView)itemView.findViewById(R.id.alj);

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams flp = null;
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            flp = (StaggeredGridLayoutManager.LayoutParams) lp;
        }
        if (flp != null) {
            flp.setFullSpan(true);
        }
        // tagAdapter is set only after the adapter is attached. bindTags and the click handler
        // read that field, so both depend on construction having finished.
        PromotionListAdapter ta = new PromotionListAdapter();
        ta.setItemClickListener(new TagClickListener());
        recyclerView.setAdapter(ta);
        tagAdapter = ta;
    }

    public final void bindTags(List<InfoBean> tags) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        PromotionListAdapter ta = tagAdapter;
        if(  ta != null) {
            ta.setData(tags);
        }
    }
}
