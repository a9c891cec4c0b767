package quasano;

import android.text.TextUtils;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

/**
 * An adapter may load only when it names its source.
 */
public final class AdapterValidator {

    private AdapterValidator() {
    }

    public static boolean isValid(BaseCustomNetWork<?, ?> adapter) {
        return !TextUtils.isEmpty(adapter.getSourceTag()) && !TextUtils.isEmpty(adapter.getSourceParseTag());
    }
}
