/*
 * Binds a list of artifacts to RecyclerView cards that show a banner image, the author's avatar
 * and the author's name. setArtifacts swaps the list and forces a full rebind, and getItemCount
 * and onBindViewHolder both read that same list. Each ArtifactViewHolder loads its images with
 * Glide, and a shared request listener switches the banner's scale type depending on whether the
 * load succeeds or fails. A row click hands the artifact and its bound position to the optional
 * onItemClick function.
 */
package quasano;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belsaren.picku.free.square.bean.Artifact;
import com.belsaren.picku.ugc.bean.User;
import com.fennomex.camera.lite.ImageLoader;
import com.fennomex.camera.lite.square.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ArtifactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setArtifacts is first called, so the adapter shows zero rows until then.
     */
    private List<Artifact> artifacts;

    /**
     * Optional click handler that receives the artifact and its adapter position; when it is null,
     * clicks are ignored.
     */
    private Function2<? super Artifact, ? super Integer, Unit> onItemClick;

    public final Function2<Artifact, Integer, Unit> getOnItemClick() {
        return (Function2<Artifact, Integer, Unit>) onItemClick;
    }

    public final void setOnItemClick(Function2<? super Artifact, ? super Integer, Unit> listener) {
        this.onItemClick = listener;
    }

    /**
     * Replaces the whole list reference and triggers a full rebind, because no per-item change
     * notifications are sent.
     */
    public final void setArtifacts(List<Artifact> l) {
        Intrinsics.checkNotNullParameter(l, "list");
        artifacts = l;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.squart_item_moment_template, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                R.layout.squart_item_moment_template,\n                parent,\n                false\n            )");
        return new ArtifactViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return artifacts == null ? 0 : artifacts.size();
    }

    /**
     * Bounds-checked lookup that returns null for a negative index, an index at or past
     * getItemCount, or a missing list. For example, position 5 on a 5-item list gives null rather
     * than throwing.
     */
    private final Artifact getArtifact(int position) {
        Artifact artifact = null;
        if (0 <= position) {
            if (position < getItemCount()) {
                List<Artifact> list = artifacts;
                if (list != null) {
                    artifact = list.get(position);
                }
            }
        }
        return artifact;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int aPosition) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only holders created by onCreateViewHolder are bound; any other holder type is left
        // untouched.
        if (holder instanceof ArtifactViewHolder) {
            List<Artifact> list = artifacts;
            Artifact artifact = list == null ? null : list.get(aPosition);
            if (artifact == null) {
                return;
            }
            ((ArtifactViewHolder) holder).bind(artifact);
            // The click handler looks the artifact up again at click time through getArtifact, so
            // it receives whatever sits at that index then, or null if the list has since shrunk
            // below it.
            holder.itemView.setOnClickListener(view -> {
                Function2<Artifact, Integer, Unit> onItemClick = ArtifactAdapter.this.getOnItemClick();
                if (onItemClick != null) {
                    onItemClick.invoke(getArtifact(aPosition), aPosition);
                }
            });
        }
    }

    public static final class ArtifactViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private ImageView bannerView;
        private ImageView authorAvatar;
        private TextView authorName;
        /**
         * One listener per holder, reused for every bind, that switches the banner scale type
         * depending on the load outcome.
         */
        private final RequestListener glideListener;

        /**
         * Static accessor that lets the anonymous listener read the holder's current banner view.
         */
        public static final ImageView getBannerView(ArtifactViewHolder aArtifactViewHolder) {
            return aArtifactViewHolder.bannerView;
        }

        public ArtifactViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            root = itemView;

            // The looked-up views may be null if the layout lacks an id, which is why every use
            // below checks for null first.
            bannerView = itemView.findViewById(R.id.material_banner_view);
            authorAvatar = itemView.findViewById(R.id.author_photo);
            authorName = itemView.findViewById(R.id.author_name);

            glideListener = new RequestListener() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    // On failure the banner returns to CENTER_INSIDE so the error drawable is
                    // shown whole; returning false lets Glide still apply that error drawable.
                    ImageView bannerView = ArtifactViewHolder.getBannerView(ArtifactViewHolder.this);
                    if (bannerView != null) {
                        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    return false;
                }

                // On success the banner is cleared and switched to CENTER_CROP so the loaded image
                // fills the view. Returning false lets Glide go on to set the drawable into the
                // target.
                public boolean handleResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ImageView bannerView = ArtifactViewHolder.getBannerView(ArtifactViewHolder.this);
                    if (bannerView != null) {
                        bannerView.setImageBitmap(null);
                        bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object aPrevious, Object aCurrent, Target next, DataSource dataSource, boolean isFirstResource) {
                    // Adapts Glide's untyped callback, whose first argument is the loaded
                    // resource, to the Drawable-typed handler.
                    return handleResourceReady((Drawable) aPrevious, aCurrent, next, dataSource, isFirstResource);
                }
            };

        }

        public final void bind(Artifact artifact) {
            Intrinsics.checkNotNullParameter(artifact, "artifact");
            String coverImageUrl = artifact.getCoverUrl();
            // The cover URL wins whenever it is non-empty. A null or "" cover falls back to the
            // plain image URL.
            String imageUrl = TextUtils.isEmpty(coverImageUrl) ? artifact.getImageUrl() : coverImageUrl;
            if (bannerView != null) {
                // The scale type is reset before each load because a recycled holder may still
                // carry CENTER_CROP from an earlier success, and the placeholder must appear
                // whole.
                bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            if (bannerView != null) {
                // DiskCacheStrategy.DATA caches the fetched source data on disk. The same
                // placeholder drawable serves for both the loading and the error states.
                Glide.with(itemView.getContext())
                        .load(ImageLoader.resolve(imageUrl))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener((RequestListener<Drawable>) glideListener)
                        .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                        .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                        .into(bannerView);
            }
            // A null user still gets an avatar request with a null model and a null name, so a
            // recycled row never keeps the previous author.
            User user = artifact.getUser();
            if (authorAvatar != null) {
                Glide.with(itemView.getContext())
                        .load(ImageLoader.resolve(user == null ? null : user.avatarUrl))
                        .placeholder(R.drawable.profile_photo_place_holder)
                        .error(R.drawable.profile_photo_place_holder)
                        .dontAnimate()
                        .into(authorAvatar);
            }
            if (authorName != null) {
                authorName.setText(user == null ? null : user.name);
            }
        }

    }
}
