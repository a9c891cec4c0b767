package quasano;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.account.AccountHelper;

/**
 * Asks the user for consent to personalised content. The answer is kept per consent version in
 * the "consent" preferences; either answer starts the account and marks consent handled.
 */
public final class ConsentDialogHelper {
    private ConsentDialogHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /** True when consent is asked and this version has no answer yet. Reads preferences. */
    public static Boolean shouldShow(Activity activity, ConsentConfig config) {
        return config.isRequired() && !prefs(activity).contains("answer_" + config.getVersion());
    }

    public static void show(Activity activity, ConsentConfig config) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.home_consent_title)
                .setMessage(R.string.home_consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.home_consent_agree, (dialog, which) -> answer(activity, config, true))
                .setNegativeButton(R.string.home_consent_refuse, (dialog, which) -> answer(activity, config, false))
                .show();
    }

    private static void answer(Activity activity, ConsentConfig config, boolean agreed) {
        prefs(activity).edit().putBoolean("answer_" + config.getVersion(), agreed).apply();
        AccountHelper.start();
        ConsentState.handled = true;
    }
}
