/*
 * Home screen view contract: a caller pushes topic tags, banner payloads, the recommend, feed,
 * square and sticker lists, and templates for display.
 */
package quasano;

import com.belsaren.picku.free.utils.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

public interface HomeView2 extends BaseView2 {
    void showTopics(ArrayList<TagInfo> topics);

    void showBanners(List<TypedPayload> banners);

    void showRecommendList(List<InfoBean> items);

    void showFeedList(List<InfoBean> items);

    void showSquareList(List<InfoBean> items);

    void showTemplates(List<TemplateInfo> items);

    void showStickers(List<InfoBean> items);
}
