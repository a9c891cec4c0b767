/*
 * ViewPager adapter that turns each TagPage into one inflated page. Each page's
 * TemplateDoubleLineTagLayout is bound with that page's tags and a 1-based page number.
 */
package com.belsaren.picku.free.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.quasano.photoeditor.R;

import com.belsaren.picku.free.utils.TagPage;

import java.util.List;

public class TemplatePagerAdapter extends PagerAdapter {
    private final List<TagPage> items;

    private Context context;

    public TemplatePagerAdapter(Context context, List<TagPage> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // The page number passed on is i + 1, so adapter position 0 becomes page 1.
        View view = LayoutInflater.from(context).inflate(R.layout.my, viewGroup, false);
        ((TemplateDoubleLineTagLayout) view.findViewById(R.id.ls)).bindPage(context, items.get(i).getTags(), i + 1);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default reports POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(object);
    }
}
