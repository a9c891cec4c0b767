/*
 * Checks that locks set through ResourceLocks are stored in the resource database and are still
 * there after the shared instance is closed and opened again. Each test locks ids, polls with
 * waitLocked until the lock reads back, calls reopen to drop the instance, then reads the locks
 * again.
 */
package com.belsaren.picku.free.resource.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Resource locks in the "pku-resource-db" database. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLocksTest {

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds). It returns quietly if the lock
     * never shows, leaving the later assertions to fail.
     */
    private static void waitLocked(String id) throws InterruptedException {
        for (int i = 0; i < 100 && !ResourceLocks.isResourceLocked(id); i++) {
            Thread.sleep(50);
        }
    }

    /** Closes the database, so the next look-up opens it again from its file. */
    @Before
    public void reopen() {
        if (ResourceDataBase.getInstance() != null) {
            ResourceDataBase.getInstance().close();
            ResourceDataBase.setInstance(null);
        }
    }

    @Test
    public void aLockSurvivesReopeningTheDatabase() throws Exception {
        assertFalse(ResourceLocks.isResourceLocked("st-1"));
        ResourceLocks.lockResource("st-1");
        waitLocked("st-1");
        // Called directly here, so the next look-up reads from the database file rather than the
        // old instance.
        reopen();
        assertTrue(ResourceLocks.isResourceLocked("st-1"));
        assertFalse(ResourceLocks.isResourceLocked("st-2"));
    }

    @Test
    public void lockResourcesLocksEveryIdAndEmptyIdsStayUnlocked() throws Exception {
        ResourceLocks.lockResources(Arrays.asList("t-1", "t-2", "t-3"));
        // Waits on the last id only, then checks all three after reopening.
        waitLocked("t-3");
        reopen();
        assertTrue(ResourceLocks.isResourceLocked("t-1"));
        assertTrue(ResourceLocks.isResourceLocked("t-2"));
        assertTrue(ResourceLocks.isResourceLocked("t-3"));
        // An empty id that was never locked reads as unlocked.
        assertFalse(ResourceLocks.isResourceLocked(""));
    }
}
