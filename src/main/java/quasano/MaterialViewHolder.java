/*
 * Wraps a MaterialCardView as one feed row. create builds the card and the holder, and the
 * constructor hands the card the presenter that handles its actions. bindData and setSource
 * forward each MaterialBean, the holder's position and the source and container labels to the
 * card.
 */
package quasano;

import android.content.Context;

import com.belsaren.picku.materialugc.bean.MaterialBean;

public class MaterialViewHolder extends BaseFeedViewHolder<MaterialBean> {
    public static BaseFeedViewHolder<MaterialBean> create(Context context, MaterialActionPresenter present) {
        MaterialCardView materialCard = new MaterialCardView(context);
        return new MaterialViewHolder(materialCard, present);
    }

    private MaterialCardView card;

    private MaterialViewHolder(MaterialCardView itemView, MaterialActionPresenter present) {
        super(itemView);
        card = itemView;
        // Set once per holder; every material bound to it later reports its actions to this same
        // presenter.
        card.setPresent(present);
    }

    @Override
    public void bindData(MaterialBean MaterialBean) {
        super.bindData(MaterialBean);
        card.setData(MaterialBean);
        // position is the base holder's field, read only after super.bindData has run.
        card.setPosition(position);
    }

    @Override
    public void setSource(String fromSource, String container) {
        card.setFromSource(fromSource);
        card.setContainer(container);
    }
}
