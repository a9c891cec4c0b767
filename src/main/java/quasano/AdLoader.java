/*
 * Loads an ad by creating the adapter class named in the parameter through reflection, checking
 * it, writing the adapter's source tags into the parameter and then handing the load to the
 * adapter. Each failure path reports NATIVE_ADAPTER_NOT_FOUND through the callback's onAdLoaded
 * with a null ad and false, then returns null; success records the load and returns the adapter.
 */
package quasano;

import android.content.Context;
import android.text.TextUtils;

import org.lorvaria.mediation.core.base.BaseAdParameter;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.AdLoadCallback;

public class AdLoader {


    /**
     * Returns the adapter doing the load, or null once the callback has been given the not-found
     * error.
     */
    public static BaseCustomNetWork loadAd(Context context, BaseAdParameter baseAdParameter, AdLoadCallback adLoadCallback) {

        String className;
        if (baseAdParameter != null && !TextUtils.isEmpty(baseAdParameter.className)) {
            className = baseAdParameter.className;
        } else {
            // A null parameter or empty class name gives an empty name, which Class.forName cannot
            // resolve, so it ends in the not-found error at the first catch.
            className = "";
        }

        BaseCustomNetWork baseCustomNetWork;

        try {
            baseCustomNetWork = AdapterFactory.createAdapter(className.trim());
        } catch (Exception e) {
            adLoadCallback.onAdLoaded(new AdError3(AdErrorCode.NATIVE_ADAPTER_NOT_FOUND.code, AdErrorCode.NATIVE_ADAPTER_NOT_FOUND.message), null, false);
            return null;
        }

        try {
            // A null baseAdParameter never reaches this point, as its empty name already failed
            // above; an unsupported or invalid adapter is reported without loading.
            if (baseCustomNetWork != null && baseCustomNetWork.isSupport() && AdapterValidator.isValid(baseCustomNetWork)) {

                // Tags are written before loadAd starts, so they are already on the parameter the
                // adapter receives.
                baseAdParameter.sourceTag = baseCustomNetWork.getSourceTag();
                baseAdParameter.adSourceName = baseCustomNetWork.getSourceParseTag();
                baseCustomNetWork.loadAd(context.getApplicationContext(), baseAdParameter, adLoadCallback);
                AdLoadRecorder.record(baseAdParameter);
                return baseCustomNetWork;
            } else {
                adLoadCallback.onAdLoaded(new AdError3(AdErrorCode.NATIVE_ADAPTER_NOT_FOUND.code, AdErrorCode.NATIVE_ADAPTER_NOT_FOUND.message), null, false);
            }
        } catch (Exception e) {
            // Exceptions from the checks, the load or the recording are also reported as adapter
            // not found.
            adLoadCallback.onAdLoaded(new AdError3(AdErrorCode.NATIVE_ADAPTER_NOT_FOUND.code, AdErrorCode.NATIVE_ADAPTER_NOT_FOUND.message), null, false);
        }

        return null;
    }
}
