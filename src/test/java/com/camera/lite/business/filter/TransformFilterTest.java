/*
 * Checks that TransformFilter uploads its view size, gaps, bottom padding, crop rectangle and
 * corner radius to the crop shader's uniforms when onDraw runs. RecordingGLES20 replaces GLES20
 * under Robolectric. It hands out locations only for names that the crop shader source declares as
 * int or float uniforms, and it stores each uploaded value by location. Tests then read a value
 * back by its uniform name. The recording maps are static, so the @Before method empties them
 * before each test.
 */
package com.camera.lite.business.filter;

import static org.junit.Assert.assertEquals;

import android.opengl.GLES20;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** The crop filter hands its inset window and crop rectangle to the crop shader's uniforms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TransformFilterTest.RecordingGLES20.class)
public class TransformFilterTest {

    /** Gives each uniform name its own location and records what is uploaded to it. */
    @Implements(GLES20.class)
    public static class RecordingGLES20 extends ShadowGLES20 {
        /**
         * Maps each uniform name to a location. Locations are 1, 2, 3 and so on, in the order the
         * filter first asks for each name, so 0 is never handed out.
         */
        static final Map<String, Integer> locations = new HashMap<>();
        /**
         * Maps each location to the last value uploaded there. An int upload stores an Integer and
         * a float upload stores a Float.
         */
        static final Map<Integer, Number> values = new HashMap<>();

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            // Any name that the crop shader source does not declare as an int or float uniform
            // gets -1.
            if (!FilterShaders.INSTANCE.getCropShader().contains("uniform int " + name + ";")
                    && !FilterShaders.INSTANCE.getCropShader().contains("uniform float " + name + ";")) {
                return -1;
            }
            // At the first request a name gets the current map size plus one. Asking again for the
            // same name returns the same location.
            return locations.computeIfAbsent(name, n -> locations.size() + 1);
        }

        @Implementation
        protected static void glUniform1i(int location, int value) {
            values.put(location, value);
        }

        @Implementation
        protected static void glUniform1f(int location, float value) {
            values.put(location, value);
        }

        /**
         * A name that was never requested has a null location, and HashMap.get(null) returns null
         * here. A location with no upload yet also gives null.
         */
        static Number valueOf(String name) {
            return values.get(locations.get(name));
        }
    }

    @Before
    public void clear() {
        RecordingGLES20.locations.clear();
        RecordingGLES20.values.clear();
    }

    @Test
    public void cropShaderGetsTheInsetItWasGiven() {
        TransformFilter filter = new TransformFilter(RuntimeEnvironment.getApplication());
        filter.init();
        filter.setViewWidth(720);
        filter.setViewHeight(1280);
        filter.setGapX(24);
        filter.setGapY(40);
        filter.setBottomPadding(100);
        filter.setCropLeft(0.1f);
        filter.setCropTop(0.8f);
        filter.onDraw(7);

        // These assertEquals calls compare boxed objects. An Integer expectation passes only if
        // the value came through glUniform1i, and a Float expectation only if it came through
        // glUniform1f.
        assertEquals(720, RecordingGLES20.valueOf("uViewWidth"));
        assertEquals(1280, RecordingGLES20.valueOf("uViewHeight"));
        assertEquals(24, RecordingGLES20.valueOf("uGapX"));
        assertEquals(40, RecordingGLES20.valueOf("uGapY"));
        assertEquals(100, RecordingGLES20.valueOf("uBottomPadding"));
        assertEquals(0.1f, RecordingGLES20.valueOf("uCropLeft"));
        // uCropRight and uCropBottom are never set in this test, so 1 and 0 are the values the
        // filter uploads without a setter call.
        assertEquals(1f, RecordingGLES20.valueOf("uCropRight"));
        assertEquals(0f, RecordingGLES20.valueOf("uCropBottom"));
        assertEquals(0.8f, RecordingGLES20.valueOf("uCropTop"));
        // 5% of the view width rounds the corners when there is a bottom padding
        assertEquals(36, RecordingGLES20.valueOf("uRadius"));
    }

    @Test
    public void noBottomPaddingMeansSquareCorners() {
        TransformFilter filter = new TransformFilter(RuntimeEnvironment.getApplication());
        filter.init();
        filter.setViewWidth(1080);
        // Only the view width is set and bottom padding is left unset, so the radius is expected
        // to be 0 rather than 5% of 1080, which would be 54.
        filter.onDraw(7);
        assertEquals(0, RecordingGLES20.valueOf("uRadius"));
    }

    @Test
    public void valuesReachTheShaderOnlyOnDraw() {
        TransformFilter filter = new TransformFilter(RuntimeEnvironment.getApplication());
        filter.init();
        filter.setGapX(24);
        // Before onDraw, calling the setter alone has uploaded nothing to uGapX.
        assertEquals(null, RecordingGLES20.valueOf("uGapX"));
        filter.onDraw(7);
        assertEquals(24, RecordingGLES20.valueOf("uGapX"));
    }
}
