/*
 * Edits the text of a CutoutTextBean passed in the data extra and returns the bean to the caller.
 * Launcher starts it for a result, and onCreate sets up the CutoutHelper, reads the bean, binds
 * the views and shows the bean in the edit field. Confirm writes the field's text back into the
 * bean and returns it with RESULT_OK (-1); cancel, back and a helper result of type 0 return
 * RESULT_CANCELED (0). The helper is created on first use, gets a listener 600 ms after binding
 * and is released in onDestroy.
 */
package cn.quasano.emotions.cutout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.quasano.emotions.cutout.view.CutoutStrokeEditText;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.text.CutoutTextBean;

import quasano.CutoutHelper;
import quasano.EventLogger;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import quasano.LazyKt;

public final class EmotionsTextEditActivity extends AppCompatActivity {

    /**
     * Built on the first getHelper() call through HelperProvider, so constructing the activity
     * creates no CutoutHelper; that first call is init() in onCreate.
     */
    private final Lazy helperLazy;
    private CutoutTextBean bean;


    public final CutoutTextBean getBean() {
        return this.bean;
    }


    public final CutoutHelper getHelper() {
        return (CutoutHelper) helperLazy.getValue();
    }

    public EmotionsTextEditActivity() {
        this.helperLazy = LazyKt.lazy((Function0) new HelperProvider());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.quasano.photoeditor.R.layout.ac);
        getHelper().init();
        readBeanFromIntent();
        bindViews();
        EventLogger.track("cut_text_edit", null, null, "ac_cut", null, null, null, null, null, null, null, 2032, null);

    }

    private void readBeanFromIntent() {
        CutoutTextBean textBean = getIntent().getParcelableExtra("data");
        bean = textBean;
        // finish() only schedules closing, so onCreate still goes on into bindViews with a null
        // bean.
        if (textBean == null) {
            finish();
        }
    }

    private void bindViews() {
        TextView cancelText = findViewById(R.id.edit_cancel);
        if (cancelText != null) {
            cancelText.setOnClickListener(v -> onCancelClick(this, v));
        }

        TextView confirmText = findViewById(R.id.edit_confirm);
        if (confirmText != null) {
            confirmText.setOnClickListener(v -> onConfirmClick(this, v));
        }


        CutoutStrokeEditText editText = findViewById(R.id.edit_text);
        // The helper listener is attached 600 ms after binding; posting on the edit field runs it
        // on the UI thread.
        if (editText != null) editText.postDelayed(() -> setHelperListener(this), 600L);
        // The placeholder text is cleared so the field opens empty instead of holding the prompt
        // as content.
        if (Intrinsics.areEqual(bean == null ? null : bean.getText(), "点击输入文字")) {
            if (bean != null) bean.setText("");
        }
        CutoutStrokeEditText editText2 = findViewById(R.id.edit_text);
        editText2.applyTextBean(bean);
    }

    private static void onCancelClick(EmotionsTextEditActivity self, View v) {
        EventLogger.track("cut_text_edit", null, null, "ac_cancel", null, null, null, null, null, null, null, null, null, null, null, null, null, 131056, null);
        self.setResult(0);
        self.finish();
    }

    private static void onConfirmClick(EmotionsTextEditActivity self, View v) {
        EventLogger.track("cut_text_edit", null, null, "ac_confirm", String.valueOf(((CutoutStrokeEditText) self.findViewById(R.id.edit_text)).getText()), null, null, null, null, null, null, null, null, null, null, null, null, 131040, null);
        Intent result = new Intent();
        CutoutTextBean bean = self.getBean();
        // The edited text replaces the bean's text, and the same bean is then sent back under
        // data, the key Launcher uses.
        if (bean != null)
            bean.setText(String.valueOf(((CutoutStrokeEditText) self.findViewById(R.id.edit_text)).getText()));
        result.putExtra("data", (Parcelable) self.getBean());
        self.setResult(-1, result);
        self.finish();
    }

    private static void setHelperListener(EmotionsTextEditActivity self) {
        self.getHelper().setListener(new CutoutHelper.Listener() {
            @Override
            public void onResult(int type) {
                // Only type 0 is handled: it cancels and closes like the cancel button, and other
                // types are ignored.
                if (type == 0) {
                    self.setResult(0);
                    self.finish();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        this.setResult(0);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        getHelper().release();
        super.onDestroy();
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * requestCode goes to startActivityForResult unchanged, so the caller matches the returned
         * bean to it in onActivityResult.
         */
        public final void start(Activity context, CutoutTextBean bean, int requestCode) {

            Intent intent = new Intent((Context) context, EmotionsTextEditActivity.class);
            intent.putExtra("data", (Parcelable) bean);
            context.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Single shared instance; the private constructor leaves this field as the only way to reach
     * start.
     */
    public static final Launcher launcher = new Launcher();


    private final class HelperProvider extends Lambda implements Function0 {
        HelperProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return this.createHelper();
        }

        public final CutoutHelper createHelper() {
            return new CutoutHelper((Activity) EmotionsTextEditActivity.this);
        }
    }
}
