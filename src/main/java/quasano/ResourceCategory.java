/*
 * Immutable category of sticker resources: an id, display strings and the resources it groups. The
 * four strings are checked for null at construction, while the resource list is not checked and
 * may be null.
 */
package quasano;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceCategory {
    private final int classifyId;
    private final String classifyName;
    private final String author;
    private final String icon;
    private final String banner;
    private final List<StickerResource> resources;

    public ResourceCategory(int classifyId, String classifyName, String author, String icon, String banner, List<? extends StickerResource> list) {
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(banner, "banner");
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.author = author;
        this.icon = icon;
        this.banner = banner;
        // An unchecked cast from the wildcard list type; the same list object is kept, so later
        // changes made by its owner show through getResources.
        this.resources = (List<StickerResource>) list;
    }

    public final int getClassifyId() {
        return classifyId;
    }

    public final String getClassifyName() {
        return classifyName;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getBanner() {
        return banner;
    }

    public final List<StickerResource> getResources() {
        return resources;
    }
}
