/*
 * Shows a face picker over a source image. Before content is created, the caller sets the bitmap,
 * the detected face list, a source tag and a selection callback; onCreateContent then builds the
 * screen from those fields. The title depends on animal mode. A FaceSelectHelper is created on the
 * face image view only when both the bitmap and the face list are present. When the helper reports
 * confirmed faces, a "sure" click is logged and the first face goes to the callback. Back logs an
 * event and finishes the host activity.
 */
package quasano;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.quasano.emotions.cutout.CutoutActivity;
import cn.quasano.photoeditor.R;

import com.abc.camera.view.FaceSelectHelper;
import com.fennomex.camera.base.BaseLoadMoreAdapter;
import com.fennomex.camera.lite.tricks.FaceInfo;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public final class FaceSelectFragment extends BaseLoadMoreAdapter {

    /**
     * Fixed at construction; it picks the title resource and the "animal" or "facial" tag sent
     * with the show event.
     */
    private final boolean animalMode;
    private ImageView faceImageView;
    private TextView subtitleView;
    private TextView titleView;
    private View contentView;
    private FaceSelectHelper faceSelectView;

    /**
     * These inputs are read only in onCreateContent, so they must be set before it runs; setting
     * them later does not rebuild the picker.
     */
    private Bitmap sourceBitmap;
    /**
     * Source tag attached to every event this page logs.
     */
    private String source;
    private List<FaceInfo> faceList;
    /**
     * Receives the first face of a confirmed selection; it may stay null, since the confirm path
     * checks before invoking it.
     */
    private Function1<? super FaceInfo, Unit> faceSelectCallback;

    public FaceSelectFragment(boolean animalMode) {
        this.animalMode = animalMode;
    }

    public final void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String str) {
        this.source = str;
    }

    public final void setFaceList(List<FaceInfo> list) {
        this.faceList = list;
    }

    public final void setFaceSelectCallback(Function1<? super FaceInfo, Unit> function1) {
        this.faceSelectCallback = function1;
    }

    /**
     * Unchecked cast that narrows the wildcard-typed field so callers can invoke it with a
     * FaceInfo.
     */
    public final Function1<FaceInfo, Unit> getFaceSelectCallback() {
        return (Function1<FaceInfo, Unit>) this.faceSelectCallback;
    }

    @Override
    protected void onCreateContent(Bundle bundle) {
        super.onCreateContent(bundle);
        // The layout must be set before the findView calls below, which look views up inside it.
        setContentLayout(R.layout.h8);
        this.contentView = findView(R.id.hu);
        this.faceImageView = (ImageView)findView(R.id.a0n);
        this.subtitleView = (TextView)findView(R.id.b1e);
        this.titleView = (TextView)findView(com.nox.R.id.title);
        ImageView imageView = (ImageView) findView(com.camera.menu.R.id.iv_back);
        // The back button may be absent from the layout, in which case its wiring is skipped.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                // Logs the back click before finishing. If the fragment is detached, getActivity
                // is null and nothing is closed.
                private final void onBackClick(FaceSelectFragment owner, View it) {
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.reportBackEvent();
                    FragmentActivity activity = owner.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }

                @Override
                public void onClick(View view) {

                    onBackClick(FaceSelectFragment.this,view);
                }
            });
            // the back button is hidden inside the cutout screen
            imageView.setVisibility(getActivity() instanceof CutoutActivity ? 8 : 0);
        }

        String formatString;
        // Both branches format a title resource with an empty argument array in the default
        // locale; they differ only in which resource is used.
        if (animalMode) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Locale locale = Locale.getDefault();
            String format = getString(R.string.a4o);
            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.select_face_animal_title)");
            Object[] args = new Object[0];
            formatString = String.format(locale, format, Arrays.copyOf(args, args.length));

            Intrinsics.checkNotNullExpressionValue(formatString, "java.lang.String.format(locale, format, *args)");
        } else {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Locale locale = Locale.getDefault();
            String format = getString(R.string.a4p);
            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.select_face_title)");
            Object[] args = new Object[0];
            formatString = String.format(locale, format, Arrays.copyOf(args, args.length));

            Intrinsics.checkNotNullExpressionValue(formatString, "java.lang.String.format(locale, format, *args)");
        }

        TextView title = this.titleView;
        if (title != null) {
            title.setText((CharSequence)formatString);
        }

        // Without a bitmap or a face list the method returns here, so neither the picker nor the
        // show event at the end is produced.
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap == null) {
            return;
        }

        List<FaceInfo> faces = this.faceList;
        if (faces == null) {
            return;
        }

        ImageView faceImage = this.faceImageView;
        if (faceImage != null) {
            FaceSelectHelper selector = new FaceSelectHelper(faceImage, bitmap, 1);
            // Local callback handed to the helper; it receives the confirmed faces as an untyped
            // Object and casts it to a list.
            final class FaceConfirmCallback extends Lambda implements Function1 {
                FaceConfirmCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object selectedFaces) {
                    this.onFacesSelected((List)selectedFaces);
                    return Unit.INSTANCE;
                }

                public final void onFacesSelected(List<FaceInfo> faceData) {
                    Intrinsics.checkNotNullParameter(faceData, "faceData");
                    EventLogger.logClick("face_page", FaceSelectFragment.this.getSource(), null, "sure", null, null, null, null, null, null, null, null, null, null, null, null, null, 131060, null);
                    // An empty selection still logs the "sure" click but calls nothing. With
                    // several faces only the first is passed on: a list of three hands
                    // faceData.get(0) to the callback.
                    if (!((Collection)faceData).isEmpty()) {
                        Function1<FaceInfo, Unit> callback = FaceSelectFragment.this.getFaceSelectCallback();
                        if (callback != null) {
                            callback.invoke(faceData.get(0));
                        }
                    }

                }
            }
            selector.setOnConfirmListener((Function1)(new FaceConfirmCallback()));
            selector.setFaces(faces);
            Unit unit = Unit.INSTANCE;
            // Kept in a field so the helper stays referenced for the fragment's lifetime.
            this.faceSelectView = selector;
        }

        String pageSource = this.source;
        // The mode picks the tag: animalMode true sends "animal", otherwise "facial".
        EventLogger.logShow("face_page", pageSource, (String)null, (String)null, (String)null, (String)null, (Long)null, (String)null, animalMode ? "animal" : "facial", (Long)null, (String)null, 1788, (Object)null);
    }

    /**
     * Public so the back listener above can call it; logs a "back" click under the same page name
     * and source as the other events.
     */
    public final void reportBackEvent() {
        EventLogger.logClick("face_page", this.source, null, "back", null, null, null, null, null, null, null, null, null, null, null, null, null, 131060, null);
    }
}
