package quasano;

import org.lorvaria.mediation.openapi.PresentResult;

/**
 * 提供展示广告所需要实现的回调方法。
 */

public interface AdPresentCallback extends AdCallback {
    /**
     * 广告开始展示的回调方法。
     */
    void onPresentStart();

    /**
     * 广告展示结果。
     * @param result 展示结果。{@link PresentResult}
     */
    void onPresentResult(PresentResult result);
}
