package quasano;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the views of an ad card that take the ad's clicks, for the card at the index set last.
 */
public class AdClickViewHelper {

    private static final AdClickViewHelper INSTANCE = new AdClickViewHelper();

    private int index;

    public static AdClickViewHelper getInstance() {
        return INSTANCE;
    }

    /** The position of the card whose views are collected next. */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** The click views among media, icon, title, body and button; null ones are left out. */
    public List<View> getClickViews(View media, View icon, View title, View body, View button) {
        List<View> views = new ArrayList<>();
        for (View view : new View[]{media, icon, title, body, button}) {
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }
}
