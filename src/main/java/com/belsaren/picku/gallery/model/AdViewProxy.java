/*
 * Declares an ad slot inside a RecyclerView list: it binds or updates against the mixed data list,
 * creates its view holder with an Integer callback, attaches to the list with a source label and
 * change listener, takes a position, and loads, pauses or destroys the ad.
 */
package com.belsaren.picku.gallery.model;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.base.BaseQuickAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AdViewProxy {

    void bindData(List<Object> allData, Context context);
    void updateData(List<Object> allData, Context context);

    BaseQuickAdapter.BaseViewHolder createViewHolder(ViewGroup parent, Function1<? super Integer, Unit> updatePositions);

    void attachAdapter(RecyclerView recyclerView, String sourceLabelTag, OnPictureChangedListener changeListener);
    void setAdPosition(int position);
    void loadAd();
    void destroy();
    void pause();

}
