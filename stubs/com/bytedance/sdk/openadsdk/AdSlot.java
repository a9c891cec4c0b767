// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.AdSlot.
package com.bytedance.sdk.openadsdk;

/**
 * What a load asks for: the code id and the accepted image size.
 */
public class AdSlot {

    private final String codeId;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
