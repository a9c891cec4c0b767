package quasano;

import com.belsaren.picku.free.square.bean.Artifact;

/**
 * What an artifact card's taps do: open the work, like it, open its author.
 */
public interface ArtifactActionProxy {
    void openArtifactDetail(Artifact artifact);

    void setArtifactLiked(Artifact artifact, boolean isLiked);

    void openUserProfile(Artifact artifact);
}
