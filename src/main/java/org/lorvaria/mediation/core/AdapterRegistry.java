/*
 * Keeps three static maps that link a network's parse tag, source tag and full class name;
 * register fills them and three lookups read them. ConcurrentHashMap allows concurrent use but
 * rejects nulls, so register throws NullPointerException if any of the three strings is null.
 */
package org.lorvaria.mediation.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdapterRegistry  {

    /** parseTag --> fullClassName */
    private static final Map<String, String> classNames = new ConcurrentHashMap<String, String>();
    /** parseTag --> sourceTag */
    private static final Map<String, String> sourceTags = new ConcurrentHashMap<String, String>();
    /** fullClassName --> parseTag */
    private static final Map<String, String> parseTags = new ConcurrentHashMap<String, String>();

    /**
     * A repeated parse tag or class name replaces the earlier mapping.
     */
    public static void register(Context context, String sourceTag, String sourceParseTag,
                                String fullClassName) {
        classNames.put(sourceParseTag, fullClassName);
        sourceTags.put(sourceParseTag, sourceTag);
        parseTags.put(fullClassName, sourceParseTag);
    }

    public static String getClassName(String sourceParseTag) {
        return classNames.get(sourceParseTag);
    }

    public static String getSourceTag(String sourceParseTag) {
        return sourceTags.get(sourceParseTag);
    }

    public static String getParseTag(String fullClassName) {
        return parseTags.get(fullClassName);
    }
}
