/*
 * Eager singleton that reads a text array from the app's resources on each call and returns it as
 * a list, choosing the array by cutout mode.
 */
package quasano;

import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;

import cn.quasano.photoeditor.R;

/**
 * The four suggestions offered for a cutout mode.
 */
public final class SuggestionManager {
    private static final SuggestionManager INSTANCE = new SuggestionManager();

    private SuggestionManager() {
    }

    public static SuggestionManager getInstance() {
        return INSTANCE;
    }

    public List<CharSequence> getSuggestions(CutoutMode mode) {
        Resources res = AppContext.getContext().getResources();
        // Only LOCAL_CUTOUT selects the local array; every other mode, and null, gets the server
        // array.
        int arrayId = mode == CutoutMode.LOCAL_CUTOUT ? R.array.suggest_local_cutout : R.array.suggest_server_cutout;
        // Arrays.asList gives a fixed-size list, so a caller's add or remove throws.
        return Arrays.asList(res.getTextArray(arrayId));
    }
}
