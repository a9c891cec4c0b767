package com.fennomex.camera.lite.ad;

/**
 * Places native ads between the feed's rows; this build's ad networks fill none, so prepare loads nothing.
 */
public class FeedAdController {
    private int position;
    private int pendingIndexFromLastAd;

    public void prepare() {
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPendingIndexFromLastAd(int pendingIndexFromLastAd) {
        this.pendingIndexFromLastAd = pendingIndexFromLastAd;
    }

    public int getPendingIndexFromLastAd() {
        return pendingIndexFromLastAd;
    }
}
