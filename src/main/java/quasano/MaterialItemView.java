/*
 * A grid cell built in code: a cover image cropped to fill a box 120dp high, with the material's
 * name centred on one line below it. setMaterial fills both views from a MaterialBean. setPosition
 * only stores the index, and nothing in this class reads it or the stored material afterwards.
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

/**
 * A material in a grid: its cover over its name.
 */
public class MaterialItemView extends LinearLayout {
    private final ImageView cover;
    private final TextView name;
    private MaterialBean material;
    private int position;

    public MaterialItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The height is 120 dp times the density, truncated to an int: at density 2.75 this gives
        // 330 px.
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * density)));
        name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setMaxLines(1);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMaterial(MaterialBean material) {
        this.material = material;
        name.setText(material.getName());
        // The cover URL goes through ImageLoader.resolve before Glide loads it into the image
        // view.
        Glide.with(getContext()).load(ImageLoader.resolve(material.getCoverUrl())).into(cover);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
