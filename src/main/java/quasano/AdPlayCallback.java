package quasano;

/**
 * 表示可以播放类型广告所需要实现的基础回调。
 * The mediation layer calls the onAd* methods; by default each hands on to its short-named twin
 * (onSkip, onTimeOver, onShown, onClicked), so a screen overrides whichever set it uses.
 */
public interface AdPlayCallback {

    /** 用户跳过广告。 */
    default void onAdSkip() {
        onSkip();
    }

    /** 广告倒计时结束。 */
    default void onAdTimeOver() {
        onTimeOver();
    }

    /** 广告曝光。 */
    default void onAdImpressed() {
        onShown();
    }

    /** 广告被点击。 */
    default void onAdClicked() {
        onClicked();
    }

    default void onSkip() {
    }

    default void onTimeOver() {
    }

    default void onShown() {
    }

    default void onClicked() {
    }
}
