/*
 * A Fragment that inflates the home_mine_fragment layout. newInstance stores the selected id, the
 * user id and the editable flag in its arguments Bundle.
 */
package quasano;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.quasano.photoeditor.R;

/**
 * The home's "mine" page.
 */
public class MineFragment extends Fragment {

    /** The community's "mine" page: the posts of {@code userId} in a topic. */
    public static MineFragment newInstance(long selectedId, FragmentNavigator navigator, String userId, boolean editable) {
        MineFragment page = new MineFragment();
        Bundle args = new Bundle();
        args.putLong("selected_id", selectedId);
        args.putString("user_id", userId);
        args.putBoolean("editable", editable);
        // Arguments are used rather than fields because the system re-creates a fragment through
        // its no-argument constructor and restores only this Bundle.
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_mine_fragment, container, false);
    }
}
