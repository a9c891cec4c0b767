/*
 * Maps an ActivityType to the Activity class that displays that kind of ad. It prefers an alias
 * subclass from AliasActivityCollector and falls back to the matching default inland activity. It
 * then logs the chosen class name under the type's tag.
 */
package quasano;

import org.lorvaria.mediation.alias.AliasActivityCollector;
import org.inland.mediation.activity.InlandInterActivity;
import org.inland.mediation.activity.InlandNatActivity;
import org.inland.mediation.activity.InlandSplActivity;

/**
 * to get the final activity for advertisement display.
 */
public class ActivityResolver {
    /**
     * Prefers a registered alias subclass over the default activity of the type.
     */
    public static Class<?> getActivity(ActivityType type) {
        Class<?> activity;
        // Each case uses the collector's result when one is present, otherwise the default class
        // after or.
        switch (type) {
            case TYPE_NATIVE:
                activity = AliasActivityCollector.subClassOfInlandNatActivity().or(InlandNatActivity.class);
                break;
            case TYPE_INTERSTITIAL:
                activity = AliasActivityCollector.subClassOfInlandInterActivity().or(InlandInterActivity.class);
                break;
            case TYPE_SPLASH:
                activity = AliasActivityCollector.subClassOfInlandSplActivity().or(InlandSplActivity.class);
                break;
            // Unreachable with the three current constants; a constant added to ActivityType
            // without a case here throws.
            default: throw new IllegalArgumentException("Unknown HulkActivityType: " + type);
        }

        // Logging follows resolution, so the event records the class actually returned, e.g. type
        // tag NATIVE together with the alias subclass name when one was found.
        new AdEventLogger().setCategory("HulkAlias").setAction("getActivity").setType(type.tag)
                .setName(activity.getName()).build().log();

        return activity;
    }
}
