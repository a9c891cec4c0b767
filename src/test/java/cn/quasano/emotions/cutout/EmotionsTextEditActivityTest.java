/*
 * Opens the text editor as the canvas does, through EmotionsTextEditActivity.launcher under
 * request 10001, and builds it from the recorded intent. The tests type or set text in the
 * CutoutStrokeEditText, then confirm or cancel, and read back the result the editor set.
 */
package cn.quasano.emotions.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;

import cn.quasano.emotions.cutout.view.CutoutStrokeEditText;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.text.CutoutTextBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Editing a sticker's text from the canvas: typed words come back in the sticker's colours. */
@RunWith(RobolectricTestRunner.class)
public class EmotionsTextEditActivityTest {

    private static EmotionsTextEditActivity open(CutoutTextBean bean) {
        Activity canvas = Robolectric.buildActivity(Activity.class).setup().get();
        EmotionsTextEditActivity.launcher.start(canvas, bean, 10001);
        ShadowActivity.IntentForResult started = shadowOf(canvas).getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);
        EmotionsTextEditActivity editor =
                Robolectric.buildActivity(EmotionsTextEditActivity.class, started.intent).setup().visible().get();
        // Work posted during setup runs here, before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void typedTextReturnsCappedInItsColours() {
        // The field starts empty rather than with the bean's text, and it uses the bean's first
        // colour, RED.
        EmotionsTextEditActivity editor = open(new CutoutTextBean("点击输入文字", Color.RED, Color.BLUE, 50));
        CutoutStrokeEditText text = editor.findViewById(R.id.edit_text);
        assertEquals("", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());

        // Of the 29 characters appended, the field keeps the first 24, "Best friends forever and",
        // and drops " ever".
        text.append("Best friends forever and ever");
        assertEquals("Best friends forever and", text.getText().toString());
        // Setting a newline plus more text is refused as well, leaving the text as it was.
        text.setText(text.getText() + "\n!");
        assertEquals("Best friends forever and", text.getText().toString());

        editor.findViewById(R.id.edit_confirm).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        CutoutTextBean result = shadowOf(editor).getResultIntent().getParcelableExtra("data");
        // The result keeps the bean's colours and 50 and carries the new text; the comparison
        // relies on CutoutTextBean's equals.
        assertEquals(new CutoutTextBean("Best friends forever and", Color.RED, Color.BLUE, 50), result);
    }

    @Test
    public void cancelReturnsNothing() {
        EmotionsTextEditActivity editor = open(new CutoutTextBean("Hi", Color.WHITE, Color.BLACK, 0));
        ((CutoutStrokeEditText) editor.findViewById(R.id.edit_text)).setText("Changed");
        editor.findViewById(R.id.edit_cancel).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        // Cancel hands back no intent at all, so the changed text is lost.
        assertNull(shadowOf(editor).getResultIntent());
    }
}
