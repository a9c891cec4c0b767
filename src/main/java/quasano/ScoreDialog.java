/*
 * Shows a rating dialog with a star bar, a close button and a submit view, and logs a score_pop
 * event on creation and on each close or submit. The star listener records a whole-number score
 * and switches the submit view's background between rated and unrated. Submitting a nonzero score
 * stores the dialog_control score flag as false, then opens feedback for 3 or fewer and a store
 * details page for this package otherwise, and dismisses. Neither back nor outside touches close
 * it.
 */
package quasano;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import cn.quasano.emotions.cutout.view.BaseRatingBar;
import cn.quasano.photoeditor.R;

public final class ScoreDialog extends Dialog {
    private int score;
  public ScoreDialog(@NonNull Context context) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.f0);
    bindViews();
    setCanceledOnTouchOutside(false);
    EventLogger.logEvent("score_pop", (String)null, (String)null, (String)null, (String)null, (String)null, (Long)null,
            (String)null, (String)null, (Long)null, (String)null, 2046, (Object)null);
  }

  @Override public void dismiss() { super.dismiss(); }

  /**
   * The submit view is held in a Ref so the rating lambda can change its background. The bar does
   * not go below one star.
   */
  private void bindViews() {
    BaseRatingBar mBaseRatingBar = findViewById(R.id.agx);
    Ref.ObjectRef mTextureView = new Ref.ObjectRef<>();
    mTextureView.element = findViewById(R.id.ar4);
    mBaseRatingBar.setMinimumStars(1.0F);
    mBaseRatingBar.setOnRatingChangeListener((BaseRatingBar v, float rating, boolean fromUser)->onRatingChanged(this, mTextureView, v, rating, fromUser));
    findViewById(com.camera.menu.R.id.close).setOnClickListener((v)->onCloseClick(this,v));
    findViewById(R.id.ar4).setOnClickListener((v)->onSubmitClick(this,v));
  }



  /**
   * Applies a transparent background and sets the width to the screen width minus 60dp. For
   * example, 1080px at density 3 gives 1080 - 180 = 900px. The attributes are written back only
   * when a window exists.
   */
  @Override protected void onStart() {
    super.onStart();
    Window window = this.getWindow();
    if (window != null) {
      window.setBackgroundDrawableResource(android.R.color.transparent);
    }
    Resources resources = this.getContext().getResources();
    DisplayMetrics dm = resources.getDisplayMetrics();
    Window currentWindow = this.getWindow();
    WindowManager.LayoutParams params = currentWindow == null ? null : currentWindow.getAttributes();
    if (params != null) {
      params.width = dm.widthPixels - DensityUtils.INSTANCE.dp2px(60.0F);
    }

    currentWindow = this.getWindow();
    if (currentWindow != null) {
      currentWindow.setAttributes(params);
    }
  }

  /**
   * Left empty so the back key does not dismiss the dialog.
   */
  @Override public void onBackPressed() {
  }





  /**
   * Truncates the rating to an int. A score of 0 gets the unrated background and any other score
   * the rated one.
   */
  private static final void onRatingChanged(ScoreDialog this$0, Ref.ObjectRef mTextureView, BaseRatingBar ratingBar, float rating, boolean fromUser) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(mTextureView, "$mTextureView");
    this$0.score = (int)rating;
    if (this$0.score != 0) {
      ((TextView)mTextureView.element).setBackgroundResource(R.drawable.dy);
    } else {
      ((TextView)mTextureView.element).setBackgroundResource(R.drawable.dx);
    }
  }

  /**
   * Stores the score flag as false, then follows the same dismiss path.
   */
  private static final void onCloseClick(ScoreDialog this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Prefs.putBoolean(AppContext.getContext(),"dialog_control","score",false);
    onDismissClick(this$0, it);
  }


  /**
   * Returns without dismissing only when the score equals -1; any other score logs a close event
   * and dismisses.
   */
  private static final void onDismissClick(ScoreDialog this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    int score = this$0.score;
    int status = -1;
    if (score == status) {
      return;
    } else {
      EventLogger.logEventWithExtras("score_pop", null, null, "close", null, null, null, null, null, null, null, null, null, null, null, null,
              null, 131062, null);
      this$0.dismiss();
    }
  }

  /**
   * Does nothing until a star has been chosen.
   */
  private static final void onSubmitClick(ScoreDialog this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    int score = this$0.score;
    if (score == 0) {
      return;
    } else {
      EventLogger.logEventWithExtras("score_pop", null, null, "submit", String.valueOf(score), null, null, null, null, null, null, null, null,
              null, null, null, null, 131046, null);
      Prefs.putBoolean(AppContext.getContext(),"dialog_control","score",false);
      // Scores of 3 or less go to FeedbackHelper. Higher scores build a VIEW intent for this
      // package's store page and fall back to a toast when no activity can handle it.
      if (this$0.score <= 3) {
        FeedbackHelper.openFeedback(this$0.getContext());
      } else {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(268435456);
        intent.setData(Uri.parse(Intrinsics.stringPlus("market://details?id=", this$0.getContext().getPackageName())));
        intent = intent.resolveActivity(this$0.getContext().getPackageManager()) != null
                ? intent : null;
        if (intent != null) {
          this$0.getContext().startActivity(intent);
        } else {
          ToastUtils.showToastRes(this$0.getContext(), R.string.aae);
        }
      }

      this$0.dismiss();
    }
  }





}
