package com.belsaren.wxpay;

public interface PayFallbackCallback {

    /**
     * 微信 没有 安装
     */
    void onNotInstalled();

    /**
     * 有异常
     */
    void onException();
}
