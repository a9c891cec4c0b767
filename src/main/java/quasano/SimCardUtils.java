package quasano;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM card state of the device.
 */
public class SimCardUtils {

    /**
     * True when a SIM card is inserted and ready.
     */
    public static boolean hasSimCard(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
