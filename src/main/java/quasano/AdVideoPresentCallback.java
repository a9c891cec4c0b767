package quasano;

/**
 * 提供展示视频广告所需要实现的回调方法。
 */

public interface AdVideoPresentCallback extends AdPresentCallback {
    /**
     * 视频结束播放的回调方法。
     */
    void onVideoEnd();
}
