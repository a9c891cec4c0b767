package quasano;

import java.util.Objects;

/**
 * A camera pose guide from the store, named by the address of its zip (line and example images).
 */
public class PoseTemplate {
    private final String resourceUrl;

    public PoseTemplate(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PoseTemplate && Objects.equals(resourceUrl, ((PoseTemplate) other).resourceUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(resourceUrl);
    }
}
