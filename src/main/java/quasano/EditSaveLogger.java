/*
 * Process-wide singleton that stages edit operations before a save and logs them afterwards.
 * Operations go into a pending list and can be removed from it by id. movePendingToSaved moves
 * them as a batch into a saved list, or addSavedOperation adds them there directly.
 * flushSavedOperations then emits one analytics event per saved operation and empties that list.
 * Both lists are static, created lazily on first use, and set back to null by clearAll.
 */
package quasano;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

public final class EditSaveLogger {
    private static final boolean DEBUG = false;

    /**
     * Null until the first addSavedOperation, or the first movePendingToSaved that finds a pending
     * list, and null again after clearAll.
     */
    private static ArrayList<EditOperation> savedOperations = null;
    /**
     * Null until the first addPendingOperation, and again after clearAll; clearPendingOperations
     * only empties it.
     */
    private static ArrayList<EditOperation> pendingOperations = null;

    public static final EditSaveLogger INSTANCE = new EditSaveLogger();
    private static final String TAG = "EditSaveLogHelper";

    private EditSaveLogger() {
    }

    /**
     * Logs in list order, then clears the same list, so a second flush without new additions logs
     * nothing.
     */
    public final void flushSavedOperations() {
        ArrayList<EditOperation> saved = savedOperations;
        if (saved == null) {
            return;
        }
        logOperations(saved);
        ArrayList<EditOperation> savedAfterLog = savedOperations;
        if (savedAfterLog != null) {
            savedAfterLog.clear();
        }
    }

    private final void logOperations(ArrayList<EditOperation> operations) {
        Iterator<EditOperation> it = operations.iterator();
        int index = 0;
        while (it.hasNext()) {
            EditOperation operation = it.next();
            // Only the operation's type and id vary between these events; every other argument is
            // fixed.
            EventLogger.logEvent("picture_edit_save", null, operation.getType(), null, null, null, null, null, null, operation.getId(), null, null, null, null, null, 32250, null);
            // DEBUG is a compile-time false, so this per-index trace never runs.
            if (DEBUG) {
                Log.d(TAG, "logOperationSingle:index = " + index + " -- " + operation);
            }
            index++;
        }
    }

    public final void addPendingOperation(EditOperation operation) {
        if (operation == null) {
            return;
        }
        if (pendingOperations == null) {
            pendingOperations = new ArrayList<>();
        }
        ArrayList<EditOperation> pending = pendingOperations;
        if (pending == null) {
            return;
        }
        pending.add(operation);
    }

    // Removes the most recently added pending operation with the given id.
    public final void removePendingOperation(String id) {
        ArrayList<EditOperation> pending;
        if (id == null || (pending = pendingOperations) == null) {
            return;
        }
        // Starting the iterator at size() makes previous() walk from tail to head; a null id or a
        // never-created list has already returned above.
        ListIterator<EditOperation> listIterator = pending.listIterator(pending.size());
        EditOperation editOperation = null;
        while (listIterator.hasPrevious()) {
            EditOperation previous = listIterator.previous();
            // An operation whose id is null never matches, because id is non-null by this point.
            if (Intrinsics.areEqual(previous.getId(), id)) {
                editOperation = previous;
                break;
            }
        }
        if (editOperation == null) {
            return;
        }
        ArrayList<EditOperation> currentPending = pendingOperations;
        if (currentPending == null) {
            return;
        }
        currentPending.remove(editOperation);
    }

    public final void clearPendingOperations() {
        ArrayList<EditOperation> pending = pendingOperations;
        if (pending != null) {
            pending.clear();
        }
    }

    public final void addSavedOperation(EditOperation operation) {
        if (operation == null) {
            return;
        }
        if (savedOperations == null) {
            savedOperations = new ArrayList<>();
        }
        ArrayList<EditOperation> saved = savedOperations;
        if (saved == null) {
            return;
        }
        saved.add(operation);
    }

    /**
     * Appends pending operations after any already saved, keeping their order, then empties
     * pending; if there is no pending list, nothing is created.
     */
    public final void movePendingToSaved() {
        ArrayList<EditOperation> pending = pendingOperations;
        if (pending != null) {
            if (savedOperations == null) {
                savedOperations = new ArrayList<>();
            }
            ArrayList<EditOperation> saved = savedOperations;
            if (saved != null) {
                saved.addAll(pending);
            }
            pending.clear();
        }
    }

    public final void clearAll() {
        ArrayList<EditOperation> saved = savedOperations;
        if (saved != null) {
            saved.clear();
        }
        // Setting the field to null after clearing means the next add starts with a fresh list.
        savedOperations = null;
        ArrayList<EditOperation> pending = pendingOperations;
        if (pending != null) {
            pending.clear();
        }
        pendingOperations = null;
    }
}
