/*
 * Feeds a ViewPager one full-size image view per picture, loading each picture's path with Glide
 * when the pager asks for that page.
 */
package quasano;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belsaren.picku.gallery.model.Picture;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the preview screen: one whole picture a page.
 */
public class PreviewAdapter extends PagerAdapter {
    private final List<Picture> data = new ArrayList<>();

    /**
     * Copies the given pictures into the adapter's own list, and a null list leaves it empty. It
     * does not notify the pager, so the caller must call notifyDataSetChanged for the pages to
     * refresh.
     */
    public void setData(List<Picture> pictures) {
        data.clear();
        if (pictures != null) {
            data.addAll(pictures);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the image view itself, so pages are matched by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(imageView).load(data.get(position).path).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, since that view is the page's key.
        container.removeView((View) object);
    }
}
