/*
 * Checks two material views under Robolectric: the feed card from MaterialViewHolder.create and
 * the grid item bound through MaterialViewHolder2. Each test builds a throwaway Activity for
 * context and binds a MaterialBean made from a small JSON object. It then reads child views by
 * index, so the tests pin the child order of both layouts.
 */
package quasano;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.picku.materialugc.bean.MaterialBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Material cards in the feed and the material grid: what they show and where their taps go. */
@RunWith(RobolectricTestRunner.class)
public class MaterialViewHolderTest {

    /**
     * The cover_url is built from the id, so "m7" gives "/sdcard/m7.jpg".
     */
    private static MaterialBean bean(String id, String name) throws Exception {
        return new MaterialBean(new JSONObject().put("id", id).put("name", name).put("cover_url", "/sdcard/" + id + ".jpg"));
    }

    @Test
    public void feedCardShowsTheMaterialAndHandsItsTapsOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> actions = new ArrayList<>();
        // Each callback appends one string, so the list keeps both which action ran and the order.
        // The like entry records the flag passed, not the bean.
        MaterialActionPresenter presenter = new MaterialActionPresenter() {
            public void openMaterialDetail(Context context, MaterialBean b) { actions.add("detail " + b.getId()); }
            public void applyMaterial(Context context, MaterialBean b) { actions.add("use " + b.getId()); }
            public void setMaterialLiked(MaterialBean b, boolean liked) { actions.add("like " + liked); }
        };
        BaseFeedViewHolder<MaterialBean> holder = MaterialViewHolder.create(activity, presenter);
        holder.position = 4;
        holder.bindData(bean("m7", "Summer frame"));
        holder.setSource("home", "feed");
        MaterialCardView card = (MaterialCardView) holder.itemView;
        LinearLayout row = (LinearLayout) card.getChildAt(1);
        assertEquals("Summer frame", ((TextView) row.getChildAt(0)).getText().toString());

        // Taps follow the child indexes: card child 0 opens the detail and row child 2 applies.
        // Row child 1 toggles the like, which starts unliked and flips on each tap, giving true
        // then false.
        card.getChildAt(0).performClick();
        row.getChildAt(2).performClick();
        row.getChildAt(1).performClick();
        row.getChildAt(1).performClick();
        assertEquals(List.of("detail m7", "use m7", "like true", "like false"), actions);
    }

    @Test
    public void gridItemShowsTheMaterialName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialItemView view = new MaterialItemView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(300, 400));
        new MaterialViewHolder2(view).bindMaterial(bean("m8", "Neon"), 3);
        // Child 1 of the grid item is the name label; any change to the item's child order breaks
        // this read.
        assertEquals("Neon", ((TextView) view.getChildAt(1)).getText().toString());
    }
}
