/*
 * Supplies the template page's settings through a single TemplateManager reached by
 * Companion.getInstance(); each getCurrentConfig call reads template.prop again and builds a new
 * TemplateConfig.
 */
package com.belsaren.picku.free.template;

import quasano.AppContext;

/**
 * Gives the template page's current settings, read from template.prop.
 */
public final class TemplateManager {
    public static final Companion Companion = new Companion();

    private static final TemplateManager INSTANCE = new TemplateManager();

    private TemplateManager() {
    }

    public TemplateConfig getCurrentConfig() {
        // parseBoolean is true only for "true" in any letter case, so a missing key (default
        // "false") or any other text shows the recommendations.
        return new TemplateConfig(Boolean.parseBoolean(AppContext.getConfig("template.prop", "recommend_hidden", "false")));
    }

    public static final class Companion {
        private Companion() {
        }

        public TemplateManager getInstance() {
            return INSTANCE;
        }
    }
}
