package com.belsaren.picku.free.model;

import java.io.Serializable;

/**
 * The template statistics handed to the editor as an intent extra.
 */
public class TemplateParams implements Serializable {
}
