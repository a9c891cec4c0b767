/*
 * Checks in Robolectric that TemplateListAdapter binds each StickerResource to a row. Each row
 * shows the resource's name in b2e, and shows iv_need_buy_tip only for a resource built with true.
 * A click on a row's a1i view passes that exact resource object to the setOnTemplateClick
 * callback. The RecyclerView is measured and laid out by hand so that both rows exist to inspect.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.quasano.photoeditor.R;

/** The template list: each row shows its template's name and lock badge, and a tap on it reports that template. */
@RunWith(RobolectricTestRunner.class)
public class TemplateListAdapterTest {

    @Test
    public void rowsShowTemplatesAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TemplateListAdapter adapter = new TemplateListAdapter();
        List<StickerResource> tapped = new ArrayList<>();
        // Collecting taps in a list lets the test check both how many were reported and which
        // object each one was.
        adapter.setOnTemplateClick(template -> {
            tapped.add(template);
            return kotlin.Unit.INSTANCE;
        });
        // "t1" is built with true and is expected to show the badge. "t2", built with false, is
        // expected to hide it.
        StickerResource locked = new StickerResource("t1", true);
        locked.setName("Hearts");
        StickerResource open = new StickerResource("t2", false);
        open.setName("Stars");
        list.setAdapter(adapter);
        // A fixed 1080 by 1920 size gives the list room to lay out both rows at once.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 1920));
        // The idle below runs anything this update queued on the main looper before the list is
        // laid out.
        adapter.replaceData(Arrays.asList(locked, open), false);
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out by hand makes the list create and bind views for positions 0
        // and 1 without waiting for a frame. Otherwise findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Hearts", ((TextView) first.findViewById(R.id.b2e)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_need_buy_tip).getVisibility());
        assertEquals("Stars", ((TextView) second.findViewById(R.id.b2e)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.iv_need_buy_tip).getVisibility());

        // The click goes to the a1i view inside the row. assertSame then checks that the callback
        // got the very instance in the list, not an equal copy.
        second.findViewById(R.id.a1i).performClick();
        assertEquals(1, tapped.size());
        assertSame(open, tapped.get(0));
    }
}
