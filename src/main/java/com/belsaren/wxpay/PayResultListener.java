/*
 * Receives the payment outcome: onSuccess when paid, onFailure on failure or cancel.
 */
package com.belsaren.wxpay;

public interface PayResultListener {

    /**
     * 支付成功
     */
    void onSuccess();

    /**
     * 支付失败或取消
     */
    void onFailure();
}
