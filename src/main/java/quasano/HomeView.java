/*
 * Home screen contract that receives recent photo strings, sticker resources and promotion entries
 * to display.
 */
package quasano;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HomeView extends BaseView2 {
    void showRecentPhotos(@NotNull
           List<String> list);

    void showStickers(@NotNull
           List<? extends StickerResource> list);

    void showPromotions(@NotNull
           List<InfoBean> list);
}
