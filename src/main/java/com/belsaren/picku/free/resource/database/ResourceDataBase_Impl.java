/*
 * Keeps resource_lock_info rows, each an auto-numbered id and a required resource_id text, in a
 * Room database at schema version 1. Room asks createOpenHelper for an open helper whose delegate
 * creates, drops, opens and validates the single table. The identity hash written at creation must
 * match on every later open. resourceLockDao hands out one lazily built DAO, and clearAllTables
 * deletes all rows and compacts the file.
 */
package com.belsaren.picku.free.resource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The Room implementation of ResourceDataBase: table resource_lock_info, version 1. */
public final class ResourceDataBase_Impl extends ResourceDataBase {
    private static final String TABLE = "resource_lock_info";
    /**
     * Stored in room_master_table by createAllTables; on open RoomOpenHelper compares it with the
     * stored value to decide whether the file fits this schema.
     */
    private static final String IDENTITY_HASH = "7d2a9c4e1b3f5a6c8e0d2b4f6a8c0e1d";

    /**
     * Read without a lock in resourceLockDao, so it is volatile to publish the built DAO to other
     * threads.
     */
    private volatile ResourceLockDao resourceLockDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // resource_id is NOT NULL here, which the validation below mirrors with a not-null
                // flag of true.
                db.execSQL("CREATE TABLE IF NOT EXISTS `resource_lock_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resource_id` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // room_master_table is not dropped, only the entity table.
                db.execSQL("DROP TABLE IF EXISTS `resource_lock_info`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before the invalidation tracker is started on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                Map<String, TableInfo.Column> columns = new HashMap<>();
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("resource_id", new TableInfo.Column("resource_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo(TABLE, columns, new HashSet<>(), new HashSet<>());
                // TableInfo.read describes the table as it actually exists in the file, and that
                // description is compared with the expected one.
                TableInfo existing = TableInfo.read(db, TABLE);
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "resource_lock_info(ResourceLockInfo).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // Passing the hash twice means that both the identity check and the legacy check accept
        // only this schema.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, delegate, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), TABLE);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `resource_lock_info`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction, committing or rolling back, before the checkpoint and VACUUM,
            // which must run outside it.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                // Skipped when an outer transaction is still open, because SQLite does not allow
                // VACUUM there.
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // Tells Room which converter classes the DAO implementation needs, so it can check that
        // they were supplied.
        converters.put(ResourceLockDao.class, ResourceLockDaoImpl.getRequiredConverters());
        return converters;
    }

    @Override
    public ResourceLockDao resourceLockDao() {
        if (resourceLockDao != null) {
            return resourceLockDao;
        }
        // The second check under the lock stops two threads that both saw null from building two
        // DAOs.
        synchronized (this) {
            if (resourceLockDao == null) {
                resourceLockDao = new ResourceLockDaoImpl(this);
            }
            return resourceLockDao;
        }
    }
}
