package com.belsaren.picku.free.utils;

/**
 * The gallery's item rules for the cutout picker: the picker's defaults.
 */
public class CutoutItemStateProvider extends GalleryItemFilter {
}
