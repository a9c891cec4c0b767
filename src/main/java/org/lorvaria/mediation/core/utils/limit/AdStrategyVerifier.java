/*
 * Filters an ad load request in place, dropping any ad source that the SIM-state check flags or
 * the ad policy manager blocks. verify first prunes the channel spec list. It then walks the
 * nested ad plan (parallel groups holding sequences, which hold ad lists), dropping null entries,
 * intercepted ads and every container left empty. Each removed spec or ad is reported through the
 * caller's callbacks. The result says whether any of the plan survives, and when logging is on,
 * each pruned group and an empty plan are logged as events. The SIM check intercepts a source only
 * when the no-SIM switch and that source's own switch are on and no SIM card is detected.
 */
package org.lorvaria.mediation.core.utils.limit;

import androidx.core.util.Consumer;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import quasano.AdStrategy;
import quasano.AdPolicyManager;
import quasano.AdInfo;
import quasano.AdGroupItem;
import quasano.BidderSpec;
import quasano.AdLoadRequest;
import quasano.AdEventLogger;
import quasano.AppContext;
import quasano.SimCardUtils;

/**
 * <pre>
 * {@link #verify(AdLoadRequest, Consumer, Consumer)} 用来核实广告策略：
 *
 * 1. 如果配置项 anti_fraud_no_sim 打开状态
 * 2. 并且对应广告源的开关打开
 * 3. 并且没有SIM卡插入
 * 或者广告源被 AdPolicyManager 拦截，则剔除对应的广告策略
 *
 * </pre>
 */
public class AdStrategyVerifier {

    // region i/verify
    public static boolean verify(
            final AdLoadRequest loadRequest,
            final Consumer<AdInfo> onRemoveAdInfo,
            final Consumer<BidderSpec> onRemoveChannelSpec
    ) {
        // 0. check
        if (onRemoveAdInfo == null) {
            // Fails before any list is changed, so a missing ad callback cannot leave the request
            // half filtered.
            throw new NullPointerException();
        }

        // 1. for channel strategy
        final Optional<List<BidderSpec>> channelSpecListOption = loadRequest.getChannelSpecs();
        if (channelSpecListOption.isPresent()) {
            removeMatching(channelSpecListOption.get(), new Predicate<BidderSpec>() {
                @Override
                public boolean apply(BidderSpec channelSpec) {
                    return notifyIfIntercepted(onRemoveChannelSpec, channelSpec);
                }
            });
        }

        // 2. for ad plan
        final List<List<AdGroupItem>> adPlanOption = loadRequest.getAdPlan();
        // A null or empty plan returns false without being touched, logged as missing before
        // verification.
        if (adPlanOption == null || adPlanOption.isEmpty()) {

            if (AntiFraudConfig.getInstance().isLogEnabled()) {
                final AdStrategy adStrategy = loadRequest.adStrategy;
                new AdEventLogger()
                        .setName("HulkStrategyWatcher")
                        .setAction("MissAdOrderBeforeVerify")
                        .setCategory(loadRequest.getUnitId())
                        .setExtra(loadRequest.getRequestId())
                        .setResult(adStrategy == null ? null : adStrategy.toString())
                        .setFromSource(loadRequest.getPositionId().orNull())
                        .setTarget(loadRequest.getPositionId().orNull())
                        .build().log();
            }

            return false;
        }

        // Removals go through the iterator, so the plan's lists must support Iterator.remove. A
        // fixed-size or unmodifiable list throws UnsupportedOperationException once anything is
        // dropped.
        final Iterator<List<AdGroupItem>> adPlanIterator = adPlanOption.iterator();
        while (adPlanIterator.hasNext()) {
            List<AdGroupItem> parallelList = adPlanIterator.next();
            if (parallelList == null) {

                adPlanIterator.remove();

                if (AntiFraudConfig.getInstance().isLogEnabled()) {
                    new AdEventLogger()
                            .setName("HulkStrategyWatcher")
                            .setAction("RemoveParallel_1")
                            .setCategory(loadRequest.getUnitId())
                            .setExtra(loadRequest.getRequestId())
                            .setFromSource(loadRequest.getPositionId().orNull())
                            .setTarget(loadRequest.getPositionId().orNull())
                            .build().log();
                }

                continue;
            }

            // Null sequences are dropped before the sequence loop, so requireNonNull below cannot
            // throw. A group holding only nulls is removed here, logged as RemoveParallel_2.
            removeMatching(parallelList, Predicates.isNull());
            if (parallelList.isEmpty()) {
                adPlanIterator.remove();

                if (AntiFraudConfig.getInstance().isLogEnabled()) {
                    new AdEventLogger()
                            .setName("HulkStrategyWatcher")
                            .setAction("RemoveParallel_2")
                            .setCategory(loadRequest.getUnitId())
                            .setExtra(loadRequest.getRequestId())
                            .setFromSource(loadRequest.getPositionId().orNull())
                            .setTarget(loadRequest.getPositionId().orNull())
                            .build().log();
                }

                continue;
            }

            final Iterator<AdGroupItem> sequenceIterator = parallelList.iterator();
            while (sequenceIterator.hasNext()) {
                final AdGroupItem sequence = sequenceIterator.next();

                // A sequence with a null or emptied ad list is removed from its group without a
                // log event, unlike whole groups.
                final List<AdInfo> adList = Objects.requireNonNull(sequence).getAdList();
                if (adList == null) {

                    sequenceIterator.remove();

                    continue;
                }

                removeMatching(adList, Predicates.isNull());
                if (adList.isEmpty()) {
                    sequenceIterator.remove();

                    continue;
                }
                // The predicate fetches the SIM state anew for each ad. The policy manager is
                // asked only when the SIM check does not intercept, and onRemoveAdInfo fires once
                // per ad actually removed. Example: ads tagged A and B with only A blocked leave
                // [B] and one callback, for A.
                removeMatching(adList, new Predicate<AdInfo>() {
                    @Override
                    public boolean apply(AdInfo adInfo) {

                        Objects.requireNonNull(adInfo);

                        final boolean intercepted = getSimCardState().shouldInterceptAdRequest(adInfo.getSourceTag(), "AdStrategyVerifier#verify")
                                || AdPolicyManager.getInstance(AppContext.getContext()).shouldBlock(adInfo.getSourceTag(), "AdStrategyVerifier#verify");

                        if (intercepted) {
                            onRemoveAdInfo.accept(adInfo);
                        }

                        return intercepted;
                    }
                });
                if (adList.isEmpty()) {
                    sequenceIterator.remove();

                    continue;
                }
            }

            // A group emptied by the ad filter is dropped here, logged as RemoveParallel_3.
            if (parallelList.isEmpty()) {
                adPlanIterator.remove();

                if (AntiFraudConfig.getInstance().isLogEnabled()) {
                    new AdEventLogger()
                            .setName("HulkStrategyWatcher")
                            .setAction("RemoveParallel_3")
                            .setCategory(loadRequest.getUnitId())
                            .setExtra(loadRequest.getRequestId())
                            .setFromSource(loadRequest.getPositionId().orNull())
                            .setTarget(loadRequest.getPositionId().orNull())
                            .build().log();
                }
            }
        }

        // False when every group was pruned; the request's lists stay changed either way.
        if (adPlanOption.isEmpty()) {

            if (AntiFraudConfig.getInstance().isLogEnabled()) {
                new AdEventLogger()
                        .setName("HulkStrategyWatcher")
                        .setAction("MissAdOrderAfterVerify")
                        .setCategory(loadRequest.getUnitId())
                        .setExtra(loadRequest.getRequestId())
                        .setFromSource(loadRequest.getPositionId().orNull())
                        .setTarget(loadRequest.getPositionId().orNull())
                        .build().log();
            }

            return false;
        }

        return true;
    }

    /**
     * Same interception test as for ads, applied to a channel spec; an intercepted spec goes to
     * the callback before removeMatching drops it.
     */
    private static boolean notifyIfIntercepted(Consumer<BidderSpec> callback, BidderSpec channelSpec) {

        final boolean intercepted = getSimCardState().shouldInterceptAdRequest(channelSpec.getSourceTag(), "AdStrategyVerifier#verify")
                || AdPolicyManager.getInstance(AppContext.getContext()).shouldBlock(channelSpec.getSourceTag(), "AdStrategyVerifier#verify");

        if (intercepted) {
            callback.accept(channelSpec);
        }

        return intercepted;
    }

    /**
     * Removes, in one pass, each element the predicate accepts, changing the collection in place.
     * A null collection or predicate throws NullPointerException.
     */
    private static <T> void removeMatching(Collection<? extends T> removeFrom, Predicate<? super T> predicate) {

        Objects.requireNonNull(removeFrom);
        Objects.requireNonNull(predicate);

        final Iterator<? extends T> each = removeFrom.iterator();
        while (each.hasNext()) {
            if (predicate.apply(each.next())) {
                each.remove();
            }
        }
    }

    /**
     * Queries the device on every call, with no caching.
     */
    public static SimCardState getSimCardState() {

        if (SimCardUtils.hasSimCard(AppContext.getContext())) {
            return SimCardState.PLUG_IN;
        }

        return SimCardState.NOT_PLUG_IN;
    }

    // region i/SimCardFilter
    public enum SimCardState {
        /**
         * The interception answer depends on the constant it is asked on: it is true only for
         * NOT_PLUG_IN.
         */
        PLUG_IN,
        NOT_PLUG_IN;

        public final boolean shouldInterceptAdRequest(String code) {
            return shouldInterceptAdRequest(code, null);
        }

        public final boolean shouldInterceptAdRequest(String code, String msg) {

            // After deciding, and only when logging is on, logs the code, the caller's tag, the
            // raw config and the device's SIM state. That state is freshly queried and may differ
            // from the receiver constant. The decision is returned unchanged.
            final boolean should = _shouldInterceptAdRequest(code);

            if (AntiFraudConfig.getInstance().isLogEnabled()) {
                new AdEventLogger()
                        .setName("HulkNoSimCardFilter")
                        .setAction("shouldIntercept:" + should)
                        .setTarget(code)
                        .setFromSource(msg)
                        .setExtra(AntiFraudConfig.describeConfig())
                        .setResult(getSimCardState().name())
                        .setCategory(AppContext.getChannelId())
                        .build().log();
            }

            return should;
        }

        /**
         * True only when the no-SIM switch is on, the code is one of the four handled tags with
         * its own switch on, and the receiver is NOT_PLUG_IN. A null code becomes "" and, like any
         * unknown tag, falls through to false. Example: code "bd" with both switches on gives true
         * on NOT_PLUG_IN and false on PLUG_IN.
         */
        private boolean _shouldInterceptAdRequest(String code) {

            if (AntiFraudConfig.getInstance().isAntiFraudNoSim()) {

                switch (Strings.nullToEmpty(code)) {
                    case "pl":
                        if (AntiFraudConfig.getInstance().isToutiaoEnabled()) {
                            return NOT_PLUG_IN == this;
                        }
                        break;
                    case "bd":
                        if (AntiFraudConfig.getInstance().isBaiduEnabled()) {
                            return NOT_PLUG_IN == this;
                        }
                        break;
                    case "kw":
                        if (AntiFraudConfig.getInstance().isKuaishouEnabled()) {
                            return NOT_PLUG_IN == this;
                        }
                        break;
                    case "tx":
                        if (AntiFraudConfig.getInstance().isGdtEnabled()) {
                            return NOT_PLUG_IN == this;
                        }
                        break;
                }
            }

            return false;
        }
    }

    /**
     * Stateless: each getter reads a_f_s_s_c.prop anew, so a config change applies on the next
     * call, and any value other than "true" in any case reads as false.
     */
    static class AntiFraudConfig {
        private AntiFraudConfig() {
        }

        static AntiFraudConfig getInstance() {
            return ConfigHolder.INSTANCE;
        }
        static final class ConfigHolder {
            private static final AntiFraudConfig INSTANCE = new AntiFraudConfig();
        }

        // region i/config
        boolean isLogEnabled() {
            return Boolean.parseBoolean(AppContext.getConfig("a_f_s_s_c.prop", "log_enable", Boolean.TRUE.toString()));
        }
        boolean isAntiFraudNoSim() {
            // Unset means off when the app's channel id is "100000" and on for every other
            // channel; an explicit value overrides both.
            return Boolean.parseBoolean(AppContext.getConfig("a_f_s_s_c.prop", "anti_fraud_no_sim", ("100000".equals(AppContext.getChannelId()) ? Boolean.FALSE : Boolean.TRUE).toString()));
        }
        /**
         * Per-source switches used by _shouldInterceptAdRequest; when unset, this one and the next
         * default to on, the last two to off.
         */
        boolean isToutiaoEnabled() {
            return Boolean.parseBoolean(AppContext.getConfig("a_f_s_s_c.prop", "toutiao_enable", Boolean.TRUE.toString()));
        }
        boolean isBaiduEnabled() {
            return Boolean.parseBoolean(AppContext.getConfig("a_f_s_s_c.prop", "baidu_enable", Boolean.TRUE.toString()));
        }
        boolean isKuaishouEnabled() {
            return Boolean.parseBoolean(AppContext.getConfig("a_f_s_s_c.prop", "kuaishou_enable", Boolean.FALSE.toString()));
        }
        boolean isGdtEnabled() {
            return Boolean.parseBoolean(AppContext.getConfig("a_f_s_s_c.prop", "gdt_enable", Boolean.FALSE.toString()));
        }
        public static String describeConfig() {
            // Uses "-1" as the fallback instead of the getters' defaults, so a logged line tells
            // unset keys apart from explicit values.
            return "" +
                    "anti_fraud_no_sim:" + AppContext.getConfig("a_f_s_s_c.prop", "anti_fraud_no_sim", "-1") + ";" +
                    "toutiao_enable:" + AppContext.getConfig("a_f_s_s_c.prop", "toutiao_enable", "-1") + ";" +
                    "baidu_enable:" + AppContext.getConfig("a_f_s_s_c.prop", "baidu_enable", "-1") + ";" +
                    "kuaishou_enable:" + AppContext.getConfig("a_f_s_s_c.prop", "kuaishou_enable", "-1") + ";" +
                    "gdt_enable:" + AppContext.getConfig("a_f_s_s_c.prop", "gdt_enable", "-1") + ";" +
                    "log_enable:" + AppContext.getConfig("a_f_s_s_c.prop", "log_enable", "-1") + ";"
                    ;
        }
        // endregion
    }
}
