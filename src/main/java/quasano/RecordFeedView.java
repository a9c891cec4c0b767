/*
 * View contract that is told when an edit record is added or changed, with heavy passed along on
 * changes. RecordFeedDefaults.applyDefault has an empty body beyond its two non-null checks.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;

public interface RecordFeedView extends BaseView, RecordCallbacks {

    void onRecordAdded(EditRecord record);

    void onRecordChanged(EditRecord record, boolean heavy);

    final class RecordFeedDefaults {

        public static void applyDefault(RecordFeedView _this, EditRecord record) {
            Intrinsics.checkNotNullParameter(_this, "this");
            Intrinsics.checkNotNullParameter(record, "record");
        }
    }
}
