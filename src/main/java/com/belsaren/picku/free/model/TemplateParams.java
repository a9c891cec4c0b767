package com.belsaren.picku.free.model;

import java.io.Serializable;

/**
 * Where an edit started (page and feature), carried into the editor for its statistics.
 */
public class TemplateParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fromSource;
    public String functionType;

    public TemplateParams(String fromSource, String functionType) {
        this.fromSource = fromSource;
        this.functionType = functionType;
    }
}
