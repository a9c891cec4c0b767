/*
 * Checks the Bundle that the WxShareParams factory methods build, read back through getType() and
 * the Bundle keys. One 4x4 bitmap is passed to both factories.
 */
package com.belsaren.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The WeChat share kinds as the callers ask for them. */
@RunWith(RobolectricTestRunner.class)
public class WxShareParamsTest {

    @Test
    public void pathSharesAFileAndBitmapSharesAnImage() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        // createImageParams with a file path is expected to give type 0 and share type 7, and to
        // carry the path under key_wx_file_path.
        WxShareParams file = WxShareParams.createImageParams(false, "/sdcard/cover.gif", bitmap);
        assertEquals(0, file.getType());
        assertEquals(7, file.getBundle().getInt("key_wx_share_type"));
        assertEquals("/sdcard/cover.gif", file.getBundle().getString("key_wx_file_path"));

        // createFileParams with only a bitmap is expected to give type 1 and share type 3, with no
        // file path in the Bundle.
        WxShareParams image = WxShareParams.createFileParams(true, bitmap);
        assertEquals(1, image.getType());
        assertEquals(3, image.getBundle().getInt("key_wx_share_type"));
        assertNull(image.getBundle().getString("key_wx_file_path"));
    }
}
