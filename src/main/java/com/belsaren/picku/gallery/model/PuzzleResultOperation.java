package com.belsaren.picku.gallery.model;

import java.io.Serializable;

/**
 * What the gallery does with the pictures picked for a puzzle.
 */
public interface PuzzleResultOperation extends Serializable {
}
