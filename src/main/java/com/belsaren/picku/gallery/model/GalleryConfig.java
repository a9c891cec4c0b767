/*
 * Gallery settings assembled with the nested fluent Builder: each setter stores one value and
 * returns the same Builder, and build() wraps that Builder in a GalleryConfig whose getters read
 * straight through to it. Because the config keeps the Builder itself, a setter called after
 * build() changes every config built from it. A few getters derive values instead of echoing a
 * field: single versus multi selection from limit, album mode from mode, and whether a result
 * operation is absent.
 */
package com.belsaren.picku.gallery.model;

import com.belsaren.picku.free.community.activity.TrimOperation;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GalleryConfig {
    /**
     * The only state held; every getter delegates here rather than reading a copy taken at build
     * time.
     */
    private final Builder builder;

    /**
     * Private, so instances come from build(), which goes through the public two-argument
     * constructor below.
     */
    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Reads allowed, which a fresh Builder sets to true.
     */
    public final boolean isEnabled() {
        return this.builder.isAllowed();
    }

    public final boolean isRecordEnabled() {
        return this.builder.isRecordEnabled();
    }

    public final boolean isCropEnabled() {
        return this.builder.isCropEnabled();
    }

    public final boolean isCompressEnabled() {
        return this.builder.isCompressEnabled();
    }

    /**
     * True for every limit except 1, including 0 and negative values; for example limit(9) gives
     * true, while the default limit 1 gives false.
     */
    public final boolean isMultiSelect() {
        return this.builder.getLimit() != 1;
    }

    /**
     * Exact complement of isMultiSelect, so exactly one of the two is true for any limit.
     */
    public final boolean isSingleMode() {
        return this.builder.getLimit() == 1;
    }

    /**
     * True only when mode equals 4; with the default mode 1 it is false.
     */
    public final boolean isAlbumMode() {
        return this.builder.getMode() == 4;
    }

    /**
     * Reads gridEnabled, which only cropSize writes, so it stays false unless cropSize was called
     * with enabled true and two positive sizes.
     */
    public final boolean isShowGrid() {
        return this.builder.isGridEnabled();
    }

    public final int getMode() {
        return this.builder.getMode();
    }

    public final int getLimit() {
        return this.builder.getLimit();
    }

    /**
     * True while resultOperation was never set or was set back to null, which is the Builder's
     * default state.
     */
    public final boolean hasNoResultOperation() {
        return this.builder.getResultOperation() == null;
    }

    /**
     * Returns -1 unless maxCount was called.
     */
    public final int getMaxCount() {
        return this.builder.getMaxCount();
    }

    /**
     * Returns 0 unless columnCount was called.
     */
    public final int getColumnCount() {
        return this.builder.getColumnCount();
    }

    public final TrimOperation getTrimOperation() {
        return this.builder.getTrimOperation();
    }

    public final ResultOperation getResultOperation() {
        return this.builder.getResultOperation();
    }

    public final PuzzleResultOperation getPuzzleResultOperation() {
        return this.builder.getPuzzleResultOperation();
    }

    public final int getRequestCode() {
        return this.builder.getRequestCode();
    }

    /**
     * Width and height stay -1 unless cropSize stored other values; cropSize stores them even when
     * it leaves the grid off.
     */
    public final int getCropWidth() {
        return this.builder.getCropWidth();
    }

    public final int getCropHeight() {
        return this.builder.getCropHeight();
    }

    /**
     * An empty string by default; title(null) stores null and this returns it.
     */
    public final String getTitle() {
        return this.builder.getTitle();
    }

    public final PreviewMenuOperation getPreviewMenuOperation() {
        return this.builder.getPreviewMenuOperation();
    }

    public final boolean isFullscreen() {
        return this.builder.isFullscreenEnabled();
    }

    public final boolean isHideTitle() {
        return this.builder.isHideTitleEnabled();
    }

    public final boolean isShowCamera() {
        return this.builder.isShowCameraEnabled();
    }

    /**
     * Returns the same list object handed to tagList, or null if none was.
     */
    public final List<String> getTagList() {
        return this.builder.getTagList();
    }

    public final ItemStateProvider getOperation() {
        return this.builder.getOperation();
    }

    public final AdViewProxy getAdProxy() {
        return this.builder.getAdProxy();
    }

    public final AdViewRenderer getAdContainer() {
        return this.builder.getAdContainer();
    }

    public final boolean isFlagEnabled() {
        return this.builder.isFlagEnabled();
    }

    public final String getAdProxyName() {
        return this.builder.getAdProxyName();
    }

    /**
     * Set only together with the name, through adProxyName(boolean, String).
     */
    public final boolean hasSourceFlag() {
        return this.builder.hasSourceFlag();
    }

    /**
     * Returns -1 unless sourceLimit was called.
     */
    public final int getSourceLimit() {
        return this.builder.getSourceLimit();
    }

    /**
     * Boxed, but initialised to false and only ever assigned from primitive booleans, so these
     * flag getters do not return null for a config built here.
     */
    public final Boolean getFlagA() {
        return this.builder.getFlagA();
    }

    public final Boolean getFlagB() {
        return this.builder.getFlagB();
    }

    public final Boolean getFlagC() {
        return this.builder.getFlagC();
    }

    public final OnPictureChangedListener getEventListener() {
        return this.builder.getEventListener();
    }

    // $FF: synthetic method
    public GalleryConfig(Builder builder, DefaultConstructorMarker $constructor_marker) {
        // Discards the marker and delegates to the private constructor; build() passes null for
        // it.
        this(builder);
    }

    /**
     * Mutable set of every option, with field initialisers supplying the defaults a fresh Builder
     * yields; setters return this so calls chain, and no setter validates its input, cropSize only
     * deriving gridEnabled.
     */
    public static final class Builder {
        /**
         * True by default, unlike the other primitive booleans, which start false.
         */
        private boolean allowed = true;
        /**
         * Defaults to 1, so isAlbumMode stays false until mode(4) is called.
         */
        private int mode = 1;
        private boolean cropEnabled;
        private boolean compressEnabled;
        private boolean recordEnabled;
        /**
         * Defaults to 1, which makes a fresh config single-select.
         */
        private int limit = 1;
        private int columnCount;
        /**
         * Derived inside cropSize rather than set directly; no other method writes it.
         */
        private boolean gridEnabled;
        /**
         * -1 marks an unset crop size; maxCount and sourceLimit use the same default.
         */
        private int cropWidth = -1;
        private int cropHeight = -1;
        private int maxCount = -1;
        private TrimOperation trimOperation;
        private ResultOperation resultOperation;
        private PuzzleResultOperation puzzleResultOperation;
        private PreviewMenuOperation previewMenuOperation;
        private int requestCode;
        /**
         * Empty rather than null by default.
         */
        private String title = "";
        private boolean fullscreenEnabled;
        private boolean hideTitleEnabled;
        private boolean showCameraEnabled;
        private boolean flagEnabled;
        private ItemStateProvider operation;
        /**
         * Kept by reference from tagList; null until set.
         */
        private List<String> tagList;
        private AdViewProxy adProxy;
        private AdViewRenderer adContainer;
        private OnPictureChangedListener eventListener;
        /**
         * Written only together with hasSourceFlag by adProxyName(boolean, String).
         */
        private String adProxyName;
        private boolean hasSourceFlag;
        private int sourceLimit = -1;
        /**
         * Initialised to false so the boxed getters return false, not null, from a fresh Builder.
         */
        private Boolean flagA = false;
        private Boolean flagB = false;
        private Boolean flagC = false;

        public final boolean isAllowed() {
            return this.allowed;
        }

        public final int getMode() {
            return this.mode;
        }

        public final boolean isCropEnabled() {
            return this.cropEnabled;
        }

        public final boolean isCompressEnabled() {
            return this.compressEnabled;
        }

        public final boolean isRecordEnabled() {
            return this.recordEnabled;
        }

        public final int getLimit() {
            return this.limit;
        }

        public final int getColumnCount() {
            return this.columnCount;
        }

        public final boolean isGridEnabled() {
            return this.gridEnabled;
        }

        public final int getCropWidth() {
            return this.cropWidth;
        }

        public final int getCropHeight() {
            return this.cropHeight;
        }

        public final int getMaxCount() {
            return this.maxCount;
        }

        public final TrimOperation getTrimOperation() {
            return this.trimOperation;
        }

        public final ResultOperation getResultOperation() {
            return this.resultOperation;
        }

        public final PuzzleResultOperation getPuzzleResultOperation() {
            return this.puzzleResultOperation;
        }

        public final PreviewMenuOperation getPreviewMenuOperation() {
            return this.previewMenuOperation;
        }

        public final int getRequestCode() {
            return this.requestCode;
        }

        public final String getTitle() {
            return this.title;
        }

        public final boolean isFullscreenEnabled() {
            return this.fullscreenEnabled;
        }

        public final boolean isHideTitleEnabled() {
            return this.hideTitleEnabled;
        }

        public final boolean isShowCameraEnabled() {
            return this.showCameraEnabled;
        }

        public final boolean isFlagEnabled() {
            return this.flagEnabled;
        }

        public final ItemStateProvider getOperation() {
            return this.operation;
        }

        public final List<String> getTagList() {
            return this.tagList;
        }

        public final AdViewProxy getAdProxy() {
            return this.adProxy;
        }

        public final AdViewRenderer getAdContainer() {
            return this.adContainer;
        }

        public final OnPictureChangedListener getEventListener() {
            return this.eventListener;
        }

        public final String getAdProxyName() {
            return this.adProxyName;
        }

        public final boolean hasSourceFlag() {
            return this.hasSourceFlag;
        }

        public final int getSourceLimit() {
            return this.sourceLimit;
        }

        public final Boolean getFlagA() {
            return this.flagA;
        }

        public final Boolean getFlagB() {
            return this.flagB;
        }

        public final Boolean getFlagC() {
            return this.flagC;
        }

        /**
         * Accepts null; no default is substituted here.
         */
        public final GalleryConfig.Builder title(final String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call yields a new GalleryConfig that shares this Builder, so configs built from one
         * Builder always report the same values.
         */
        public final GalleryConfig build() {
            return new GalleryConfig(this, null);
        }

        /**
         * Boxes the argument into flagA, read back through getFlagA.
         */
        public final GalleryConfig.Builder flagA(final boolean isFavorite) {
            this.flagA = isFavorite;
            return this;
        }

        /**
         * The request code stays 0 when this is never called.
         */
        public final GalleryConfig.Builder requestCode(final int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Passing false makes isEnabled false; the default is true.
         */
        public final GalleryConfig.Builder allowed(final boolean allowed) {
            this.allowed = allowed;
            return this;
        }

        /**
         * Any int is stored; within this class only the value 4 changes a derived result, through
         * isAlbumMode.
         */
        public final GalleryConfig.Builder mode(final int mode) {
            this.mode = mode;
            return this;
        }

        public final GalleryConfig.Builder cropEnabled(final boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
            return this;
        }

        public final GalleryConfig.Builder compressEnabled(final boolean compressEnabled) {
            this.compressEnabled = compressEnabled;
            return this;
        }

        /**
         * 1 selects single mode; any other value, including 0 or a negative one, selects multi
         * mode.
         */
        public final GalleryConfig.Builder limit(final int limit) {
            this.limit = limit;
            return this;
        }

        public final GalleryConfig.Builder columnCount(final int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        /**
         * AlbumCropActivity reads this through getFlagC when an image already fits the requested
         * crop ratio.
         */
        public final GalleryConfig.Builder flagC(final boolean flagC) {
            this.flagC = flagC;
            return this;
        }

        // only enabled when both sizes are positive
        public final GalleryConfig.Builder cropSize(final boolean enabled, final int cropWidth, final int cropHeight) {
            // For example cropSize(true, 0, 100) leaves gridEnabled false yet still stores width 0
            // and height 100, and cropSize(false, 3, 4) stores both sizes with the grid off.
            this.gridEnabled = enabled && cropWidth > 0 && cropHeight > 0;
            this.cropWidth = cropWidth;
            this.cropHeight = cropHeight;
            return this;
        }

        /**
         * Stored independently of limit; the two are not checked against each other.
         */
        public final GalleryConfig.Builder maxCount(final int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public final GalleryConfig.Builder trimOperation(final TrimOperation trimOperation) {
            this.trimOperation = trimOperation;
            return this;
        }

        /**
         * Setting null here makes hasNoResultOperation true again.
         */
        public final GalleryConfig.Builder resultOperation(final ResultOperation resultOperation) {
            this.resultOperation = resultOperation;
            return this;
        }

        public final GalleryConfig.Builder puzzleResultOperation(final PuzzleResultOperation puzzleResultOperation) {
            this.puzzleResultOperation = puzzleResultOperation;
            return this;
        }

        public final GalleryConfig.Builder previewMenuOperation(final PreviewMenuOperation previewMenuOperation) {
            this.previewMenuOperation = previewMenuOperation;
            return this;
        }

        public final GalleryConfig.Builder fullscreenEnabled(final boolean fullscreenEnabled) {
            this.fullscreenEnabled = fullscreenEnabled;
            return this;
        }

        public final GalleryConfig.Builder hideTitleEnabled(final boolean hideTitleEnabled) {
            this.hideTitleEnabled = hideTitleEnabled;
            return this;
        }

        public final GalleryConfig.Builder showCameraEnabled(final boolean showCameraEnabled) {
            this.showCameraEnabled = showCameraEnabled;
            return this;
        }

        public final GalleryConfig.Builder flagEnabled(final boolean flagEnabled) {
            this.flagEnabled = flagEnabled;
            return this;
        }

        public final GalleryConfig.Builder operation(final ItemStateProvider operation) {
            this.operation = operation;
            return this;
        }

        public final GalleryConfig.Builder tagList(final List<String> tagList) {
            this.tagList = tagList;
            // Keeps the caller's list object, so later changes to that list show through
            // getTagList.
            return this;
        }

        public final GalleryConfig.Builder flagB(final boolean flagB) {
            this.flagB = flagB;
            return this;
        }

        public final GalleryConfig.Builder adProxy(final AdViewProxy adProxy) {
            this.adProxy = adProxy;
            return this;
        }

        /**
         * Stores the renderer in adContainer, returned by getAdContainer; adProxy is left
         * unchanged.
         */
        public final GalleryConfig.Builder adContainer(final AdViewRenderer adProxy) {
            this.adContainer = adProxy;
            return this;
        }

        public final GalleryConfig.Builder eventListener(final OnPictureChangedListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        /**
         * Writes both fields in one call; passing false still stores the name.
         */
        public final GalleryConfig.Builder adProxyName(final boolean hasSourceFlag, final String adProxyName) {
            this.hasSourceFlag = hasSourceFlag;
            this.adProxyName = adProxyName;
            return this;
        }

        /**
         * Replaces the -1 default; no range check is made.
         */
        public final GalleryConfig.Builder sourceLimit(final int sourceLimit) {
            this.sourceLimit = sourceLimit;
            return this;
        }

    }
}
