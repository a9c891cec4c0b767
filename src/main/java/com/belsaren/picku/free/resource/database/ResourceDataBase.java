/*
 * Gives one process-wide Room database, in the file "pku-resource-db", that holds resource lock
 * rows through ResourceLockDao. Companion.getDatabase builds it lazily under a lock and caches it
 * in a volatile static field that later calls read.
 */
package com.belsaren.picku.free.resource.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ResourceDataBase extends RoomDatabase {
    private static volatile ResourceDataBase instance;

    public static final Companion Companion = new Companion(null);

    public abstract ResourceLockDao resourceLockDao();

    public static final void setInstance(ResourceDataBase instance) {
        ResourceDataBase.instance = instance;
    }

    public static ResourceDataBase getInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ResourceDataBase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            ResourceDataBase tempInstance = getInstance();

            if (tempInstance != null) {
                return tempInstance;
            }

            // The check is repeated inside the lock, so threads that race past the first null
            // check all share the one instance that gets built.
            synchronized(this) {
                tempInstance = getInstance();
                if (tempInstance != null) {
                    return tempInstance;
                }

                ResourceDataBase instance = buildDatabase(context);
                ResourceDataBase.setInstance(instance);
                return instance;
            }
        }

        private ResourceDataBase buildDatabase(Context context) {
            // allowMainThreadQueries lets ResourceLocks.isResourceLocked query on whatever thread
            // calls it, including the main thread, where Room would otherwise throw.
            return Room.databaseBuilder(context.getApplicationContext(), ResourceDataBase.class, "pku-resource-db").allowMainThreadQueries().build();
        }


    }
}
