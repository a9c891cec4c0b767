package com.belsaren.picku.gallery.model;

import java.io.Serializable;

/**
 * What the gallery does with the pictures the user picked.
 */
public interface ResultOperation extends Serializable {
}
