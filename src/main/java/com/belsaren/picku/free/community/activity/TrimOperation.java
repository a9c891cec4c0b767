package com.belsaren.picku.free.community.activity;

import java.io.Serializable;

/**
 * What the gallery does with a picked video before handing it on.
 */
public interface TrimOperation extends Serializable {
}
