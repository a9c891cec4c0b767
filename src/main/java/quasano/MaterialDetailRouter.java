/*
 * A fluent builder for opening MaterialDetailActivity. Companion.from fixes the source, and each
 * setter stores one value and returns the same router. startActivity copies all four values into
 * intent extras and hands the intent to FeedPageActivity.start. The setters may be called in any
 * order before startActivity. Values never set go out as null, or false for apply.
 */
package quasano;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the start of a material's detail page: MaterialDetailRouter.Companion.from(source).setMaterialId(id)...
 */
public final class MaterialDetailRouter {
    /**
     * The only way to obtain a router, since the constructor is private.
     */
    public static final Companion Companion = new Companion();
    private final String from;
    private String materialId;
    private String name;
    private boolean apply;

    private MaterialDetailRouter(String from) {
        this.from = from;
    }

    public MaterialDetailRouter setMaterialId(String materialId) {
        this.materialId = materialId;
        return this;
    }

    public MaterialDetailRouter setName(String name) {
        this.name = name;
        return this;
    }

    /** Asks the page to use the material at once. */
    public MaterialDetailRouter setApply(boolean apply) {
        this.apply = apply;
        return this;
    }

    public void startActivity(Context context) {
        Intent intent = new Intent(context, MaterialDetailActivity.class);
        intent.putExtra("extra_id", materialId);
        // The material's name travels as the page title under extra_title.
        intent.putExtra("extra_title", name);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_apply", apply);
        FeedPageActivity.start(context, intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public MaterialDetailRouter from(String from) {
            return new MaterialDetailRouter(from);
        }
    }
}
