/*
 * Marks resources as locked by storing their ids, and reports whether an id is locked, using the
 * shared ResourceDataBase. Lookups run synchronously on the caller's thread. The lock calls hand
 * their inserts to a Bolts background task and return at once, so an isResourceLocked call made
 * right after may not see the new lock yet.
 */
package com.belsaren.picku.free.resource.database;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceLocks {
    public static final boolean isResourceLocked(String resourceId) {
        Intrinsics.checkNotNullParameter(resourceId, "resourceId");
        boolean result = false;
        boolean empty = TextUtils.isEmpty((CharSequence)resourceId);
        // An empty id is never locked and skips the database entirely.
        if (empty) {
            return false;
        } else {
            try {
                ResourceLockInfo lockInfo;
                ResourceDataBase.Companion companion = ResourceDataBase.Companion;
                Context context = quasano.AppContext.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getGlobalContext()");
                lockInfo = companion.getDatabase(context).resourceLockDao().findByResourceId(resourceId);
                // Any stored row for the id counts as locked. A database failure is caught and
                // reported as not locked.
                if (lockInfo != null) {
                    result = true;
                }
            } catch (Exception e) {
                return result;
            }

            return result;
        }
    }

    public static final void lockResource(String resourceId) {
        Intrinsics.checkNotNullParameter(resourceId, "resourceId");
        // The call returns before the insert runs, and insertLock swallows any failure, so the
        // caller never learns whether the lock was stored.
        Task.callInBackground((() -> {
            return insertLock(resourceId);
        }));
    }

    private static Unit insertLock(String resourceId) {
        Intrinsics.checkNotNullParameter(resourceId, "$resourceId");

        try {
            ResourceDataBase.Companion companion = ResourceDataBase.Companion;
            Context context = quasano.AppContext.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getGlobalContext()");
            companion.getDatabase(context).resourceLockDao().insert(new ResourceLockInfo(resourceId));
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }

    public static final void lockResources(List<String> resourceIdList) {
        Intrinsics.checkNotNullParameter(resourceIdList, "resourceIdList");
        Task.callInBackground(() -> {
            return insertLocks(resourceIdList);
        });
    }

    /**
     * Each id is inserted in its own transaction through dao.insert. If one insert fails, the
     * exception ends the loop: the ids before it stay stored and the rest are skipped.
     */
    private static final Unit insertLocks(List resourceIdList) {
        Intrinsics.checkNotNullParameter(resourceIdList, "$resourceIdList");

        try {
            ResourceDataBase.Companion companion = ResourceDataBase.Companion;
            Context context = quasano.AppContext.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getGlobalContext()");
            ResourceLockDao dao = companion.getDatabase(context).resourceLockDao();
            Iterator iterator = resourceIdList.iterator();

            while(iterator.hasNext()) {
                String resourceId = (String)iterator.next();
                dao.insert(new ResourceLockInfo(resourceId));
            }
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}
