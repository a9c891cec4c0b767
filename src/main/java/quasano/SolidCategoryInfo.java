/*
 * Value type for a category tree: each node has an id, a name and a list of child nodes of the
 * same type. getId and getName return the same fields as getClassifyId and getClassifyName.
 * Equality and hashing cover all three fields, so two trees are equal only when they match node by
 * node.
 */
package quasano;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SolidCategoryInfo implements Serializable {
    private final int classifyId;
    private final String classifyName;
    private final ArrayList<SolidCategoryInfo> list;

    public SolidCategoryInfo(int classifyId, String classifyName, ArrayList<SolidCategoryInfo> list) {
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        Intrinsics.checkNotNullParameter(list, "list");
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.list = list;
    }

    public final int getClassifyId() {
        return this.classifyId;
    }

    public final String getClassifyName() {
        return this.classifyName;
    }

    public final ArrayList<SolidCategoryInfo> getList() {
        return this.list;
    }

    public final int getId() {
        return this.classifyId;
    }

    public final String getName() {
        return this.classifyName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolidCategoryInfo)) {
            return false;
        }
        SolidCategoryInfo solidCategoryInfo = (SolidCategoryInfo) obj;
        // The id is compared first and the name next, so the list comparison, which walks the
        // children recursively, runs only when both match.
        return this.classifyId != solidCategoryInfo.classifyId ? false : !Intrinsics.areEqual((Object) this.classifyName, (Object) solidCategoryInfo.classifyName) ? false : Intrinsics.areEqual(this.list, solidCategoryInfo.list);
    }

    @Override
    public int hashCode() {
        // Combines the id, name and list hashes with the factor 31, covering the same fields as
        // equals; the list hash recurses into every child.
        return (((Integer.hashCode(this.classifyId) * 31) + this.classifyName.hashCode()) * 31) + this.list.hashCode();
    }

    @Override
    public String toString() {
        return "SolidCategoryInfo(classifyId=" + this.classifyId + ", classifyName=" + this.classifyName + ", list=" + this.list + ")";
    }
}
