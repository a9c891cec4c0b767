package com.belsaren.picku.gallery.model;

import java.io.Serializable;

/**
 * The menu the gallery's preview screen shows for a picture; passed to it as an intent extra.
 */
public interface PreviewMenuOperation extends Serializable {
}
