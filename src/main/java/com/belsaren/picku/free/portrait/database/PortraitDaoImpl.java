/*
 * Implements PortraitDao on Room. Inserts and the table wipe each run inside a transaction on the
 * shared RoomDatabase, and getAll maps every portrait_bean row back into a PortraitBean. The
 * constructor builds the insertion adapter and the shared delete statement once, and every later
 * call reuses them.
 */
package com.belsaren.picku.free.portrait.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PortraitDaoImpl implements PortraitDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PortraitBean> insertionAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public PortraitDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PortraitBean>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, leaving key assignment to the database. OR
                // REPLACE overwrites any row whose key already exists.
                return "INSERT OR REPLACE INTO `portrait_bean` (`id`,`picture_id`,`picture_path`,`has_face`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement suppstmt, PortraitBean portraitBean) {
                suppstmt.bindLong(1, portraitBean.getId());
                suppstmt.bindLong(2, portraitBean.getPictureId());
                if (portraitBean.getPicturePath() == null) {
                    suppstmt.bindNull(3);
                } else {
                    suppstmt.bindString(3, portraitBean.getPicturePath());
                }

                int hasFace;
                // has_face is stored as an integer, 1 for true and 0 for false. getAll reads any
                // nonzero value back as true.
                if (portraitBean.getHasFace()) {
                    hasFace = 1;
                } else {
                    hasFace = 0;
                }

                suppstmt.bindLong(4, (long)hasFace);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from portrait_bean";
            }
        };
    }

    @Override
    public void insertAll(List<PortraitBean> portraitBeans) {
        this.database.assertNotSuspendingTransaction();
        // The whole list goes into one transaction. If any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back, so none of the beans are kept. An empty list
        // commits without writing any rows.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(portraitBeans);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction begins. It is released in
        // finally only after endTransaction, so it is handed back even when the delete fails.
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(stmt);
        }
    }

    @Override
    public List<PortraitBean> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from portrait_bean", 0);
        this.database.assertNotSuspendingTransaction();
        // The cursor and the pooled query are both freed in finally, including when a column
        // lookup throws.
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        List<PortraitBean> result;
        try {
            // getColumnIndexOrThrow fails at once if the result lacks one of these columns,
            // instead of reading from a wrong index.
            int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnPictureId = CursorUtil.getColumnIndexOrThrow(cursor, "picture_id");
            int columnPicturePath = CursorUtil.getColumnIndexOrThrow(cursor, "picture_path");
            int columnHasFace = CursorUtil.getColumnIndexOrThrow(cursor, "has_face");
            // The list is sized from the row count. An empty table yields an empty list, never
            // null.
            List<PortraitBean> list = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                long id;
                long pictureId;
                String picturePath;
                boolean hasFace;
                id = cursor.getLong(columnId);
                pictureId = cursor.getLong(columnPictureId);
                // A NULL picture_path stays null rather than becoming an empty string.
                picturePath = cursor.isNull(columnPicturePath) ? null : cursor.getString(columnPicturePath);

                int tmp = cursor.getInt(columnHasFace);
                hasFace = tmp != 0;

                PortraitBean item = new PortraitBean(id, pictureId, picturePath, hasFace);
                list.add(item);
            }
            result = list;
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    /**
     * Room asks for this list; an empty list means the entity needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
