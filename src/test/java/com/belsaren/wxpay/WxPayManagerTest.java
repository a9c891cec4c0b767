/*
 * Checks the WeChat pay flow through the WxPayManager singleton and through WxPayEntryActivity,
 * which receives pay responses. listen() registers a PayResultListener that writes "paid" or
 * "unpaid" into a list. Each test registers a fresh listener before acting, because the listener
 * is held on the shared INSTANCE. One test starts a payment and expects only the fallback
 * callback. The other passes PayResp objects straight to the entry activity's onResp.
 */
package com.belsaren.wxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat pay through the WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
public class WxPayManagerTest {

    /**
     * Returns the list this listener appends to, so a test can assert the exact order of outcomes.
     */
    private static List<String> listen() {
        List<String> events = new ArrayList<>();
        WxPayManager.INSTANCE.setListener(new PayResultListener() {
            @Override
            public void onSuccess() {
                events.add("paid");
            }

            @Override
            public void onFailure() {
                events.add("unpaid");
            }
        });
        return events;
    }

    @Test
    public void payWithoutWechatEndsUnpaid() {
        List<String> events = listen();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WechatPayRes res = new WechatPayRes("p1", "wx_prepay_1", "Sign=WXPay", "n", "1", "s", "MD5", "");
        WxPayManager.INSTANCE.startPay(activity, res, new PayFallbackCallback() {
            @Override
            public void onNotInstalled() {
                events.add("no wechat");
            }

            @Override
            public void onException() {
                events.add("error");
            }
        });
        // Only the fallback event is expected. On this path neither the pay listener nor
        // onException is called.
        assertEquals(List.of("no wechat"), events);
    }

    @Test
    public void cancelledOrFailedPayIsUnpaid() {
        List<String> events = listen();
        WxPayEntryActivity entry = Robolectric.buildActivity(WxPayEntryActivity.class).setup().get();
        // The codes -2 and -1 are sent in turn, and each is expected to reach onFailure, so the
        // list gets one "unpaid" per code.
        for (int code : new int[]{-2, -1}) {
            PayResp resp = new PayResp();
            resp.errCode = code;
            entry.onResp(resp);
        }
        assertEquals(List.of("unpaid", "unpaid"), events);
        // After handling a response, the entry activity is expected to be finishing.
        assertTrue(entry.isFinishing());
    }
}
