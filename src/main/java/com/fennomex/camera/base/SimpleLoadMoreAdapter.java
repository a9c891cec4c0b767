/*
 * Declares a non-abstract subclass of BaseLoadMoreAdapter with no members of its own.
 */
package com.fennomex.camera.base;

public class SimpleLoadMoreAdapter extends BaseLoadMoreAdapter {
}
