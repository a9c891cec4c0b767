/*
 * Describes one layer change: the item, its content and mask effect holder, the stack and target
 * indexes, the requested action, the layer type and a transform matrix. All fields are plain
 * mutable state, with defaults of -1 for both indexes, action None and type Common. copy() makes a
 * shallow duplicate.
 */
package quasano;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import kotlin.jvm.internal.Intrinsics;

public final class LayerState {
	private LayerEffectHolder effects = new LayerEffectHolder();
	private int stackIndex = -1;
	private LayerAction action = LayerAction.None;
	private LayerType type = LayerType.Common;
	/**
	 * matrix and layer start null.
	 */
	private Matrix matrix;
	private int order = -1;
	private LayerItem layer;

	public final LayerItem getLayer() {
		return this.layer;
	}

	public final void setLayer(LayerItem layerItem) {
		this.layer = layerItem;
	}

	/** The layer's image: its item's content image bitmap. */
	public final Bitmap getBitmap() {
		// Null while no layer has been set.
		return this.layer == null ? null : this.layer.getProperties().getContent().getImage().getBitmap();
	}

	public final LayerEffectHolder getChangeFlags() {
		return this.effects;
	}

	public final void setIndex(int i) {
		this.stackIndex = i;
	}

	public final int getIndex() {
		return this.stackIndex;
	}

	public final void setAction(LayerAction layerAction) {
		Intrinsics.checkNotNullParameter(layerAction, "<set-?>");
		this.action = layerAction;
	}

	public final LayerAction getAction() {
		return this.action;
	}

	public final void setLayerType(LayerType layerType) {
		Intrinsics.checkNotNullParameter(layerType, "<set-?>");
		this.type = layerType;
	}

	public final LayerType getLayerType() {
		return this.type;
	}

	public final void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	public final Matrix getMatrix() {
		return this.matrix;
	}

	public final void setTargetIndex(int i) {
		this.order = i;
	}

	public final int getTargetIndex() {
		return this.order;
	}

	public final LayerState copy() {
		LayerState layerState = new LayerState();
		// Shallow copy: the copy shares the same LayerItem, effect holder and Matrix objects, so a
		// change made through one state shows through the other.
		layerState.layer = this.layer;
		layerState.effects = this.effects;
		layerState.stackIndex = this.stackIndex;
		layerState.action = this.action;
		layerState.type = this.type;
		layerState.matrix = this.matrix;
		// The target index is not copied, so the copy's is -1.
		return layerState;
	}
}
