/*
 * A BaseLayer with a name and id that can render itself and its effects as debug text.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NamedLayer extends BaseLayer {
	private String layerName;
	private int layerId;

	public NamedLayer(String str, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
		this((i2 & 1) != 0 ? "name0" : str, (i2 & 2) != 0 ? -1 : i);
	}

	public NamedLayer(String str, int i) {
		Intrinsics.checkNotNullParameter(str, "layerName");
		this.layerName = str;
		this.layerId = i;
	}

	public final String getLayerName() {
		return this.layerName;
	}

	public final int getLayerId() {
		return this.layerId;
	}

	public final String toDebugString(boolean z, boolean z2) {
		String str = Intrinsics.stringPlus("", (Object) "layer print start:\n") + "layerName=" + this.layerName + "\n";
		// z and z2 are passed straight to the effects' toDebugString. For example, name bg and id
		// 3 give "layer print start:\nlayerName=bg\n,layerID=3\n,", then the effects text, then
		// "layer print end.\n".
		String result = Intrinsics.stringPlus(Intrinsics.stringPlus(str + ",layerID=" + this.layerId + "\n,", (Object) getEffects().toDebugString(z, z2)), (Object) "layer print end.\n");
		return result;
	}

	public NamedLayer() {
		this(null, 0, 3, null);
	}
}
