/*
 * Full-screen guide dialog that promotes one template, passed in the arguments under "extra_data".
 * onCreate reads the template; onCreateView styles the window and installs a key handler;
 * onViewCreated wires the close, button and picture views, loads the thumbnail and builds a
 * pulsing scale animation. The animation runs on the button between onResume and onPause. Taking
 * the template through the button or the picture hands it to the caller's callback and dismisses,
 * while close and back only dismiss. Each user action and the show itself are logged under
 * "template_guide".
 */
package quasano;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.quasano.photoeditor.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennomex.camera.base.DensityUtils;
import com.fennomex.camera.lite.ImageLoader;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateGuideDialog extends DialogFragment {

    /**
     * Null when there is no argument bundle or the stored value is not a StickerResource; the
     * callback then receives null.
     */
    private StickerResource template;
    private Function1<? super StickerResource, Unit> onTemplateSelected;
    /**
     * Created in onViewCreated; onResume and onPause check it for null before use.
     */
    private ScaleAnimation pulseAnimation;

    /**
     * Unchecked cast that narrows the wildcard-typed field so it can be invoked with a
     * StickerResource.
     */
    public final Function1<StickerResource, Unit> getOnTemplateSelected() {
        return (Function1<StickerResource, Unit>) this.onTemplateSelected;
    }

    /** Set by the caller: told of the template when the user takes it. */
    public final void setOnTemplateSelected(Function1<? super StickerResource, Unit> onTemplateSelected) {
        this.onTemplateSelected = onTemplateSelected;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        // Missing arguments give null rather than an exception.
        Serializable serializable = arguments == null ? null : arguments.getSerializable("extra_data");
        this.template = serializable instanceof StickerResource ? (StickerResource) serializable : null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Dialog currentDialog = this.getDialog();
        if (currentDialog != null) {
            // Feature 1 is FEATURE_NO_TITLE, which has to be requested before the dialog's content
            // is set.
            currentDialog.requestWindowFeature(1);
        }

        currentDialog = this.getDialog();
        if (currentDialog != null) {
            Window window = currentDialog.getWindow();
            if (window != null) {
                Context context = window.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // Side padding of 27dp on the decor view keeps the card away from the screen
                // edges.
                int padding = (int) DensityUtils.dp2px(context, 27.0F);
                window.getDecorView().setPadding(padding, 0, padding, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // MATCH_PARENT on both axes, CENTER gravity (17) and a transparent background, so
                // only the layout's own shapes show as the dialog.
                attributes.width = -1;
                attributes.height = -1;
                attributes.gravity = 17;
                window.setBackgroundDrawable((Drawable) new ColorDrawable(0));
            }
        }

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((DialogInterface.OnKeyListener) (new DialogInterface.OnKeyListener() {

                // every key is consumed; back also closes the dialog
                private final boolean onDialogKey(TemplateGuideDialog owner,
                        DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Keycode 4 is BACK, which logs and dismisses. Since true is returned for
                    // every key, other keys are consumed and never reach the dialog's default
                    // handling.
                    if (i == 4) {
                        EventLogger.logClick("template_guide", null, "back", null, null, null, null, null, null, null,
                                "home_page", null, null, null, null, null, null, 130042, null);
                        owner.dismissAllowingStateLoss();
                    }

                    return true;
                }

                @Override
                public final boolean onKey(DialogInterface dialogInterface, int i,
                        KeyEvent keyEvent) {
                    return this.onDialogKey(TemplateGuideDialog.this, dialogInterface, i, keyEvent);
                }
            }));
        }

        // attachToRoot is false; the fragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.f7, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // setupViews runs here, not in onCreateView, because it finds views through getView, which
        // is only set after onCreateView returns.
        this.setupViews();
        // The animation is only built here; onResume starts it.
        this.createPulseAnimation();
        String pageName = "template_guide";

        EventLogger.logShow(pageName, null, null, null, null, null, null,
                "home_page", null, null, null, 1918, null);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        Intrinsics.checkNotNullParameter(fragmentManager, "manager");
        try {
            // Any exception from showing, for example after the manager has saved its state, is
            // swallowed, and the dialog is simply not shown.
            super.show(fragmentManager, tag);
        } catch (Exception ignored) {
            ;
        }
    }

    /**
     * Wires three views found through getView and loads the thumbnail, so it needs the view to
     * exist already.
     */
    private final void setupViews() {
        View root = this.getView();
        ImageView closeView = (ImageView) (root == null ? null
                : root.findViewById(com.fennomex.camera.lite.R.id.iv_guide_close));
        if (closeView != null) {
            closeView.setOnClickListener((new View.OnClickListener() {
                private final void onCloseClicked(TemplateGuideDialog owner,
                        View it) {
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    EventLogger.logClick("template_guide", null, "close", null, null, null, null, null, null, null,
                            "home_page", null, null, null, null, null, null, 130042, null);
                    owner.dismissAllowingStateLoss();
                }

                @Override
                public final void onClick(View view) {
                    onCloseClicked(TemplateGuideDialog.this, view);
                }
            }));
        }

        root = this.getView();
        TextView experienceView = (TextView) (root == null ? null
                : root.findViewById(com.fennomex.camera.lite.R.id.tv_experience_now));
        if (experienceView != null) {
            experienceView.setOnClickListener((new View.OnClickListener() {
                private final void onExperienceClicked(TemplateGuideDialog owner,
                        View it) {
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    EventLogger.logClick("template_guide", null, "button", null, null, null, null, null, null, null,
                            "home_page", null, null, null, null, null, null, 130042, null);
                    Function1<StickerResource, Unit> callback = owner.getOnTemplateSelected();
                    if (callback != null) {
                        // Passes the template read in onCreate, which may be null, and then
                        // dismisses.
                        callback.invoke(owner.template);
                    }

                    owner.dismissAllowingStateLoss();
                }

                @Override
                public final void onClick(View view) {
                    this.onExperienceClicked(TemplateGuideDialog.this, view);
                }
            }));
        }

        root = this.getView();
        ImageView pictureView = (ImageView) (root == null ? null
                : root.findViewById(com.fennomex.camera.lite.R.id.iv_guide_picture));
        if (pictureView != null) {
            // The picture acts like the button; only the logged element name differs.
            pictureView.setOnClickListener((new View.OnClickListener() {
                private final void onPictureClicked(TemplateGuideDialog owner,
                        View it) {
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    EventLogger.logClick("template_guide", null, "picture", null, null, null, null, null, null, null,
                            "home_page", null, null, null, null, null, null, 130042, null);
                    Function1<StickerResource, Unit> callback = owner.getOnTemplateSelected();
                    if (callback != null) {
                        callback.invoke(owner.template);
                    }

                    owner.dismissAllowingStateLoss();
                }

                @Override
                public final void onClick(View view) {
                    this.onPictureClicked(TemplateGuideDialog.this, view);
                }
            }));
        }

        root = this.getView();
        View guideView = root == null ? null : root.findViewById(com.fennomex.camera.lite.R.id.iv_guide_picture);

        // Unlike the three lookups above, this one is not optional: a missing picture view fails
        // here.
        Intrinsics.checkNotNullExpressionValue(guideView, "iv_guide_picture");
        ImageView guidePicture = (ImageView) guideView;
        StickerResource currentTemplate = this.template;
        String thumbnailUrl;
        // With no template, a null URL is passed to the loader.
        if (currentTemplate == null) {
            thumbnailUrl = null;
        } else {
            thumbnailUrl = currentTemplate.getThumbnailUrl();
        }

        DiskCacheStrategy strategy = DiskCacheStrategy.DATA;
        Intrinsics.checkNotNullExpressionValue(strategy, "DATA");
        ImageLoader.loadImage(guidePicture, thumbnailUrl, 0, 0, strategy, false, false, 108, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation restarts on every resume and is cleared on every pause, so it runs only
        // while the dialog is in the foreground.
        ScaleAnimation animation = this.pulseAnimation;
        if (animation != null) {
            View root = this.getView();
            TextView experienceView = (TextView) (root == null ? null
                    : root.findViewById(com.fennomex.camera.lite.R.id.tv_experience_now));
            if (experienceView != null) {
                experienceView.startAnimation((Animation) animation);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.pulseAnimation != null) {
            View root = this.getView();
            TextView experienceView = (TextView) (root == null ? null
                    : root.findViewById(com.fennomex.camera.lite.R.id.tv_experience_now));
            if (experienceView != null) {
                experienceView.clearAnimation();
            }
        }

    }

    private final void createPulseAnimation() {
        // Scales from 90% to 100% around the view's centre (pivot type 1, RELATIVE_TO_SELF, at
        // 0.5, 0.5). With REVERSE repeat mode (2) and INFINITE count (-1), each 400 ms pass
        // alternates direction, so one grow-and-shrink cycle takes 800 ms.
        ScaleAnimation animation = new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(400L);
        animation.setRepeatMode(2);
        animation.setRepeatCount(-1);
        Unit unit = Unit.INSTANCE;
        this.pulseAnimation = animation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the dialog's cancel and dismiss listeners as the fragment is destroyed.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnCancelListener(null);
        }

        dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
        }

    }
}
