/*
 * Checks the rows ResourceAdapter draws for the effects and mask lists. Each test sets the display
 * type, then the data and the selected id, before list attaches the adapter to a horizontal
 * RecyclerView, so the first binding sees all of them. Rows are looked up by adapter position and
 * view id. The first entry of each list comes from the plain constructor and the rest from JSON.
 * Selection is keyed by the hashCode of an item's id string.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.menu.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Effect and mask rows: thumbnail or fixed entry, paid badge, unlock, selection and download progress. */
@RunWith(RobolectricTestRunner.class)
public class ResourceAdapterTest {

    private static ResourceItem item(String id, boolean paid, ResourceType type) throws Exception {
        // The JSON carries id, name, a paid flag stored as 1 or 0 under isPayed, and a loopback
        // preview url; the id doubles as the name.
        return new ResourceItem(new JSONObject().put("id", id).put("name", id).put("isPayed", paid ? 1 : 0)
                .put("previewUrl", "http://127.0.0.1/p/" + id + ".png"), 1, "All", type);
    }

    private static RecyclerView list(ResourceAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // The list is attached at the activity's own size, and idling runs the pending layout so
        // findViewByPosition finds rows.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Throws NullPointerException if the position has no laid-out view.
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    @Test
    public void effectRowsShowBadgeUnlockSelectionAndProgress() throws Exception {
        ResourceAdapter adapter = new ResourceAdapter();
        adapter.setDisplayType(ResourceType.EFFECTS);
        ResourceItem downloading = item("fx-2", false, ResourceType.EFFECTS);
        // progress2 marks this unpaid item as mid-download at 40, which its row shows as the
        // obscuring overlay plus a progress bar at 40.
        downloading.progress2(40);
        adapter.setData(Arrays.asList(new ResourceItem(1600000, "Original", 1600000, "Original"),
                item("fx-1", true, ResourceType.EFFECTS), downloading));
        // The fixed entry was built with id 1600000, so the hash of that same string selects row 0
        // below.
        adapter.setSelectedId("1600000".hashCode());
        RecyclerView list = list(adapter);

        assertTrue(row(list, 0, R.id.iv_icon_view).isSelected());
        // The fixed entry shows no name and no paid badge, while the paid fx-1 shows both the
        // badge and the unlock control.
        assertEquals(View.GONE, row(list, 0, cn.quasano.photoeditor.R.id.tv_name).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.iv_need_buy_tip).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, R.id.iv_need_buy_tip).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, R.id.ll_unlock).getVisibility());
        assertEquals(View.GONE, row(list, 2, R.id.iv_need_buy_tip).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2, R.id.obscuration_view).getVisibility());
        assertEquals(40, ((SeekBar) row(list, 2, R.id.sb_download_progress)).getProgress());

        // Moving the selection needs an idle before rows are read again, because the rebind it
        // causes runs on the main looper.
        adapter.setSelectedId("fx-1".hashCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(row(list, 0, R.id.iv_icon_view).isSelected());
        // The newly selected effect marks its select view rather than its icon view, and its name
        // stays GONE.
        assertTrue(row(list, 1, R.id.iv_icon_select_view).isSelected());
        assertEquals(View.GONE, row(list, 1, cn.quasano.photoeditor.R.id.tv_name).getVisibility());
    }

    @Test
    public void maskRowsShowTheGalleryTileAndPaidBadge() throws Exception {
        ResourceAdapter adapter = new ResourceAdapter();
        adapter.setDisplayType(ResourceType.MASK);
        adapter.setData(Arrays.asList(new ResourceItem(1600000, "Gallery", 1600000, "Gallery"),
                item("m-1", true, ResourceType.MASK), item("m-2", false, ResourceType.MASK)));
        RecyclerView list = list(adapter);

        assertEquals(View.GONE, row(list, 0, R.id.iv_need_buy_tip).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, R.id.iv_need_buy_tip).getVisibility());
        assertEquals(View.GONE, row(list, 2, R.id.iv_need_buy_tip).getVisibility());
        // An unpaid mask that is not downloading shows neither the paid badge nor the progress
        // bar.
        assertEquals(View.GONE, row(list, 2, R.id.sb_download_progress).getVisibility());
    }
}
