package quasano;

/**
 * 此接口为广告开始展示时的回调及广告统一回调方法。
 */

public interface AdShowCallbackBase extends AdCallback {
    /**
     * This is declared apart from AdShowCallback; the native-ad converters produce this type.
     */
    void onShowStart();
}
