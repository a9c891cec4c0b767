package com.fennomex.camera.lite.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import java.util.List;

/**
 * Decides whether the home's recommend popup is due on a page: it shows when there are
 * recommendations, at most once a day per page.
 */
public final class HomePopupHelper {
    private HomePopupHelper() {
    }

    public static boolean isShowing() {
        return RecommendManager.Companion.isDialogShowing();
    }

    public static boolean shouldShow(Activity activity, PageType type) {
        if (isShowing()) {
            return false;
        }
        List<RecommendModel> list = RecommendManager.Companion.getHomeRecommends(activity);
        if (list.isEmpty()) {
            return false;
        }
        SharedPreferences prefs = activity.getSharedPreferences("home_popup", Context.MODE_PRIVATE);
        String today = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
        String key = "last_day_" + type.name();
        if (today.equals(prefs.getString(key, null))) {
            return false;
        }
        prefs.edit().putString(key, today).apply();
        return true;
    }
}
