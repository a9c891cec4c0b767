/*
 * Supplies the square screen's tabs (hottest, latest, and mine for logged-in users) to a ViewPager
 * as fragments. No tab exists until setPageParam provides the selected id, which every page
 * fragment receives. Each live BaseListFragment gets the navigator when instantiated and is
 * tracked until it is destroyed, so that notifyPages can broadcast events to the pages currently
 * alive.
 */
package quasano;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennomex.camera.account.AccountManager;
import com.fennomex.camera.lite.square.R;

import java.util.ArrayList;
import java.util.List;

public class SquarePagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private FragmentNavigator navigator;
    /**
     * Holds only fragments between instantiateItem and destroyItem, without duplicates.
     */
    private List<BaseListFragment> pageFragments;
    private boolean ready;
    private long selectedId;

    public SquarePagerAdapter(Context context, FragmentNavigator fragmentNavigator, FragmentManager manager) {
        super(manager);
        this.context = context;
        this.navigator = fragmentNavigator;
        pageFragments = new ArrayList<>();
    }

    /**
     * Marks the adapter ready and stores the id passed to every newly created page. Pages that
     * already exist keep the id they were created with.
     */
    public void setPageParam(long params) {
        ready = true;
        selectedId = params;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ready) {
            return 0;
        } else if (AccountManager.INSTANCE.isLoggedIn()) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment restored by the FragmentManager without calling
        // getItem, so the navigator is set again here for either case.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof BaseListFragment) {
            BaseListFragment page = (BaseListFragment) fragment;
            page.setNavigator(navigator);
            if (!pageFragments.contains(page)) {
                pageFragments.add(page);
            }
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = null;
        if (position == 0) {
            page = TopicFragment.newInstance(selectedId, navigator);
        } else if (position == 1) {
            page = LatestFragment.newInstance(selectedId, navigator);
        } else if (position == 2) {
            // The mine page is bound to the logged-in user id read at creation time.
            page = MineFragment.newInstance(selectedId, navigator, AccountManager.INSTANCE.getUserId(), false);
        }
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getResources().getString(R.string.square_hottest);
        } else if (position == 1) {
            return context.getResources().getString(R.string.square_latest);
        } else if (position == 2) {
            return context.getResources().getString(R.string.square_mine);
        }
        // Positions outside 0 to 2 have no title.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (object instanceof BaseListFragment) {
            BaseListFragment page = (BaseListFragment) object;
            pageFragments.remove(page);
        }
    }

    /**
     * Sends the code and params to every tracked page, so only pages currently instantiated
     * receive the event.
     */
    public void notifyPages(int code, Object params) {
        for (BaseListFragment page : pageFragments) {
            page.onPageEvent(code, params);
        }
    }
}
