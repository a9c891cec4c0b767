/*
 * Singleton that launches WeChat payments: startPay checks that WeChat is installed and sends a
 * PayReq built from a WechatPayRes. WxPayEntryActivity later reads the static listener held here,
 * so set it before startPay.
 */
package com.belsaren.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class WxPayManager {

    public static final WxPayManager INSTANCE = new WxPayManager();

    /**
     * Static, so INSTANCE and the entry activity share one listener; no shown code clears it after
     * a result.
     */
    private static PayResultListener listener;

    private WxPayManager() {
    }

    public final PayResultListener getListener() {
        return listener;
    }

    public final void setListener(PayResultListener listener) {
        WxPayManager.listener = listener;
    }

    private final PayReq buildPayReq(WechatPayRes res) {
        String appId = ""; // 注册的微信id
        String prepayId = res.getPrepayId();
        String nonceStr = PayUtils.genNonceStr();
        String packageValue = "Sign=WXPay";
        String partnerId = "YOUR_PARTNER_ID";
        // 时间戳(秒)
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // TreeMap keeps the six keys in ascending order, so genSign receives them sorted by name;
        // the timestamp is whole seconds, e.g. 12345678 ms gives "12345".
        TreeMap params = new TreeMap();
        Map paramMap = (Map)params;
        paramMap.put("appid", appId);
        paramMap.put("prepayid", prepayId);
        paramMap.put("partnerid", partnerId);
        paramMap.put("package", packageValue);
        paramMap.put("timestamp", timeStamp);
        paramMap.put("noncestr", nonceStr);
        // Stores the prepay id in WxPayEntryActivity's static field before the request is sent.
        WxPayEntryActivity.Companion.setPrepayId(prepayId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.nonceStr = nonceStr;
        req.packageValue = packageValue;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.sign = PayUtils.genSign((SortedMap)params);
        req.timeStamp = timeStamp;
        return req;
    }

    public final void startPay(Context context, WechatPayRes res, PayFallbackCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "", false);
        api.registerApp("");
        try {
            // When WeChat is missing nothing is sent and onNotInstalled runs; an exception while
            // checking, building or sending calls onException instead, and a null callback skips
            // both.
            if (api.isWXAppInstalled()) { // 微信已安装
                api.sendReq(buildPayReq(res));
            } else {
                if (callback != null) {
                    callback.onNotInstalled();
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onException();
            }
        }
    }
}
