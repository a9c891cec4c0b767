package quasano;

import androidx.fragment.app.Fragment;

/**
 * The host a community page opens further pages through.
 */
public interface FragmentNavigator {
    void open(Fragment page);
}
