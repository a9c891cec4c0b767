/*
 * Checks that the portrait DAO stores, reads back, replaces and deletes rows. Every DAO call goes
 * through offMain, which runs it on a worker thread. Before each test, the shared database
 * instance is closed and cleared, so the test's getDatabase call opens a new one. The test relies
 * on insertAll replacing a row whose id already exists rather than adding a second one.
 */
package com.belsaren.picku.free.portrait.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Portraits in the "ptt-db" database, which takes no queries on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class PortraitDatabaseTest {

    /**
     * Runs the work on a new single-thread executor and blocks on get() for its value; an
     * exception thrown by the work comes back wrapped in ExecutionException.
     */
    private static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            // Shutting down in finally ends the worker thread even when get() throws.
            executor.shutdown();
        }
    }

    @Before
    public void closeDatabase() {
        // Null on the first test, so there is nothing to close then.
        if (PortraitDatabase.getInstance() != null) {
            PortraitDatabase.getInstance().close();
            PortraitDatabase.setInstance(null);
        }
    }

    @Test
    public void portraitsInsertReadBackAndDelete() throws Exception {
        PortraitDao dao = PortraitDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).portraitDao();
        List<PortraitBean> stored = offMain(() -> {
            // Both beans carry id 0, and the later positive-id check shows the database assigns
            // ids itself.
            dao.insertAll(Arrays.asList(new PortraitBean(0, 11, "/p/a.jpg", true), new PortraitBean(0, 12, null, false)));
            return dao.getAll();
        });
        assertEquals(2, stored.size());
        PortraitBean first = stored.get(0);
        assertTrue(first.getId() > 0);
        assertEquals(new PortraitBean(first.getId(), 11, "/p/a.jpg", true), first);
        assertEquals(new PortraitBean(stored.get(1).getId(), 12, null, false), stored.get(1));

        List<PortraitBean> replaced = offMain(() -> {
            // Reuses the first row's id with a new path: the count stays 2 and the path changes
            // only if insertAll replaces on conflict.
            dao.insertAll(Arrays.asList(new PortraitBean(first.getId(), 11, "/p/b.jpg", false)));
            return dao.getAll();
        });
        assertEquals(2, replaced.size());
        assertEquals("/p/b.jpg", replaced.get(0).getPicturePath());

        // Deleting and reading back run in one worker call, so the read sees the delete.
        assertEquals(0, offMain(() -> {
            dao.deleteAll();
            return dao.getAll();
        }).size());
    }
}
