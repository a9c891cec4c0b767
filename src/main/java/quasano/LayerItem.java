package quasano;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LayerItem {
	private String name;
	private int index;
	private ComboData comboData;

	public LayerItem(String str, int i, ComboData comboData) {
		Intrinsics.checkNotNullParameter(str, "layerName");
		Intrinsics.checkNotNullParameter(comboData, "comboData");
		this.name = str;
		this.index = i;
		this.comboData = comboData;
	}

	/**
	 * Bit 0 replaces the name with "name0", bit 1 the id with -1, and bit 2 the combo data with
	 * a new default ComboData.
	 */
	public LayerItem(String str, int i, ComboData comboData, int i2, DefaultConstructorMarker defaultConstructorMarker) {
		this((i2 & 1) != 0 ? "name0" : str, (i2 & 2) != 0 ? -1 : i, (i2 & 4) != 0 ? new ComboData(null, null, 3, null) : comboData);
	}

	public final void setName(String str) {
		Intrinsics.checkNotNullParameter(str, "<set-?>");
		this.name = str;
	}

	public final int getId() {
		return this.index;
	}

	public final void setId(int i) {
		this.index = i;
	}

	public final void setProperties(ComboData comboData) {
		Intrinsics.checkNotNullParameter(comboData, "<set-?>");
		this.comboData = comboData;
	}

	public final ComboData getProperties() {
		return this.comboData;
	}

	/**
	 * 7 applies all three defaults, so a no-arg item has id -1, not 0.
	 */
	public LayerItem() {
		this(null, 0, null, 7, null);
	}
}
