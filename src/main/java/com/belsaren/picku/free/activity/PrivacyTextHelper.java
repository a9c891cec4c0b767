/*
 * Turns localized notices into text with tappable links. Each link phrase is found in the full
 * notice and covered with a colored clickable span; tapping it logs the click and opens a web page
 * activity. The view gets LinkMovementMethod after the text is set, and without it the spans would
 * receive no taps.
 */
package com.belsaren.picku.free.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.quasano.photoeditor.R;

import quasano.AlertEventLogger;
import quasano.WebPageActivity;

/**
 * Shared helper for setting up privacy policy and upload-image-privacy clickable spans.
 */
public class PrivacyTextHelper {

    /**
     * The notice string must contain both the privacy-policy and user-agreement strings, or
     * applyLinkSpan throws.
     */
    public static void setupPrivacyText(final Context context, TextView tips) {
        String tipsText = context.getString(R.string.acs);
        SpannableStringBuilder privacyText = new SpannableStringBuilder(tipsText);
        final String user_agreement = context.getString(R.string.acu);
        final String privacy_policy = context.getString(R.string.a0x);
        applyLinkSpan(privacyText, tipsText, privacy_policy, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AlertEventLogger.logClick("privacy_alert", null, "privacy");
                openWebPage(context, privacy_policy, "https://www.docs-host.example/policy/app/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The default link drawing runs first, and only the color is changed afterwards.
                ds.setColor(ContextCompat.getColor(context, com.camera.menu.R.color.color_0061FF));
            }
        });
        applyLinkSpan(privacyText, tipsText, user_agreement, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AlertEventLogger.logClick("privacy_alert", null, "user_agreement");
                openWebPage(context, user_agreement, "https://www.docs-host.example/policy/app/user_privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, com.camera.menu.R.color.color_0061FF));
            }
        });
        tips.setText(privacyText);
        tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Starts the page with the given title and URL through context.startActivity; the tag extra is
     * always false here.
     */
    public static void openWebPage(final Context context, String title, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_tag", false);
        context.startActivity(intent);
    }

    private static void applyLinkSpan(SpannableStringBuilder builder, String fullText, String linkText, ClickableSpan span) {
        // Only the first occurrence gets the span. For full text "Read Privacy Policy" and link
        // "Privacy Policy", start is 5 and end is 19. A missing link gives -1, and setSpan then
        // throws IndexOutOfBoundsException.
        int start = fullText.indexOf(linkText);
        builder.setSpan(span, start, start + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Works like setupPrivacyText, but with a single privacy-policy link and its own log value.
     */
    public static void setupUploadPrivacyText(final Context context, TextView tips) {
        String tipsText = context.getString(R.string.acq);
        SpannableStringBuilder privacyText = new SpannableStringBuilder(tipsText);
        final String user_privacy = context.getString(com.camera.menu.R.string.privacy_policy);
        applyLinkSpan(privacyText, tipsText, user_privacy, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AlertEventLogger.logClick("privacy_alert", null, "upload_img_privacy");
                openWebPage(context, user_privacy, "https://www.docs-host.example/policy/app/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, com.camera.menu.R.color.color_0061FF));
            }
        });
        tips.setText(privacyText);
        tips.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
