/*
 * Serves a caller-owned list of fragments to a ViewPager, with only the current page resumed.
 * release() empties the list and sets a flag; after that, destroyItem and finishUpdate skip the
 * base class teardown. restoreState is overridden empty, so saved page state is never restored.
 */
package quasano;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount reads this list's live size, so after release clears it the pager sees zero pages.
     */
    private final ArrayList<Fragment> fragments;
    private boolean released;

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    public FragmentListPagerAdapter(ArrayList<Fragment> arrayList, FragmentManager fragmentManager) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(arrayList, "fragments");
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        this.fragments = arrayList;
    }

    @Override
    public Fragment getItem(int i) {
        ArrayList<Fragment> arrayList = this.fragments;
        // If the first lookup on the list gives null, a second lookup on the same list supplies
        // the fragment.
        Fragment fragment = (Fragment)CollectionsKt.a((List) arrayList, i);
        if (fragment == null) {
            fragment = (Fragment)CollectionsKt.e((List) arrayList);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * Drops the pages. Called as the screen is destroyed: the pager's later teardown then leaves
     * the fragments, which the destroyed FragmentManager no longer holds, alone.
     */
    public void release() {
        this.released = true;
        this.fragments.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!this.released) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (!this.released) {
            super.finishUpdate(container);
        }
    }
}
