/*
 * Kind of layer a LayerState records; a new state starts as Common.
 */
package quasano;

public enum LayerType {
	Background,
	Common,
	Magnifier,
	Watermark,
	None
}
