/*
 * Static id-to-FrameLayout map; removeFrame drops an entry and ignores ids that are not present.
 */
package quasano;

import android.widget.FrameLayout;

import java.util.HashMap;

public class FrameCache {

    private static HashMap<String, FrameLayout> frames = new HashMap<String, FrameLayout>();

    public static void removeFrame(String id) {
        if ( frames != null ) {
            frames.remove(id);
        }
    }
}
