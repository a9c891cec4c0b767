/*
 * Keeps a semicolon-separated list of shared items in preferences and shows a share dialog that
 * records an item once sharing succeeds. getShares parses the stored string, addShare rewrites it
 * with one more entry, and containsShare looks for an exact match. A single instance is created
 * lazily through getInstance.
 */
package quasano;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class ShareManager {
    private static volatile ShareManager instance = null;

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                // Re-checked under the lock so threads racing past the first check build only one
                // instance; volatile makes the finished object visible to other threads.
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    private ShareManager() {
    }

    public void addShare(final String share) {
        if (TextUtils.isEmpty(share)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // getShares reads preferences on each call. Existing entries are written back with their
        // separators, so a stored "a;b;" plus "c" becomes "a;b;c;". No duplicate check is made, so
        // adding an existing entry stores it twice.
        if (getShares() != null) {
            List<String> shares = Arrays.asList(getShares().clone());
            if (shares != null && shares.size() != 0) {
                for (int i = 0; i < shares.size(); i++) {
                    builder.append(shares.get(i)).append(";");
                }
            }
        }
        builder.append(share).append(";");
        Prefs.putString(AppContext.getContext(), "dialog_control", "share_list", builder.toString());
    }

    public String[] getShares() {
        String shares = Prefs.getString(AppContext.getContext(), "dialog_control", "share_list", "");
        if (TextUtils.isEmpty(shares)) {
            return null;
        } else {
            // String.split drops trailing empty strings, so the trailing ';' written by addShare
            // yields no empty entry.
            return shares.split(";");
        }
    }

    public boolean containsShare(String share) {
        if (TextUtils.isEmpty(share)) {
            return false;
        }
        if (getShares() == null) {
            return false;
        }
        List<String> shares = Arrays.asList(getShares().clone());
        if (shares.size() == 0) {
            return false;
        }
        for (int i = 0; i < shares.size(); i++) {
            if (shares.get(i).equals(share)) {
                return true;
            }
        }
        return false;
    }

    public void showShareDialog(final Context context, final ShareDialog.ShareListener listener, final String share) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(share)) {
            return;
        }
        final ShareDialog dialog = new ShareDialog(context, new ShareDialog.ShareListener() {
            @Override
            public void onShareResult(boolean state) {
                // Only a successful share is recorded, and it is stored before the caller's
                // listener receives the result.
                if (state) {
                    addShare(share);
                }
                listener.onShareResult(state);
            }
        });
        dialog.show();
    }
}
