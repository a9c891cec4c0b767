/*
 * A full-screen dimmed overlay that takes all touches while visible and shows one of several
 * loading panels chosen by an integer type. showLoadingState sets the panels and makes the overlay
 * visible. dismissWithListener ends it through scheduleDismiss, which marks a finish as pending
 * and posts finishDismiss one second later to hide the overlay and call the listener.
 * finishPending links the two: a show arriving within that second clears it, so the posted finish
 * only runs the listener. Both Lottie views get their animation once when views are bound.
 */
package cn.quasano.emotions.cutout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.lite.ad.AdLoader;
import com.fennomex.camera.base.DensityUtils;

import com.airbnb.lottie.LottieAnimationView;

import quasano.DeviceUtils;

public class EmojiOperationLoadingLayout extends FrameLayout {

    private FrameLayout contentContainer;
    private View loadingContainer;
    private View resultContainer;
    private TextView statusText;
    private CirclePercentView progressView;

    private LottieAnimationView animationView;
    private ImageView iconView;
    private TextView titleText;
    private TextView subtitleText;
    private LottieAnimationView lottieView;


    /**
     * The type from the last accepted showLoadingState call; dismissWithListener uses it to pick a
     * dismiss path.
     */
    private int loadingType;
    /**
     * Together with startTime, reset to 0 on each accepted show. dismissAfterDelay reads both to
     * decide whether to wait before hiding.
     */
    private int pendingState = 0;
    private long startTime = 0;

    private AdLoader adLoader;

    /**
     * The runnable posted by dismissAfterDelay; scheduleDismiss removes it before posting its own
     * finish.
     */
    private Runnable delayedDismiss;
    /**
     * True from scheduleDismiss until finishDismiss runs or a new show clears it. Only while true
     * does finishDismiss hide the overlay.
     */
    private boolean finishPending;
    /**
     * Read once at bind time. On low-end devices, every dismiss skips the type-based path.
     */
    private boolean lowEndDevice = false;

    private OnLoadingDismissListener dismissListener;

    public EmojiOperationLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mu, this);
        setBackgroundColor(getResources().getColor(com.camera.menu.R.color.credit_black_40));
        // Starting INVISIBLE rather than VISIBLE lets the first showLoadingState call get past its
        // visible check.
        setVisibility(INVISIBLE);
        bindViews();
    }

    public EmojiOperationLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void bindViews() {
        loadingContainer = findViewById(R.id.aiw);
        resultContainer = findViewById(R.id.qx);
        statusText = findViewById(R.id.b1a);
        progressView = findViewById(R.id.k1);

        animationView = findViewById(R.id.am2);
        iconView = findViewById(R.id.a0y);
        titleText = findViewById(R.id.az6);
        subtitleText = findViewById(R.id.b0x);
        contentContainer = findViewById(R.id.py);

        lottieView = findViewById(com.camera.menu.R.id.lottie_view);
        lowEndDevice = DeviceUtils.isLowEndDevice();

        loadAnimations();
    }

    /**
     * disable click
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While visible, every touch is consumed so views under the overlay don't react.
        if (getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnLoadingDismissListener {
        void onLoadingDismiss();
    }

    public void showLoadingState(int type) {
        // A pending hide is cancelled, its listener still running, so that this request shows
        // afresh. Otherwise, while shown, a new request does not replace the current type; only
        // type 7 calls resetState.
        if (finishPending) {
            finishPending = false;
        } else if (getVisibility() == View.VISIBLE) {
            if (type == 7) {
                resetState();
            }
            return;
        }
        // For example, showLoadingState(3) followed by showLoadingState(1) while visible keeps
        // type 3. Types outside 1 to 8 still make the overlay visible with whatever panels were
        // set last.
        loadingType = type;
        pendingState = 0;
        startTime = 0;

        switch (type) {
            case 1:
                showProcessing();
                break;
            case 2:
                showFinishing();
                break;
            case 3:
                showLoadingOverlay(true);
                break;
            case 4:
                showSaving();
                break;
            case 5:
                hideContent();
                break;
            case 6:
                showLoadingResult();
                break;
            case 7:
                resetState();
                break;
            case 8:
                showLoadingOverlay(false);
                break;
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows the result panel with the loading string and empties the content container.
     */
    private void showLoadingResult() {
        loadingContainer.setVisibility(GONE);
        resultContainer.setVisibility(VISIBLE);
        statusText.setText(com.camera.menu.R.string.loading);
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
    }

    /**
     * Processing panel: icon and animation shown, subtitle hidden, a 36dp bottom margin, and
     * content centered.
     */
    private void showProcessing() {
        resultContainer.setVisibility(GONE);
        loadingContainer.setVisibility(VISIBLE);

        iconView.setVisibility(View.VISIBLE);
        subtitleText.setVisibility(GONE);
        titleText.setText(getContext().getString(R.string.jv));
        setBottomMargin(36);
        lottieView.setVisibility(VISIBLE);
        setContentCentered(true);
    }

    private void showFinishing() {
        loadingContainer.setVisibility(VISIBLE);
        resultContainer.setVisibility(GONE);

        iconView.setVisibility(View.VISIBLE);
        subtitleText.setVisibility(GONE);
        // The subtitle gets the same string as the title but stays hidden.
        subtitleText.setText(getContext().getString(R.string.jz));
        titleText.setText(getContext().getString(R.string.jz));
        setBottomMargin(36);
        lottieView.setVisibility(View.VISIBLE);
        setContentCentered(true);
    }

    /**
     * The loading panel sits 340dp above the bottom and the content is aligned to the bottom. Type
     * 8 (showProgress false) empties the content container; type 3 keeps it.
     */
    private void showLoadingOverlay(boolean showProgress) {

        loadingContainer.setVisibility(View.VISIBLE);

        resultContainer.setVisibility(View.GONE);

        iconView.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
        titleText.setText(getContext().getString(com.camera.menu.R.string.loading));
        setBottomMargin(340);
        lottieView.setVisibility(View.VISIBLE);

        setContentCentered(false);
        if (!showProgress) {
            contentContainer.removeAllViews();
        }
    }

    private void hideContent() {
        loadingContainer.setVisibility(View.GONE);
        resultContainer.setVisibility(View.GONE);
    }

    /**
     * Saving hides the loading panel, empties the content and shows the result panel with the save
     * string.
     */
    private void showSaving() {
        loadingContainer.setVisibility(View.GONE);
        contentContainer.removeAllViews();
        resultContainer.setVisibility(View.VISIBLE);
        statusText.setText(com.camera.menu.R.string.save);
    }

    private void resetState() {

    }
    private void loadAnimations() {
        // Both animation views load the same raw animation and assets folder, but only lottieView
        // is started here.
        animationView.setImageAssetsFolder("anim");
        animationView.setAnimation(R.raw.h);
        lottieView.setImageAssetsFolder("anim");
        lottieView.setAnimation(R.raw.h);

        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }

    private void setBottomMargin(int dp) {
        try {
            // The margin is written into the params object in place, so it applies at the next
            // layout pass. If the params are not RelativeLayout params, the ClassCastException is
            // caught and the margin is left unchanged.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingContainer.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            params.bottomMargin = (int) DensityUtils.dp2px(getContext(), dp);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void setPercent(int percent) {
    }

    public void dismissWithListener(OnLoadingDismissListener listener) {
        // On low-end devices, and for types other than 1, 2, 3 and 7, dismissal goes straight to
        // scheduleDismiss. Those four types go through dismissAfterDelay with a zero delay.
        if (lowEndDevice) {
            scheduleDismiss(listener);
            return;
        }
        switch (loadingType) {
            case 2:
                dismissAfterDelay(0, listener);
                break;
            case 3:
                dismissAfterDelay(0, listener);
                break;
            case 1:
            case 7:
                dismissAfterDelay(0, listener);
                break;
            default:
                scheduleDismiss(listener);
                break;
        }
    }

    /**
     * For pendingState 3, dismissal is scheduled at once. For pendingState 2, the time since
     * startTime is compared with the delay. For example, with a 500 ms delay and 200 ms elapsed,
     * the rest (300 ms) is posted first, so the hide lands about 1300 ms from now. With a zero
     * delay, the elapsed time is never below it unless the clock goes back.
     */
    private void dismissAfterDelay(int delayMillis, OnLoadingDismissListener listener) {
        dismissListener = listener;
        if (pendingState == 3) {
            scheduleDismiss(listener);
            return;
        }
        if (pendingState == 2) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed >= delayMillis) {
                scheduleDismiss(listener);
            } else {
                delayedDismiss = () -> dismissDelayed(listener);
                postDelayed(delayedDismiss, delayMillis - elapsed);
            }
            return;
        }
        scheduleDismiss(listener);
    }

    private void dismissDelayed(OnLoadingDismissListener listener) {
        scheduleDismiss(listener);
    }

    private void scheduleDismiss(OnLoadingDismissListener listener) {
        // A pending delayed dismiss is cancelled first. Each call still posts its own 1000 ms
        // finishDismiss. A show in between keeps the overlay: the listener still runs, the hide does
        // not.
        if (delayedDismiss != null) {
            removeCallbacks(delayedDismiss);
        }
        finishPending = true;
        // Two dismiss calls within a second post two finishes. The first finish hides the overlay
        // and clears the flag; the second only calls its own listener.
        postDelayed(() -> finishDismiss(listener), 1000L);
    }

    private void finishDismiss(OnLoadingDismissListener listener) {
        // Hiding is skipped when a show has cleared finishPending, but the listener is still
        // called. Shows of types 1, 2, 3 and 8 make lottieView visible again; types 4, 5 and 6
        // leave it hidden.
        if (finishPending) {
            finishPending = false;
            setVisibility(GONE);
            lottieView.setVisibility(GONE);
        }

        if (listener != null) {
            listener.onLoadingDismiss();
        }
        dismissListener = null;
    }

    private void setContentCentered(boolean centered) {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            // The vertical rule is swapped in place: one of the center and bottom rules is removed
            // and the other added, taking effect at the next layout pass.
            params.removeRule(centered ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_IN_PARENT);
            params.addRule(centered ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.ALIGN_PARENT_BOTTOM);
        }catch (Exception e){
            e.fillInStackTrace();
        }

    }

    /**
     * Can be called more than once: the content is emptied again and the loader is nulled after it
     * is destroyed and its listener detached.
     */
    public void releaseResources() {
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
        if (adLoader != null) {
            adLoader.destroy();
            adLoader.setAdLoadListener((AdLoader.AdLoadListener) null);
            adLoader = null;
        }
    }
}
