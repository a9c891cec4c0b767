/*
 * Copies the displayed eCPM data of a GroMore ad onto a mediation ad parameter, and sends an event
 * whenever an input or the eCPM info is missing. updateAdParameter is the entry point.
 * getStackTrace supplies the current call stack as the detail of the null-argument event.
 */
package org.lorvaria.mediation.gromore.adapter.util;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.Arrays;

import quasano.EventLogBuilder;
import quasano.ArrayConverter;

import org.lorvaria.mediation.core.base.AdModel;
import org.lorvaria.mediation.core.base.BaseAdParameter;
import org.lorvaria.mediation.gromore.adapter.IGroMoreAdInfo;

public class GroMoreUtil {

    private static final String TAG = "Hulk.GroMoreUtil";

    /**
     * 通过IGroMoreAdInfo对广告参数进行赋值更新
     */
    public static void updateAdParameter(BaseAdParameter adParameter, IGroMoreAdInfo iGroMoreAdInfo) {
        // When either argument is null, an event is sent and the method returns before anything is
        // changed, so adModel keeps its previous value.
        if (adParameter == null || iGroMoreAdInfo == null) {
            new EventLogBuilder()
                    .setName("HulkGromoreUpdateAdParameter")
                    .setType("FailedToGetAdShowEcpm")
                    .setMessage("InvokeParameterIsNull")
                    .setDetail(getStackTrace())
                    .build()
                    .send();
            return;
        }
        // This is set before the eCPM lookup, so adModel becomes binding even when getShowEcpm
        // returns null and ecpm and realSourceTag stay unchanged.
        adParameter.adModel = AdModel.MODEL_BINDING;
        GMAdEcpmInfo gmAdEcpmInfo = iGroMoreAdInfo.getShowEcpm();
        // Only logs and does not return; the null check below then skips the copy.
        if (gmAdEcpmInfo == null) {
            new EventLogBuilder()
                    .setName("gromore_bidding_failed")
                    .setType("FailedToGetAdShowEcpm")
                    .setPositionId(adParameter.adPositionId)
                    .setDetail(adParameter.realPlacementId)
                    .setSessionId(adParameter.sessionId)
                    .setMessage("AdEcpmInfoIsNull")
                    .setExtra(Boolean.toString(iGroMoreAdInfo.isHulkAdDestroyed()))
                    .build()
                    .send();
        }
        if(gmAdEcpmInfo != null) {
            adParameter.realSourceTag = gmAdEcpmInfo.getAdNetworkRitId();
            try {
                // The price text is parsed as a double and then cast to int, which truncates:
                // "12.9" gives 12. Null or non-numeric text throws and is caught. In that case
                // ecpm keeps its old value, although realSourceTag was already updated.
                adParameter.ecpm = (int) Double.parseDouble(gmAdEcpmInfo.getPreEcpm());
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Returns "" when there is no thread or no stack; otherwise Arrays.toString joins the frames
     * as "[frame1, frame2, ...]".
     */
    private static String getStackTrace() {
        Thread thread = Thread.currentThread();
        if (thread == null) {
            return "";
        }
        StackTraceElement[] elements = thread.getStackTrace();
        if (ArrayConverter.isEmpty(elements)) {
            return "";
        }
        return Arrays.toString(elements);
    }
}
