/*
 * Names the operation a layer state carries; LayerState starts at None.
 */
package quasano;

public enum LayerAction {
	Add,
	Modify,
	Switch,
	Remove,
	RemoveAllCommon,
	ExportAllLayers,
	ExportAllLayersWithoutWatermark,
	ExportOneLayer,
	ExportOneLayerWithoutWatermark,
	None
}
