/*
 * Supplies integer width and height values, held for the process by DimensionHolder.
 */
package com.fennomex.camera.lite.tricks;

public interface DimensionProvider {

    int getWidth();

    int getHeight();
}
