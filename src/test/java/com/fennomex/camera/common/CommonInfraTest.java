/*
 * Checks shared pieces of the common package: ConfigManager and its Builder, AppContextHolder, the
 * ExecutorHelper executor, and ActivityUtils.isActivityGone. ConfigManager keeps static state, so
 * the config test clears ConfigManager.config before calling init. The executor test waits on a
 * final empty task, so all earlier tasks have finished before the list is checked. The activity
 * test drives several activities through finish and destroy.
 */
package com.fennomex.camera.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.fennomex.camera.common.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The shared config, the app context holder, the background executor and the activity check. */
@RunWith(RobolectricTestRunner.class)
public class CommonInfraTest {

    @Test
    public void configIsValidOnlyWithSettingsAndHttpConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clears any config left by other tests, so init starts from nothing.
        ConfigManager.config = null;
        ConfigManager.Builder builder = ConfigManager.init(app);
        // init also stores the application in AppContextHolder.
        assertSame(app, AppContextHolder.getAppContext());
        try {
            // With neither settings nor an HTTP config set, the builder's validate fails with this
            // exact message.
            builder.validate();
            fail();
        } catch (Exception expected) {
            assertEquals("config must not be null", expected.getMessage());
        }
        builder.setHttpConfig(() -> "http://127.0.0.1:8080/");
        // An HTTP config alone is not enough, so the static validate still throws.
        try {
            ConfigManager.validate();
            fail();
        } catch (Exception expected) {
        }
        // A minimal AppSettings that keeps its own debug flag and cache path.
        AppSettings settings = new AppSettings() {
            boolean debug;
            String cache = "/cache";

            public boolean isDebugMode() { return debug; }
            public void setDebugMode(boolean debugMode) { debug = debugMode; }
            public String getCachePath() { return cache; }
            public void setCachePath(String cachePath) { cache = cachePath; }
            public String getAppVersion() { return "1.0"; }
        };
        // With both parts set, validate passes. A second init returns the same Builder, and the
        // getters return what was set.
        builder.setSettings(settings).validate();
        assertSame(builder, ConfigManager.init(app));
        assertSame(settings, ConfigManager.getSettings());
        assertEquals("http://127.0.0.1:8080/", ConfigManager.getHttpConfig().getBaseUrl());
    }

    @Test
    public void executorRunsTasksOneAtATimeInOrder() throws Exception {
        // The list is synchronized because tasks add to it on the executor's thread while the test
        // thread reads it afterwards.
        List<Integer> done = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < 5; i++) {
            int n = i;
            ExecutorHelper.getExecutor().submit(() -> done.add(n));
        }
        // The empty task is submitted last. Waiting on it for up to 5 seconds ensures the five
        // earlier tasks ran, and the order 0 to 4 shows they ran one at a time in submit order.
        ExecutorHelper.getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        assertEquals(List.of(0, 1, 2, 3, 4), done);
        assertSame(ExecutorHelper.getExecutor(), ExecutorHelper.getExecutor());
    }

    @Test
    public void onlyFinishingOrDestroyedActivitiesAreGone() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertFalse(ActivityUtils.isActivityGone(activity));
        // An Application context is not an activity and is not counted as gone.
        assertFalse(ActivityUtils.isActivityGone(RuntimeEnvironment.getApplication()));
        activity.finish();
        assertTrue(ActivityUtils.isActivityGone(activity));
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> destroyed = Robolectric.buildActivity(Activity.class).setup();
        // pause, stop and destroy take this activity to destroyed without calling finish, and it
        // is still counted as gone.
        destroyed.pause().stop().destroy();
        assertTrue(ActivityUtils.isActivityGone(destroyed.get()));
        // Finishing or destroying other activities does not mark a live one as gone.
        assertFalse(ActivityUtils.isActivityGone(other));
    }
}
