/*
 * Puts a native ad into the same item list the gallery grid shows, at a set position, and tells
 * the grid about the insert. bindData and updateData store the list, and loadAd fetches the ad
 * once; each of them then calls insertAd, so the ad goes in whichever of them runs last.
 * createViewHolder renders the held ad into a full-width container, and destroy releases the ad
 * and drops every reference, so a later loadAd fetches anew.
 */
package com.belsaren.picku.free.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.picku.gallery.model.AdViewProxy;
import com.belsaren.picku.gallery.model.OnPictureChangedListener;
import com.fennomex.camera.base.BaseQuickAdapter;

import org.ixlarel.bridge.openapi.widget.AdViewBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import quasano.AdFacade;
import quasano.AdPlacementKeys;
import quasano.NativeAd;

/**
 * Puts the cutout picker's native ad into the gallery grid at the ad position, once one is cached.
 */
public class CutoutAdViewProxy implements AdViewProxy {
    /**
     * The caller's own list, not a copy, so adding the ad here changes what the grid shows.
     */
    private List<Object> data;
    private RecyclerView recyclerView;
    /**
     * Set only once a view holder has been created; insertAd passes it the index the ad went in
     * at.
     */
    private Function1<? super Integer, Unit> updatePositions;
    private int adPosition;
    private NativeAd ad;

    @Override
    public void bindData(List<Object> allData, Context context) {
        this.data = allData;
        insertAd();
    }

    @Override
    public void updateData(List<Object> allData, Context context) {
        this.data = allData;
        insertAd();
    }

    @Override
    public BaseQuickAdapter.BaseViewHolder createViewHolder(ViewGroup parent, Function1<? super Integer, Unit> updatePositions) {
        this.updatePositions = updatePositions;
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (ad != null) {
            ad.render(new AdViewBinder.Builder(container).build());
        }
        return new BaseQuickAdapter.BaseViewHolder(container);
    }

    @Override
    public void attachAdapter(RecyclerView recyclerView, String sourceLabelTag, OnPictureChangedListener changeListener) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void setAdPosition(int position) {
        this.adPosition = position;
    }

    @Override
    public void loadAd() {
        // An ad already held means nothing to fetch; destroy sets it back to null.
        if (ad != null) {
            return;
        }
        String placement = AdPlacementKeys.getAdPlacementKey(100);
        ad = AdFacade.getNativeAd(placement, placement);
        insertAd();
    }

    private void insertAd() {
        // The contains check keeps the ad from being added twice when bindData, updateData and
        // loadAd all run after the ad exists.
        if (ad == null || data == null || data.contains(ad)) {
            return;
        }
        // Clamped to the list: adPosition 6 with 4 items gives index 4, the end; a negative
        // position gives 0.
        int position = Math.max(0, Math.min(adPosition, data.size()));
        data.add(position, ad);
        if (updatePositions != null) {
            updatePositions.invoke(position);
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemInserted(position);
        }
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        data = null;
        recyclerView = null;
        updatePositions = null;
    }

    @Override
    public void pause() {
    }
}
