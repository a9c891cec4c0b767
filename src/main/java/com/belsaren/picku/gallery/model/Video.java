package com.belsaren.picku.gallery.model;

/**
 * One video in the gallery.
 */
public class Video {
}
