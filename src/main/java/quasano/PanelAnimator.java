package quasano;

import android.view.View;

/** Slides bottom panels in and out. */
public final class PanelAnimator {
    private static final long DURATION_MS = 200;

    private PanelAnimator() {
    }

    /** Slides view down out of sight, hides it, then runs onHidden. */
    public static void hide(View view, Runnable onHidden) {
        view.animate().translationY(view.getHeight()).setDuration(DURATION_MS).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setTranslationY(0);
            onHidden.run();
        }).start();
    }
}
