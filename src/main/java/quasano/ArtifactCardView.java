/*
 * The constructor builds a cover over a row holding the author name and a like label. Taps only
 * act after setProxy and setData; position, fromSource and container only label the click log.
 * Each tap logs first, then calls the proxy.
 */
package quasano;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.picku.free.square.bean.Artifact;
import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.ImageLoader;
import com.fennomex.camera.lite.square.R;

/**
 * A community work's card in the feed, built in code: its cover (a tap opens it), its author (a
 * tap opens their profile) and a like toggle, each handed to the proxy and logged with the card's
 * place.
 */
public class ArtifactCardView extends LinearLayout {
    private final ImageView cover;
    private final TextView author;
    private final TextView like;
    private ArtifactActionProxy proxy;
    private Artifact data;
    private int position;
    private String fromSource;
    private String container;

    public ArtifactCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Sizes below are in dp turned into pixels, e.g. at density 3 the cover is 720 px tall and
        // the row 120 px.
        float density = getResources().getDisplayMetrics().density;
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (240 * density)));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        author = new TextView(context);
        // Width 0 with weight 1 gives the author all the width the like label leaves.
        row.addView(author, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        like = new TextView(context);
        like.setText(R.string.material_like);
        row.addView(like, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density)));
        cover.setOnClickListener(v -> act("detail"));
        author.setOnClickListener(v -> act("author"));
        like.setOnClickListener(v -> act("like"));
    }

    private void act(String action) {
        // A tap before both setProxy and setData does nothing, and nothing is logged.
        if (proxy == null || data == null) {
            return;
        }
        // Only the card's source, container, action and position reach the log; the position goes
        // in as text.
        EventLogger.logClick("artifact_card", fromSource, container, action, null, null, null, null, null, null,
                String.valueOf(position), null, null, null, null, null, null);
        if ("detail".equals(action)) {
            proxy.openArtifactDetail(data);
        } else if ("author".equals(action)) {
            proxy.openUserProfile(data);
        } else {
            // The like label flips its own selected state, and the proxy is told the new state.
            like.setSelected(!like.isSelected());
            proxy.setArtifactLiked(data, like.isSelected());
        }
    }

    public void setProxy(ArtifactActionProxy proxy) {
        this.proxy = proxy;
    }

    /** The most lines the text under the cover may take. */
    public void setMaxTagLines(int lines) {
        author.setMaxLines(lines);
    }

    public void setData(Artifact data) {
        this.data = data;
        // With no user, the author text is cleared.
        author.setText(data.getUser() == null ? null : data.getUser().name);
        // Resets the like toggle on every bind, so a reused card never shows the previous work's
        // like; the work's own like state is not read here.
        like.setSelected(false);
        String coverUrl = data.getCoverUrl();
        // An empty or null cover URL falls back to the image URL, and either one goes through
        // ImageLoader.resolve before Glide loads it into the cover.
        Glide.with(getContext()).load(ImageLoader.resolve(coverUrl == null || coverUrl.isEmpty() ? data.getImageUrl() : coverUrl)).into(cover);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setContainer(String container) {
        this.container = container;
    }
}
