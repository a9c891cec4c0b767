package com.belsaren.picku.free.template;

import quasano.AppContext;

/**
 * Whether the home shows its discover tab ("discover_tab_enable" in template.prop).
 */
public final class TemplateTabConfig {
    private TemplateTabConfig() {
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(AppContext.getConfig("template.prop", "discover_tab_enable", "true"));
    }
}
