/*
 * Builds a mailto intent to the configured feedback address, with a subject of the app name plus a
 * feedback word, and shows a toast when no app can take it.
 */
package quasano;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.quasano.photoeditor.R;

/**
 * Opens a mail to the app's feedback address (app_config.prop "feedback_email").
 */
public final class FeedbackHelper {
    private FeedbackHelper() {
    }

    public static void openFeedback(Context context) {
        String email = AppContext.getConfig("app_config.prop", "feedback_email", "feedback@photoeditor.example");
        // ACTION_SENDTO with a mailto uri offers the intent only to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + context.getString(R.string.feedback_subject));
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(context, R.string.aae);
        }
    }
}
