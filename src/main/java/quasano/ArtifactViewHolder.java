/*
 * Wraps an ArtifactCardView as one feed row. create builds the card and the holder, and the
 * constructor wires the action proxy and the tag-line cap once. bindData and setSource then pass
 * each artifact, the holder's position and the source labels on to the card.
 */
package quasano;

import android.content.Context;

import com.belsaren.picku.free.square.bean.Artifact;

public class ArtifactViewHolder extends BaseFeedViewHolder<Artifact> {

    public static BaseFeedViewHolder<Artifact> create(Context context, ArtifactActionProxy present) {
        ArtifactCardView square = new ArtifactCardView(context);
        return new ArtifactViewHolder(square, present);
    }

    private ArtifactCardView card;

    private ArtifactViewHolder(ArtifactCardView itemView, ArtifactActionProxy proxy) {
        super(itemView);
        card = itemView;
        card.setProxy(proxy);
        // Set once per holder, so every artifact bound to it later shares the same two-line tag
        // cap.
        card.setMaxTagLines(2);
    }

    @Override
    public void bindData(Artifact square) {
        super.bindData(square);
        card.setData(square);
        // position is the base holder's field, read only after super.bindData has run.
        card.setPosition(position);
    }

    @Override
    public void setSource(String fromSource, String container) {
        card.setFromSource(fromSource);
        card.setContainer(container);
    }
}
