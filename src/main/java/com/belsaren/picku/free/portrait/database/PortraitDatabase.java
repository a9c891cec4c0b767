/*
 * Gives one process-wide Room database for portraits, stored in the file "ptt-db" and exposing
 * PortraitDao. Companion.getDatabase builds it lazily on first use and caches it in the volatile
 * static field that later calls read.
 */
package com.belsaren.picku.free.portrait.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PortraitDatabase extends RoomDatabase {
    /**
     * The field is volatile, so a database published by one thread is seen fully built by other
     * threads doing the unlocked first check.
     */
    private static volatile PortraitDatabase instance;

    public static final Companion Companion = new Companion(null);

    public abstract PortraitDao portraitDao();

    public static final void setInstance(PortraitDatabase instance) {
        PortraitDatabase.instance = instance;
    }

    public static PortraitDatabase getInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PortraitDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            PortraitDatabase tempInstance = getInstance();

            if (tempInstance != null) {
                return tempInstance;
            }

            // A second check runs under the lock. If two threads both saw null at the first check,
            // only one builds a database, and the other returns that same instance.
            synchronized(this) {
                tempInstance = getInstance();
                if (tempInstance != null) {
                    return tempInstance;
                }

                PortraitDatabase instance = buildDatabase(context);
                PortraitDatabase.setInstance(instance);
                return instance;
            }
        }

        private PortraitDatabase buildDatabase(Context context) {
            // Using the application context keeps the database from holding an Activity alive.
            // This builder does not call allowMainThreadQueries, so Room rejects queries on the
            // main thread and portrait DAO calls must run in the background.
            return ((PortraitDatabase) Room.databaseBuilder(context.getApplicationContext(), PortraitDatabase.class, "ptt-db").build());
        }
    }
}
