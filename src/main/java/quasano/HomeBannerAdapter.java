/*
 * Feeds a banner with a mix of content cards and native ads held as TypedPayload entries.
 * getItemViewType maps payload type 16 to view type 1 and everything else to 2. createHolder
 * inflates the ad or the item layout to match. bindHolder then binds by the class of the payload's
 * data, binding InfoBean into a BannerItemView and NativeAd into the ad view. Item clicks and ad
 * closes are reported through the two optional Function2 listeners with the payload and its
 * bind-time position; closing an ad also removes it from the data list.
 */
package quasano;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class HomeBannerAdapter extends BannerAdapter {

    /**
     * Both listeners receive the payload and its position; either may be null, in which case the
     * event is dropped.
     */
    private Function2<? super TypedPayload, ? super Integer, Unit> itemClickListener;
    private Function2<? super TypedPayload, ? super Integer, Unit> adCloseListener;

    public HomeBannerAdapter() {
        // Starts with an empty list, so the banner shows nothing until data is supplied.
        super(CollectionUtils.emptyList());
    }

    /**
     * Static accessor to the inherited mDatas list, used by the close callback inside bindAdView
     * to remove an entry.
     */
    public static final List getDatas(HomeBannerAdapter adapter) {
        return adapter.mDatas;
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        bindHolder((BaseViewHolder) holder, (TypedPayload) data, position, size);
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public final Function2<TypedPayload, Integer, Unit> getItemClickListener() {
        return (Function2<TypedPayload, Integer, Unit>) itemClickListener;
    }

    public final void setItemClickListener(Function2<? super TypedPayload, ? super Integer, Unit> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final Function2<TypedPayload, Integer, Unit> getAdCloseListener() {
        return (Function2<TypedPayload, Integer, Unit>) adCloseListener;
    }

    public final void setAdCloseListener(Function2<? super TypedPayload, ? super Integer, Unit> adCloseListener) {
        this.adCloseListener = adCloseListener;
    }

    public final int indexOfData(TypedPayload data) {
        // Returns -1 when the list is null or does not hold the payload; otherwise returns the
        // first matching index.
        return (this.mDatas != null && this.mDatas.contains(data)) ? this.mDatas.indexOf(data) : -1;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type 1 inflates layout ie into an IconViewHolder for ads. Every other type inflates
        // the item layout into an ItemBannerHolder.
        if (viewType == 1) {
            View mItemView = BannerUtils.getView(parent, cn.quasano.photoeditor.R.layout.ie);
            Intrinsics.checkNotNullExpressionValue(mItemView, "getView(parent, R.layout.home_banner_holder_ad_view)");
            holder = new IconViewHolder(mItemView);
        } else {
            View mItemView = BannerUtils.getView(parent, com.fennomex.camera.lite.R.layout.home_banner_holder_item_view);
            Intrinsics.checkNotNullExpressionValue(mItemView, "getView(parent, R.layout.home_banner_holder_item_view)");
            holder = new ItemBannerHolder(mItemView);
        }
        return holder;
    }

    public void bindHolder(BaseViewHolder holder, final TypedPayload t, final int position, int size) {
        Object data = null;
        if (t == null) {
            data = null;
        } else {
            Object data1 = t.getData();
            data = data1;
        }
        // Dispatches on the payload's data class. If the holder class does not match, for example
        // InfoBean data in an IconViewHolder, nothing is bound.
        if (data instanceof InfoBean) {
            ItemBannerHolder itemHolder = null;
            if (holder instanceof ItemBannerHolder) {
                itemHolder = (ItemBannerHolder) holder;
            }
            if (itemHolder != null) {
                BannerItemView itemView = itemHolder.getCardView();
                if (itemView != null) {
                    itemView.bindData((InfoBean) t.getData());
                    // The click lambda captures this bind's position, and the listener receives
                    // that value.
                    itemView.setOnClickListener(view -> onItemClick(this, t, position, view));
                }
            }
        } else if (data instanceof NativeAd) {
            IconViewHolder adHolder = null;
            if (holder instanceof IconViewHolder) {
                adHolder = (IconViewHolder) holder;
            }
            if (adHolder != null) {
                ImageStickerView contentView = adHolder.getContentView();
                if (contentView != null) {
                    IconViewHolder boundHolder = adHolder;
                    // Ad binding is posted to the content view's queue, so it runs after this bind
                    // returns rather than inline.
                    contentView.post(() -> bindAdView(boundHolder, t, this, position));
                }
                ImageView thumbView = adHolder.getThumbView();
                if (thumbView != null) {
                    // The ad holder's thumbnail is hidden whenever an ad is bound.
                    thumbView.setVisibility(View.GONE);
                }
            }
        }
    }

    private static final void onItemClick(HomeBannerAdapter this$0, TypedPayload t, int position, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function2<TypedPayload, Integer, Unit> itemClickListener = this$0.getItemClickListener();
        if (itemClickListener != null) {
            itemClickListener.invoke(t, position);
        }
    }

    /**
     * Wires the close callback before showing the ad, so a close raised by showAd is already
     * handled. The data is cast to NativeAd without a check, because bindHolder only posts this
     * for NativeAd data.
     */
    private static final void bindAdView(IconViewHolder $it, TypedPayload t, HomeBannerAdapter this$0, int position) {
        Intrinsics.checkNotNullParameter($it, "$it");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Removes the closed ad from the banner and notifies the close listener
        final class CloseAdCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return handleClose();
            }

            public final Unit handleClose() {
                // The entry is removed from the list before notifyDataSetChanged, so the adapter
                // already sees the smaller size. Returns null when no close listener is set.
                List datas = HomeBannerAdapter.getDatas(this$0);
                if (datas != null) {
                    datas.remove(t);
                }
                this$0.notifyDataSetChanged();
                Function2<TypedPayload, Integer, Unit> adCloseListener = this$0.getAdCloseListener();
                Unit unit;
                if (adCloseListener == null) {
                    unit = null;
                } else {
                    adCloseListener.invoke(t, position);
                    unit = Unit.INSTANCE;
                }
                return unit;
            }

            CloseAdCallback() {
                super(0);
            }
        }
        // Each bind installs a new callback carrying its own payload and position.
        $it.getContentView().setOnCloseAd((Function0) new CloseAdCallback());
        Object data = t.getData();
        $it.getContentView().showAd((NativeAd) data, 0);
    }

    @Override
    public int getItemViewType(int position) {
        Integer type = null;
        if (this.mDatas != null) {
            // getRealPosition maps the banner's position to a data index. An empty lookup or a
            // null type falls through to view type 2.
            TypedPayload bannersBean = (TypedPayload) CollectionUtils.getOrNull((List) this.mDatas, getRealPosition(position));
            if (bannersBean != null) {
                type = (Integer) bannersBean.getType();
            }

        }
        // Payload type 16 is the only value that selects the ad layout.
        if (type != null && type == 16) {
            return 1;
        } else {
            return 2;
        }
    }
}
