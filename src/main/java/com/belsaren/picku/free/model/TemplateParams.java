package com.belsaren.picku.free.model;

import java.io.Serializable;

/**
 * The template statistics handed to the editor as an intent extra: where the edit started (page
 * and feature).
 */
public class TemplateParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fromSource;
    public String functionType;

    public TemplateParams() {
    }

    public TemplateParams(String fromSource, String functionType) {
        this.fromSource = fromSource;
        this.functionType = functionType;
    }
}
