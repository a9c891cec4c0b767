/*
 * Fills the shared recommend popup with the home screen's recommendations and title. The base
 * dialog does the showing, and Companion.newInstance creates the dialog.
 */
package quasano;

import android.content.Context;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.lite.utils.RecommendManager;
import com.fennomex.camera.lite.utils.RecommendModel;

import java.util.List;

/**
 * The recommend popup on the home screen.
 */
public class GameRecommendDialog extends RecommendDialog {
    public static final Companion Companion = new Companion();

    @Override
    protected List<RecommendModel> loadRecommends(Context context) {
        // Fetched through RecommendManager on each call, using the given context.
        return RecommendManager.Companion.getHomeRecommends(context);
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_recommend_title;
    }

    public static final class Companion {
        private Companion() {
        }

        public GameRecommendDialog newInstance() {
            return new GameRecommendDialog();
        }
    }
}
