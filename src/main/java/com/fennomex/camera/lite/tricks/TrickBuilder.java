/*
 * Fluent builder that collects options for a tricks page and turns them into a TricksFragment with
 * an arguments Bundle. Each with-method stores a value and returns this, so calls can be chained.
 * withProcessor and withCallback are different: they write straight into TrickRegistry's static
 * fields rather than into the builder. Those two therefore take effect at once and apply to every
 * page in the process, not only the one built here.
 */
package com.fennomex.camera.lite.tricks;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import quasano.TuplesKt;

import kotlin.jvm.internal.Intrinsics;

public final class TrickBuilder {

    /**
     * These two have no default: if withFunctionType or withFromSource is never called, build puts
     * null under "extra_type" or "form_source".
     */
    private String functionType;
    private String fromSource;

    private String topicName = "";

    private int priority = 1;
    private String imagePath = "";
    private String key = "";
    private String extraText = "";
    private String extraText2 = "";

    private boolean arg1;
    private boolean arg2;

    private boolean arg3;

    private boolean arg4;

    private boolean arg5;

    public final TrickBuilder withFunctionType(String functionType) {
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.functionType = functionType;
        return this;
    }

    public final TrickBuilder withKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        return this;
    }

    public final TrickBuilder withArg1(boolean arg) {
        this.arg1 = arg;
        return this;
    }

    public final TrickBuilder withArg2(boolean arg) {
        this.arg2 = arg;
        return this;
    }

    public final TrickBuilder withTopicName(String mTopicName) {
        Intrinsics.checkNotNullParameter(mTopicName, "mTopicName");
        this.topicName = mTopicName;
        return this;
    }

    /**
     * The path is checked for null before anything is stored, so a failed check leaves both the
     * path and the flag unchanged.
     */
    public final TrickBuilder withArg3AndImagePath(boolean arg, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        imagePath = path;
        arg3 = arg;
        return this;
    }

    public final TrickBuilder withArg4(boolean arg) {
        this.arg4 = arg;
        return this;
    }

    public final TrickBuilder withArg5(boolean arg) {
        this.arg5 = arg;
        return this;
    }

    public final TrickBuilder withFromSource(String mFromSource) {
        Intrinsics.checkNotNullParameter(mFromSource, "mFromSource");
        this.fromSource = mFromSource;
        return this;
    }


    /**
     * Stores the processor in the process-wide registry, replacing any earlier one for every page,
     * not just this builder's.
     */
    public final TrickBuilder withProcessor(BitmapProcessor processor) {
        TrickRegistry.instance.setProcessor(processor);
        return this;
    }
    public final TrickBuilder withCallback(TrickCallback callback) {
        TrickRegistry.instance.setCallback(callback);
        return this;
    }

    /**
     * Puts the key, source, type, first three flags and image path under fixed keys. Each call
     * creates a new fragment and bundle, so one builder can produce several pages with the same
     * values.
     */
    public final TricksPage build() {
        TricksFragment trick = new TricksFragment();
        Bundle params = BundleKt.bundleOf(
                TuplesKt.to("key_str", key)
                , TuplesKt.to("form_source", fromSource)
                , TuplesKt.to("extra_type", functionType)
                , TuplesKt.to("extra_arg1", arg1)
                , TuplesKt.to("extra_arg2", arg2)
                , TuplesKt.to("extra_arg3", arg3)
                , TuplesKt.to("image_path", imagePath)
        );
        trick.setArguments(params);
        return (TricksPage) trick;
    }
}
