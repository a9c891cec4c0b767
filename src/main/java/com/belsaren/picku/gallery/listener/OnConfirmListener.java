/*
 * Callback with one no-argument method for a confirm event.
 */
package com.belsaren.picku.gallery.listener;

public interface OnConfirmListener {
    void onConfirm();
}
