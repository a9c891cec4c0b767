/*
 * Implements ResourceLockDao on Room. insert writes one ResourceLockInfo inside a transaction.
 * findByResourceId runs a parameterised select and maps the first matching row, if there is one,
 * back to an object.
 */
package com.belsaren.picku.free.resource.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ResourceLockDaoImpl implements ResourceLockDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ResourceLockInfo> insertionAdapter;

    public ResourceLockDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ResourceLockInfo>(database) {
            @Override
            public String createQuery() {
                // A zero id is bound through nullif as NULL, leaving the key to the database. A
                // row with an existing key is replaced.
                return "INSERT OR REPLACE INTO `resource_lock_info` (`id`,`resource_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement suppstmt, ResourceLockInfo resourceLockInfo) {
                suppstmt.bindLong(1, resourceLockInfo.getId());
                if (resourceLockInfo.getResourceId() == null) {
                    suppstmt.bindNull(2);
                } else {
                    suppstmt.bindString(2, resourceLockInfo.getResourceId());
                }
            }
        };
    }

    @Override
    public void insert(ResourceLockInfo resourceLockInfo) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // If the insert throws, the success mark is never set, so endTransaction rolls the
            // write back before the exception propagates.
            this.insertionAdapter.insert(resourceLockInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public ResourceLockInfo findByResourceId(String resourceId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from resource_lock_info where resource_id = ?", 1);
        // A null id binds NULL, and "resource_id = NULL" matches no row in SQL, so the lookup then
        // returns null.
        if (resourceId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, resourceId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        ResourceLockInfo lockInfo;
        try {
            int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnResourceId = CursorUtil.getColumnIndexOrThrow(cursor, "resource_id");
            ResourceLockInfo result = null;
            // Only the first matching row is read; if the same resource id was stored more than
            // once, the other rows are ignored. When nothing matches, the method returns null.
            if (cursor.moveToFirst()) {
                long id;
                String resourceIdTmp;
                id = cursor.getLong(columnId);
                resourceIdTmp = cursor.isNull(columnResourceId) ? null : cursor.getString(columnResourceId);

                result = new ResourceLockInfo(id, resourceIdTmp);
            }

            lockInfo = result;
        } finally {
            // These are freed in finally, so the cursor and the pooled query are returned even
            // when a column lookup throws.
            cursor.close();
            query.release();
        }

        return lockInfo;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
