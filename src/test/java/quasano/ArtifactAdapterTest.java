/*
 * Checks two ways an artifact is shown: a two-column RecyclerView grid backed by ArtifactAdapter,
 * and a single feed card made by ArtifactViewHolder. Both tests build an activity, bind artifacts,
 * click views and record what the callbacks receive in a list, so the order of the entries is part
 * of what is asserted.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.picku.free.square.bean.Artifact;
import com.belsaren.picku.ugc.bean.User;
import com.fennomex.camera.lite.square.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The artifact grid: each work with its author, and a tap reporting the work and its place. */
@RunWith(RobolectricTestRunner.class)
public class ArtifactAdapterTest {

    @Test
    public void gridShowsAuthorsAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        ArtifactAdapter adapter = new ArtifactAdapter();
        List<Object> taps = new ArrayList<>();
        // The callback is a Kotlin function type, so the lambda must return Unit.INSTANCE. It
        // records the artifact first and then its position.
        adapter.setOnItemClick((artifact, position) -> {
            taps.add(artifact);
            taps.add(position);
            return Unit.INSTANCE;
        });
        grid.setAdapter(adapter);
        // The content size matches the measure and layout below.
        activity.setContentView(grid, new ViewGroup.LayoutParams(1080, 1600));
        Artifact anna = new Artifact("/sdcard/a.jpg", "", new User("Anna", "/sdcard/anna.jpg"));
        // The second artifact has no user, and its author name must come out empty.
        Artifact nobody = new Artifact("/sdcard/b.jpg", "/sdcard/b_cover.jpg", null);
        adapter.setArtifacts(Arrays.asList(anna, nobody));
        // Pending main-looper work runs first. The explicit measure and layout then place the
        // children, so findViewByPosition returns views.
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);

        View first = grid.getLayoutManager().findViewByPosition(0);
        View second = grid.getLayoutManager().findViewByPosition(1);
        assertEquals("Anna", ((TextView) first.findViewById(R.id.author_name)).getText().toString());
        assertEquals("", ((TextView) second.findViewById(R.id.author_name)).getText().toString());

        second.performClick();
        assertSame(nobody, taps.get(0));
        // The position is autoboxed to an Integer, so it is compared with 1 through equals.
        assertEquals(1, taps.get(1));
    }

    @Test
    public void feedCardHandsItsTapsToTheProxy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> actions = new ArrayList<>();
        // Each proxy method appends a label, so the final list shows which taps reached the proxy
        // and in what order.
        ArtifactActionProxy proxy = new ArtifactActionProxy() {
            public void openArtifactDetail(Artifact artifact) { actions.add("detail"); }
            public void setArtifactLiked(Artifact artifact, boolean isLiked) { actions.add("like " + isLiked); }
            public void openUserProfile(Artifact artifact) { actions.add("author " + artifact.getUser().name); }
        };
        BaseFeedViewHolder<Artifact> holder = ArtifactViewHolder.create(activity, proxy);
        holder.bindData(new Artifact("/sdcard/a.jpg", null, new User("Anna", null)));
        ArtifactCardView card = (ArtifactCardView) holder.itemView;
        // The card's second child is the author row. Its first child shows the name and opens the
        // profile, and its second child sends the like.
        ViewGroup row = (ViewGroup) card.getChildAt(1);
        assertEquals("Anna", ((TextView) row.getChildAt(0)).getText().toString());
        card.getChildAt(0).performClick();
        row.getChildAt(0).performClick();
        row.getChildAt(1).performClick();
        // Liking an artifact bound as not liked reports true.
        assertEquals(Arrays.asList("detail", "author Anna", "like true"), actions);
    }
}
