/*
 * Keeps portrait_bean rows (an auto-numbered id, a picture id, an optional picture path and a
 * has_face integer) in a Room database at schema version 1. createOpenHelper gives Room a delegate
 * that creates, drops and checks the table, and the open helper calls it when the file is created,
 * opened or verified. The invalidation tracker watches the one table. clearAllTables empties it
 * off the main thread, and portraitDao lazily builds the one DAO that works through this database.
 */
package com.belsaren.picku.free.portrait.database;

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

/** The Room implementation of PortraitDatabase: table portrait_bean, version 1. */
public final class PortraitDatabase_Impl extends PortraitDatabase {
    private static final String TABLE = "portrait_bean";
    /**
     * Written into room_master_table when the tables are created, and compared by RoomOpenHelper
     * with the stored value on each open, so a file made for another schema is caught.
     */
    private static final String IDENTITY_HASH = "3c1f5e0b8a2d4f6e9b7c1a0d2e4f6a8b";

    /**
     * volatile, so the unlocked read in portraitDao sees a DAO that another thread has fully
     * built.
     */
    private volatile PortraitDao portraitDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version that RoomOpenHelper compares with the file's own version to
        // choose between creating the file, migrating it or leaving it as it is.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `portrait_bean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `picture_id` INTEGER NOT NULL, `picture_path` TEXT, `has_face` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash lives in row 42, and OR REPLACE keeps that a single row if the
                // statement runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `portrait_bean`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                Map<String, TableInfo.Column> columns = new HashMap<>();
                // The arguments are name, type, not-null, primary-key position (1 for id, 0 for
                // the rest) and default; they must agree with the CREATE statement, so
                // picture_path, nullable TEXT there, has false here.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("picture_id", new TableInfo.Column("picture_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("picture_path", new TableInfo.Column("picture_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("has_face", new TableInfo.Column("has_face", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo(TABLE, columns, new HashSet<>(), new HashSet<>());
                TableInfo existing = TableInfo.read(db, TABLE);
                // Any difference, such as a missing column or a changed nullability, fails the
                // check, and the message prints both table descriptions.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "portrait_bean(PortraitBean).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same hash is given as the identity hash and the legacy hash, so both comparisons
        // accept only this schema.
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
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Removes every row inside the transaction but keeps the table, so its AUTOINCREMENT
            // counter is not reset.
            db.execSQL("DELETE FROM `portrait_bean`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs even when the delete failed; the checkpoint copies the write-ahead log
            // into the main file before VACUUM shrinks it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(PortraitDao.class, PortraitDaoImpl.getRequiredConverters());
        return converters;
    }

    @Override
    public PortraitDao portraitDao() {
        // Once the DAO exists, this fast path skips the lock; the second check under the lock
        // stops two racing threads from each building a DAO.
        if (portraitDao != null) {
            return portraitDao;
        }
        synchronized (this) {
            if (portraitDao == null) {
                portraitDao = new PortraitDaoImpl(this);
            }
            return portraitDao;
        }
    }
}
