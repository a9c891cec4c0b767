package com.belsaren.picku.free.template;

/**
 * The settings of the home's template page.
 */
public final class TemplateConfig {
    private final boolean recommendHidden;

    public TemplateConfig(boolean recommendHidden) {
        this.recommendHidden = recommendHidden;
    }

    /** True when the template page hides the app recommendations. */
    public boolean isRecommendHidden() {
        return recommendHidden;
    }
}
