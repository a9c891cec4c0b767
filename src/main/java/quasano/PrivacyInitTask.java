package quasano;

import com.fennomex.camera.account.AccountHelper;

/**
 * Work each process does once the user has agreed to the privacy terms: it reads the signed-in
 * account.
 */
public final class PrivacyInitTask {

    private PrivacyInitTask() {
    }

    public static void run() {
        if (AppContext.getContext() != null) {
            AccountHelper.start();
        }
    }
}
