/*
 * Activity that WeChat returns to after a payment. Each incoming intent goes to the SDK, which
 * calls back onResp, and the result is passed to the listener held by WxPayManager before the
 * activity closes. The static prepayId is written by WxPayManager.buildPayReq through the
 * Companion.
 */
package com.belsaren.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "", false);
        try {
            if (api != null) {
                // handleIntent dispatches the launch intent to onReq or onResp; an exception here
                // is printed rather than rethrown.
                api.handleIntent(getIntent(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Replaces the stored intent so later getIntent calls see the newest result when the
            // activity is reused.
            setIntent(intent);
            if (api != null) {
                api.handleIntent(intent, this);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses whose type equals 5 reach the listener; a null response or any other type
        // goes straight to finish.
        Integer type = resp != null ? resp.getType() : null;
        // Per the branch comments, errCode 0 means paid and -2 cancelled; cancel and every other
        // nonzero code end in onFailure, and a null listener is skipped.
        if (type != null && type == 5) {
            if (resp.errCode == 0) {
                // 支付成功
                PayResultListener payResultListener = WxPayManager.INSTANCE.getListener();
                if (payResultListener != null){
                    payResultListener.onSuccess();
                }
            } else if (resp.errCode == -2){
                // 取消支付
                PayResultListener payResultListener = WxPayManager.INSTANCE.getListener();
                if (payResultListener != null){
                    payResultListener.onFailure();
                }
            } else {
                PayResultListener payResultListener = WxPayManager.INSTANCE.getListener();
                if (payResultListener != null){
                    payResultListener.onFailure();
                }
            }
        }
        // Runs for every response, so the activity closes after each onResp.
        finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setPrepayId(String value) {
            prepayId = value;
        }
    }

    private static String prepayId = "";

    public static final WxPayEntryActivity.Companion Companion = new WxPayEntryActivity.Companion();
}
