/*
 * Carries an error code and message for a failed result; because the sole constructor sets failed
 * to true, toString always lists code, message and the object's default identity string.
 */
package com.belsaren.picku.ugc.bean;

/**
 * 错误信息
 */

public final class SquareError {
    /**
     * 错误码
     */
    private int errCode;
    /**
     * 错误信息
     */
    private String errMsg;
    private boolean failed;

    public SquareError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.failed = true;
    }

    public final int getErrCode() { return errCode; }

    @Override
    public String toString() {
        return failed ? "SquareError{errCode=" + errCode + ", errMsg='" + errMsg + "', hashCode='" + super.toString() + "'}"
            : super.toString();
    }
}
