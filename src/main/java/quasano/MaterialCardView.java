/*
 * A feed card built entirely in code: a cover 200dp high above a 40dp row holding the name, a like
 * text and a use text. Each of the three taps goes through act. act logs a click event with the
 * card's source, container and position, then calls the MaterialActionPresenter. Taps do nothing
 * until both setPresent and setData have been called. setPosition, setFromSource and setContainer
 * only feed the logged event.
 */
package quasano;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.picku.materialugc.bean.MaterialBean;
import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.ImageLoader;
import com.fennomex.camera.lite.square.R;

/**
 * A material's card in the feed, built in code: its cover (a tap opens it), its name, a like
 * toggle and a "use" button, each handed to the presenter and logged with the card's place.
 */
public class MaterialCardView extends LinearLayout {
    private final ImageView cover;
    private final TextView name;
    private final TextView like;
    private final TextView use;
    private MaterialActionPresenter presenter;
    private MaterialBean data;
    private int position;
    private String fromSource;
    private String container;

    public MaterialCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Sizes are given in dp and turned into pixels with the screen density. At density 3 the
        // cover is 600 px high and the row 120 px.
        float density = getResources().getDisplayMetrics().density;
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * density)));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        name = new TextView(context);
        name.setMaxLines(1);
        // A zero width with weight 1 lets the name take whatever space the like and use texts
        // leave.
        row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        like = new TextView(context);
        like.setText(R.string.material_like);
        row.addView(like, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        use = new TextView(context);
        use.setText(R.string.material_use);
        use.setPadding((int) (12 * density), 0, 0, 0);
        row.addView(use, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density)));
        cover.setOnClickListener(v -> act("detail"));
        use.setOnClickListener(v -> act("use"));
        like.setOnClickListener(v -> act("like"));
    }

    private void act(String action) {
        // Taps before a presenter and a material are set are neither logged nor handled.
        if (presenter == null || data == null) {
            return;
        }
        // The event is logged before the presenter is called, so the tap is recorded whatever the
        // presenter then does.
        EventLogger.logClick("material_card", fromSource, container, action, data.getId(), null, null, null, null, null,
                String.valueOf(position), null, null, null, null, null, null);
        if ("detail".equals(action)) {
            presenter.openMaterialDetail(getContext(), data);
        } else if ("use".equals(action)) {
            presenter.applyMaterial(getContext(), data);
        } else {
            // Any action other than detail and use lands here. The selected state flips first, so
            // the presenter gets the new value: tapping an unselected like sends true.
            like.setSelected(!like.isSelected());
            presenter.setMaterialLiked(data, like.isSelected());
        }
    }

    public void setPresent(MaterialActionPresenter presenter) {
        this.presenter = presenter;
    }

    public void setData(MaterialBean data) {
        this.data = data;
        name.setText(data.getName());
        // Clears the like selection so a previous material's tap does not carry over when setData
        // is called again. The bean's own liked state is not read.
        like.setSelected(false);
        Glide.with(getContext()).load(ImageLoader.resolve(data.getCoverUrl())).into(cover);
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
