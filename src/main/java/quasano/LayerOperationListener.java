package quasano;

/** Told what the user does to the layers of a StickerLayout. */
public interface LayerOperationListener {
    void onLayerDeleted(StickerLayer layer);

    void onLayerEdit(StickerLayer layer);

    void onEmptyLayerClick(StickerLayer layer);

    void onLayerChanged(StickerLayer layer);

    void onLayerIndexChanged(int index, StickerLayer layer);

    void onLayerMoved(StickerLayer layer);

    void onLayerScaled(StickerLayer layer);

    void onLayerTouched(StickerLayer layer);

    void onLayerSelected(StickerLayer layer);
}
