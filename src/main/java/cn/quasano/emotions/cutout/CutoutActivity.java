/*
 * Hosts the face-picking step of the cutout flow. onCreate reads the image path, a numeric
 * argument and a data string from the launching intent and passes them to a FaceSelectPresenter.
 * showFaces places a FaceSelectFragment in the container. Picking a face finishes with RESULT_OK
 * and that face's data, while back or close finishes with RESULT_CANCELED. ActivityStarter writes
 * the same extra keys that onCreate and showFaces read back.
 */
package cn.quasano.emotions.cutout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.tricks.FaceInfo;

import java.util.List;

import quasano.BaseView;
import quasano.FaceSelectFragment;
import quasano.FaceSelectPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CutoutActivity extends BaseActivity implements CutoutResultView {
    /**
     * Shared starter instance, built through the constructor that takes an ignored marker
     * argument.
     */
    public static final ActivityStarter launcher = new ActivityStarter(null);
    private CutoutTarget presenter;
    private FaceSelectFragment processor;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceSelectPresenter presenter = new FaceSelectPresenter();
        registerPresenter((BaseView) presenter);
        Intent intent = getIntent();
        // Each extra is read with a null-intent guard, so a missing intent gives 0 for the number
        // and null for both strings.
        int arg1 = intent==null ? 0 : intent.getIntExtra("extra_arg1", 0);
        intent = getIntent();
        String path = intent==null ? null : intent.getStringExtra("image_path");
        intent = getIntent();
        presenter.readBitmap(arg1, path, intent==null ? null : intent.getStringExtra("extra_data"));
        // The same presenter object is kept in the field, typed as CutoutTarget.
        this.presenter = (CutoutTarget) presenter;

        ImageView view = findViewById(com.fennomex.camera.lite.R.id.iv_back);
        // The back arrow goes through onBackPressed, so it also reports the back event and
        // cancels.
        if (view !=null) view.setOnClickListener(v -> onBackPressed());
    }


    @Override
    public void close(){
        // Cancels with an empty intent, so the caller gets no extra_data.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void showFaces(Bitmap bmp, List<FaceInfo> list) {
        Intrinsics.checkNotNullParameter(bmp, "bmp");
        Intrinsics.checkNotNullParameter(list, "faces");
        Intent intent = getIntent();
        // The extra_arg2 flag, false by default, becomes the fragment's constructor argument.
        boolean enableAnimal = intent==null ? false : intent.getBooleanExtra("extra_arg2", false);
        FaceSelectFragment sf = this.processor;
        // The fragment is built and wired only on the first call; later calls reuse it with its
        // first bitmap and face list and only attach it again.
        if (sf==null) {
            sf = new FaceSelectFragment(enableAnimal);
            sf.setSourceBitmap(bmp);
            sf.setSource(imagePath);
            sf.setFaceList(list);
            sf.setFaceSelectCallback(new FaceSelectCallback());

            processor = sf;
        }
        // The replace runs right away and does not throw if the activity state was already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.camera.menu.R.id.fl_container, (Fragment) sf)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        FaceSelectFragment sf = processor;
        // The back event is reported only if a fragment was ever created.
        if (sf!=null) sf.reportBackEvent();
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public int getLayoutId() {
        return cn.quasano.photoeditor.R.layout.ah;
    }

    public static final class ActivityStarter {
        private ActivityStarter() {
        }

        public ActivityStarter(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * str goes to extra_data, arg1 and arg2 to extra_arg1 and extra_arg2, and reqId is the
         * request code the caller's onActivityResult will see.
         */
        public final void start(Activity activity, String str, String path, int reqId,
                                String source, int arg1, boolean arg2) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(str, "json");
            Intrinsics.checkNotNullParameter(path, "imagePath");

            Intent intent = new Intent(activity, CutoutActivity.class);
            intent.putExtra("image_path", path);
            intent.putExtra("extra_data", str);
            intent.putExtra("form_source", source);
            intent.putExtra("extra_arg1", arg1);
            intent.putExtra("extra_arg2", arg2);
            activity.startActivityForResult(intent, reqId);
        }
    }

    /**
     * Acts as a one-argument Kotlin function for the fragment; invoke casts its argument to
     * FaceInfo and returns Unit.
     */
    private final class FaceSelectCallback extends Lambda implements Function1 {
        FaceSelectCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object o){
            onFaceSelected((FaceInfo) o);
            return Unit.INSTANCE;
        }

        public final void onFaceSelected(FaceInfo faceInfo) {
            Intrinsics.checkNotNullParameter(faceInfo, "face");

            // The chosen face's data comes back under extra_data, the same key used for the input
            // string.
            Intent intent = new Intent();
            intent.putExtra("extra_data", faceInfo.getData());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
