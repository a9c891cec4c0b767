package quasano;

import com.belsaren.picku.free.template.TemplateManager;
import com.fennomex.camera.lite.utils.RecommendManager;

/**
 * Reads, off the main thread, the settings the home's tabs and popups read later.
 */
public final class HomeDataPreloader {
    public static final Companion Companion = new Companion();

    private HomeDataPreloader() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void preload() {
            TemplateManager.Companion.getInstance().getCurrentConfig();
            RecommendManager.Companion.getHomeRecommends(AppContext.getContext());
        }
    }
}
