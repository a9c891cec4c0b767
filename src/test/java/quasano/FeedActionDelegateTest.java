/*
 * Calls each FeedActionDelegate entry point once and checks the Intent it starts, in the same
 * order, through Robolectric's queue of started activities. The delegate is built on a
 * FeedFragment that is added to a FragmentActivity first. One MaterialBean parsed from JSON feeds
 * the three material calls, and the topic and web calls take their values as arguments.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belsaren.picku.materialugc.bean.MaterialBean;
import com.fennomex.camera.lite.feedpage.FeedFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feed cards' taps, routed by FeedActionDelegate to the screens their launchers name. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionDelegateTest {

    @Test
    public void cardTapsStartTheNamedScreens() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedFragment fragment = new FeedFragment();
        // commitNow attaches the fragment before the delegate is created, so the delegate is built
        // on a fragment that is already added. The fragment has no container.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "feed").commitNow();
        FeedActionDelegate delegate = new FeedActionDelegate(fragment);
        // The bean's id and name reappear as the detail intent's extra_id and extra_title.
        MaterialBean bean = new MaterialBean(new JSONObject("{\"id\":\"m7\",\"name\":\"Sunset\",\"resource\":{\"type\":1}}"));

        delegate.openMaterialDetail(activity, bean);
        // getNextStartedActivity takes the oldest started intent off the queue, so each check has
        // to follow its own call.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m7", detail.getStringExtra("extra_id"));
        assertEquals("Sunset", detail.getStringExtra("extra_title"));

        // Applying opens the same detail screen as viewing; only the extra_apply flag, true here,
        // tells the two apart.
        delegate.applyMaterial(activity, bean);
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialDetailActivity.class.getName(), apply.getComponent().getClassName());
        assertTrue(apply.getBooleanExtra("extra_apply", false));

        delegate.openMaterialActivity(activity, bean);
        assertEquals(MaterialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        delegate.openTopic(activity, 12L, 1, "Cats", "feed");
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        // The topic id passed in, 12, arrives as a long extra.
        assertEquals(12L, topic.getLongExtra("extra_id", 0));

        delegate.openWebLink(activity, "Help", "https://example.org/help");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        // The URL is passed through unchanged as extra_url.
        assertEquals("https://example.org/help", web.getStringExtra("extra_url"));
    }
}
