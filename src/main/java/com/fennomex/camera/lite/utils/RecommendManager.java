/*
 * Builds app-recommendation lists from recommend.prop. Each type's key selects a "<key>_list" JSON
 * array. Each entry is parsed into a RecommendModel, and invalid or already-installed apps are
 * skipped. The list stops growing at RecommendConfig's max count. The companion also keeps
 * process-wide static state: whether a dialog is showing, the last picked index, and the size of
 * the last TYPE_EXIT_GROW_OLD list.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import quasano.AppContext;

/**
 * App recommendations for the home and exit dialogs. The lists come from recommend.prop
 * ("home_list", "exit_list": JSON arrays of {title, packageName, link, iconUrl}); apps already
 * installed are left out.
 */
public final class RecommendManager {
    public static final Companion Companion = new Companion();

    /**
     * volatile, so a flag set on one thread is seen by isDialogShowing checks on another.
     */
    private static volatile boolean dialogShowing;
    private static int selectedIndex;
    /**
     * Set only by getRecommendList, so getCount reflects the last TYPE_EXIT_GROW_OLD list and
     * never the home or exit lists.
     */
    private static int count;

    private RecommendManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isDialogShowing() {
            return dialogShowing;
        }

        public void setDialogShowing(boolean showing) {
            dialogShowing = showing;
        }

        /** True when recommendations are on and the given place has its switch on. */
        public boolean isEnabled(RecommendType type) {
            // Needs both the global switch and the type's own flag. For example, the home page
            // needs "home_enable" to read "true", and any other value leaves it off.
            return RecommendConfig.Companion.load().isEnabled()
                    && Boolean.parseBoolean(AppContext.getConfig("recommend.prop", type.getKey() + "_enable", "false"));
        }

        /** The recommendation the user picked last. */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        /** How many recommendations the last list held. */
        public int getCount() {
            return count;
        }

        /** The recommendations shown when leaving a face trick. */
        public List<RecommendModel> getRecommendList(Context context) {
            List<RecommendModel> list = getRecommends(context, RecommendType.TYPE_EXIT_GROW_OLD);
            count = list.size();
            return list;
        }

        public boolean hasRecommend(Context context, RecommendType type) {
            return !getRecommends(context, type).isEmpty();
        }

        public List<RecommendModel> getHomeRecommends(Context context) {
            return getRecommends(context, RecommendType.TYPE_HOME_PAGE);
        }

        public List<RecommendModel> getExitRecommends(Context context) {
            return getRecommends(context, RecommendType.TYPE_EXIT_APP);
        }

        /**
         * Returns an empty list when recommendations are disabled, the array is empty, or the JSON
         * cannot be parsed.
         */
        private List<RecommendModel> getRecommends(Context context, RecommendType type) {
            List<RecommendModel> list = new ArrayList<>();
            RecommendConfig.Settings settings = RecommendConfig.Companion.load();
            if (!settings.isEnabled()) {
                return list;
            }
            String json = AppContext.getConfig("recommend.prop", type.getKey() + "_list", "[]");
            try {
                JSONArray array = new JSONArray(json);
                // Stops once maxCount entries are kept, and skipped entries do not count. For
                // example, with max_count 4 and six valid uninstalled apps, only the first four
                // are returned.
                for (int i = 0; i < array.length() && list.size() < settings.getMaxCount(); i++) {
                    // Entries that are not objects, such as strings or numbers, are skipped
                    // instead of failing the whole parse.
                    if (array.optJSONObject(i) == null) {
                        continue;
                    }
                    RecommendModel model = new RecommendModel(array.optJSONObject(i));
                    if (model.isValid() && !isInstalled(context, model.getPackageName())) {
                        list.add(model);
                    }
                }
            } catch (JSONException e) {
                // Only the JSONArray constructor can throw here, so the list is still empty and
                // clearing it keeps the result empty.
                list.clear();
            }
            return list;
        }

        private boolean isInstalled(Context context, String packageName) {
            // An empty package name counts as not installed, so an entry with only a title and
            // link is still kept.
            if (packageName.isEmpty()) {
                return false;
            }
            try {
                // Flag 0 asks for basic information only; the call returning at all is what shows
                // the package is present.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
