/*
 * Immutable value holding a url, an integer coeff and a result id, with equals, hashCode and
 * toString over all three fields. The constructor rejects a null url or result id, which lets
 * hashCode call hashCode on both without null checks.
 */
package com.fennomex.camera.lite.tricks;

import kotlin.jvm.internal.Intrinsics;

public final class TricksBean {
    private final String url;
    private final int coeff;
    private final String resultId;

    public TricksBean(String url, int coeff, String resultId) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        this.url = url;
        this.coeff = coeff;
        this.resultId = resultId;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getCoeff() {
        return this.coeff;
    }

    public final String getResultId() {
        return this.resultId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TricksBean)) {
            return false;
        }
        TricksBean t = (TricksBean) other;
        if (!Intrinsics.areEqual((Object) this.url, (Object) t.url)) {
            return false;
        }
        if (this.coeff != t.coeff) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.resultId, (Object) t.resultId);
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in int arithmetic, where overflow wraps. For
        // example, url hash 10, coeff 2 and result id hash 3 give (10*31+2)*31+3 = 9675.
        return (((this.url.hashCode() * 31) + this.coeff) * 31) + this.resultId.hashCode();
    }

    public String toString() {
        return "TricksBean(url=" + this.url + ", coeff=" + this.coeff + ", resultId=" + this.resultId + ')';
    }
}
