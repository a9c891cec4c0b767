package com.fennomex.camera.account;

import android.content.Context;
import android.content.SharedPreferences;

import quasano.AppContext;

/**
 * The signed-in user, kept in the "account" preferences. start() reads it once the user has
 * passed the consent step.
 */
public final class AccountHelper {
    private static volatile String userId;

    private AccountHelper() {
    }

    public static void start() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
        userId = prefs.getString("user_id", null);
    }

    public static boolean isLoggedIn() {
        return userId != null && !userId.isEmpty();
    }

    /** True while the signed-in user's VIP term, as the account server last saved it, has not run out. */
    public static boolean isVip() {
        if (!isLoggedIn()) {
            return false;
        }
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
        return prefs.getLong("vip_expire_time", 0L) > System.currentTimeMillis();
    }
}
