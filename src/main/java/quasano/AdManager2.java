package quasano;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.lorvaria.mediation.core.AdSwitch;
import org.lorvaria.mediation.core.AdapterRegistry;
import org.lorvaria.mediation.core.utils.limit.AdRequestLimiter;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;

/**
 * The mediation layer's settings and gate: each unit's plan from {@code hulk_ad_strategy.prop}, the
 * bidding settings, and the switch, hourly cap and source checks a load must pass.
 * <p>
 * A plan is {@code <unitId>=pool;pool...}, a pool {@code item|item...}, an item
 * {@code source,source...} (one is picked), a source {@code parseTag:placementId[:price]}; the
 * bidding channels are {@code <unitId>.bidding=parseTag:placementId,...}. Parse tags name the
 * registered adapters.
 */
public class AdManager2 {

    private static final String TAG = "AdManager2";
    private static final String CONFIG_FILE = "hulk_ad_strategy.prop";
    private static volatile AdManager2 instance;

    private final SequenceManager sequenceManager = new SequenceManager();

    private AdManager2() {
    }

    public static AdManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager2.class) {
                if (instance == null) {
                    instance = new AdManager2();
                }
            }
        }
        return instance;
    }

    public SequenceManager getSequenceManager() {
        return sequenceManager;
    }

    /** Share of uninsured bidding rounds that wait for the best-weighted source: 1 always waits. */
    public double getRandomRatio() {
        try {
            return Double.parseDouble(AppContext.getConfig(CONFIG_FILE, "bidding_default_ratio", "1"));
        } catch (NumberFormatException e) {
            return 1d;
        }
    }

    /** Milliseconds an uninsured bidding round waits. */
    public long getBiddingTimeout() {
        try {
            return Long.parseLong(AppContext.getConfig(CONFIG_FILE, "bidding_timeout_ms", "3000"));
        } catch (NumberFormatException e) {
            return 3000L;
        }
    }

    /** The unit's plan and bidding channels from the settings. */
    public AdLoadRequest buildLoadRequest(String unitId, AdStrategyProvider type) {
        String plan = AppContext.getConfig(CONFIG_FILE, unitId, "");
        List<List<AdGroupItem>> pools = new ArrayList<>();
        for (String pool : split(plan, ";")) {
            List<AdGroupItem> items = new ArrayList<>();
            for (String item : split(pool, "\\|")) {
                List<AdInfo> sources = new ArrayList<>();
                for (String source : split(item, ",")) {
                    String[] parts = source.split(":");
                    if (parts.length < 2) {
                        continue;
                    }
                    int price = parts.length > 2 ? parseInt(parts[2]) : 0;
                    sources.add(new AdInfo(unitId, parts[1].trim(), AdapterRegistry.getSourceTag(parts[0].trim()),
                            parts[0].trim(), AdapterRegistry.getClassName(parts[0].trim()), type, price, price));
                }
                if (!sources.isEmpty()) {
                    items.add(new AdGroupItem(sources));
                }
            }
            if (!items.isEmpty()) {
                pools.add(items);
            }
        }
        List<BidderSpec> bidders = new ArrayList<>();
        for (String channel : split(AppContext.getConfig(CONFIG_FILE, unitId + ".bidding", ""), ",")) {
            String[] parts = channel.split(":");
            if (parts.length >= 2) {
                String parseTag = parts[0].trim();
                bidders.add(new BidderSpec(unitId, parts[1].trim(), AdapterRegistry.getSourceTag(parseTag),
                        parseTag, AdapterRegistry.getClassName(parseTag)));
            }
        }
        AdLoadRequest request = new AdLoadRequest(UUID.randomUUID().toString(), unitId, unitId,
                new AdStrategy(unitId, plan), pools, bidders);
        request.setRequestType(type);
        request.setStartTime(SystemClock.elapsedRealtime());
        return request;
    }

    /**
     * Null when the load may go on; otherwise the error that refuses it: ads switched off, the
     * hour's request cap reached, or no source left once blocked sources are dropped from the plan.
     * An allowed load counts against the hour's cap.
     */
    public AdError3 checkRequest(AdLoadRequest request, String scene) {
        if (AdSwitch.getState(scene) != AdSwitch.State.ON) {
            return new AdError3(AdErrorCode.AD_SWITCH_OFF.code, AdErrorCode.AD_SWITCH_OFF.message);
        }
        if (AdRequestLimiter.getRemainingCount() <= 0) {
            return new AdError3(AdErrorCode.REQUEST_LIMITED.code, AdErrorCode.REQUEST_LIMITED.message);
        }
        boolean verified = AdStrategyVerifier.verify(request,
                adInfo -> logRemoved(adInfo.getSourceTag(), adInfo.getPlacementId()),
                spec -> logRemoved(spec.getSourceTag(), request.getUnitId()));
        if (!verified) {
            return new AdError3(AdErrorCode.STRATEGY_EMPTY.code, AdErrorCode.STRATEGY_EMPTY.message);
        }
        AdRequestLimiter.recordRequest();
        return null;
    }

    private static void logRemoved(String sourceTag, String id) {
        // The blocked-source log is capped per day.
        if (!DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
            Log.i(TAG, "source " + sourceTag + " dropped: " + id);
        }
    }

    private static List<String> split(String value, String regex) {
        if (TextUtils.isEmpty(value)) {
            return Collections.emptyList();
        }
        List<String> parts = new ArrayList<>();
        for (String part : value.split(regex)) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Gives each load the order its pools are tried in. */
    public static class SequenceManager {
        public SequenceStrategy getSequenceStrategy() {
            return new IndexSequenceStrategy();
        }
    }
}
