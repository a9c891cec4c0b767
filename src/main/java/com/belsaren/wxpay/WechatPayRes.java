/*
 * Immutable value holding the eight string fields of a payment order, with field-by-field
 * equality, hashing and a readable toString. Only the prepay id is exposed, and
 * WxPayManager.buildPayReq reads it while generating the other request values itself.
 */
package com.belsaren.wxpay;

import kotlin.jvm.internal.Intrinsics;

public final class WechatPayRes {
    /**
     * 商家id
     */
    private final String partnerId;
    /**
     * 支付会话ID
     */
    private final String prepayId;
    /**
     * 数据和签名
     */
    private final String packageValue;
    /**
     * 随机串
     */
    private final String nonceStr;
    /**
     * 时间戳
     */
    private final String timeStamp;
    /**
     * 签名
     */
    private final String sign;

    private final String signType;

    private final String extData;

    /**
     * Sole getter; WxPayManager uses its value as the prepay id of the outgoing PayReq.
     */
    public final String getPrepayId() {
        return prepayId;
    }

    public WechatPayRes(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String signType, String extData) {
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.signType = signType;
        this.extData = extData;
    }

    /**
     * The same instance is equal at once; otherwise the other object must be a WechatPayRes whose
     * eight fields all match pairwise through Intrinsics.areEqual, which treats two nulls as
     * equal.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof WechatPayRes) {
                WechatPayRes other = (WechatPayRes)object;
                if (Intrinsics.areEqual(this.partnerId, other.partnerId) && Intrinsics.areEqual(this.prepayId, other.prepayId) && Intrinsics.areEqual(this.packageValue, other.packageValue) && Intrinsics.areEqual(this.nonceStr, other.nonceStr) && Intrinsics.areEqual(this.timeStamp, other.timeStamp) && Intrinsics.areEqual(this.sign, other.sign) && Intrinsics.areEqual(this.signType, other.signType) && Intrinsics.areEqual(this.extData, other.extData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the field hashes in declaration order, multiplying the running value by 31 before each
     * addition; for hashes 1, 2 and 3 the first steps give (1*31+2)*31+3 = 1026.
     */
    public int hashCode() {
        return ((((((this.partnerId.hashCode() * 31 + this.prepayId.hashCode()) * 31 + this.packageValue.hashCode()) * 31 + this.nonceStr.hashCode()) * 31 + this.timeStamp.hashCode()) * 31 + this.sign.hashCode()) * 31 + this.signType.hashCode()) * 31 + this.extData.hashCode();
    }

    public String toString() {
        return "WechatPayRes(partnerId=" + this.partnerId + ", prepayId=" + this.prepayId + ", packageValue=" + this.packageValue + ", nonceStr=" + this.nonceStr + ", timeStamp=" + this.timeStamp + ", sign=" + this.sign + ", signType=" + this.signType + ", extData=" + this.extData + ")";
    }
}
