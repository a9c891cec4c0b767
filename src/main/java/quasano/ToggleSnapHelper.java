/*
 * A PagerSnapHelper whose snapping can be switched off. While disabled,
 * calculateDistanceToFinalSnap reports zero distance, so no snap scroll is added; otherwise it
 * defers to PagerSnapHelper.
 */
package quasano;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleSnapHelper extends PagerSnapHelper {
    private boolean disabled;

    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        Intrinsics.checkNotNullParameter(view, "targetView");
        // The two zeros are the x and y distances still to scroll.
        return disabled? new int[]{0, 0} : super.calculateDistanceToFinalSnap(layoutManager, view);
    }
}
