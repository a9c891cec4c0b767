package quasano;

/**
 * 表示可以播放类型广告所需要实现的基础回调。
 */

public interface AdPlayCallback extends AdCallback {
    /**
     * 播放开始的回调方法。
     */
    void onPlayStart();

    /**
     * 播放结束的回调方法。
     */
    void onPlayEnd();
}
