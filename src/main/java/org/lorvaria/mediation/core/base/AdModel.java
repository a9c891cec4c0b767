/*
 * Two loading models, each with a fixed integer exposed through getValue: 0 and 1.
 */
package org.lorvaria.mediation.core.base;

public enum AdModel {

    /**
     * 瀑布流
     */
    MODEL_WATERFULL(0),

    /**
     * 竞价
     */
    MODEL_BINDING(1);

    private int value;

    private AdModel(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
