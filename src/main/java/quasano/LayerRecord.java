/*
 * Stores a layer name and id on top of BaseLayer. The name must be non-null, and the no-arg form
 * gives name0 with id -1.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LayerRecord extends BaseLayer {
	private String layerName;
	private int layerId;

	public LayerRecord(String str, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
		this((i2 & 1) != 0 ? "name0" : str, (i2 & 2) != 0 ? -1 : i);
	}

	public LayerRecord(String str, int i) {
		Intrinsics.checkNotNullParameter(str, "layerName");
		this.layerName = str;
		this.layerId = i;
	}

	public LayerRecord() {
		this(null, 0, 3, null);
	}
}
