/*
 * Pairs each mediation outcome with a numeric string code and a short message, which callers copy
 * into AdError3.
 */
package quasano;

/**
 * Error codes of the mediation layer, each with its readable message.
 */
public enum AdErrorCode {
    /**
     * Code 0 is the success value. The failure codes run from 10000 upward, one per constant, with
     * no gaps.
     */
    RESULT_0K("0", "ok"),
    UNSPECIFIED("10000", "unspecified error"),
    NETWORK_NO_FILL("10001", "no fill"),
    NETWORK_TIMEOUT("10002", "network timeout"),
    NETWORK_INVALID_PARAMETER("10003", "invalid parameter"),
    NATIVE_ADAPTER_NOT_FOUND("10004", "adapter not found"),
    AD_SDK_NOT_INIT("10005", "ad sdk not initialised"),
    PLACEMENTID_EMPTY("10006", "placement id is empty"),
    CONTEXT_EMPTY("10007", "context is empty"),
    ACTIVITY_EMPTY("10008", "activity is empty"),
    LOAD_AD_FAILED("10009", "load ad failed"),
    AD_LOAD_FAIL("10010", "ad load fail"),
    CONFIG_ERROR("10011", "config error"),
    INTERNAL_ERROR("10012", "internal error"),
    ADSIZE_EMPTY("10013", "ad size is empty"),
    SENSITIVE_DEVICE_INTERCEPTION("10014", "request intercepted on a sensitive device"),
    AD_POSITION_ID_ISLOADING("10015", "the unit is already loading"),
    POOL_PLACEMENTID_NULL("10016", "no ad source in the plan"),
    AD_UNIT_REQUEST_TIMEOUT("10017", "unit request timeout"),
    /**
     * AD_SWITCH_OFF, REQUEST_LIMITED and STRATEGY_EMPTY are the refusals AdManager2.checkRequest
     * returns, checked in that order.
     */
    AD_SWITCH_OFF("10018", "ads are switched off"),
    REQUEST_LIMITED("10019", "request limit reached"),
    STRATEGY_EMPTY("10020", "no ad source left after verification");

    /**
     * Kept as a string so it goes straight into AdError3.code.
     */
    public final String code;
    public final String message;

    AdErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
