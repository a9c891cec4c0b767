/*
 * View contract extending BaseView for selecting, clearing, removing and moving items by index.
 */
package quasano;

public interface SelectionListener extends BaseView {

	void onSelect(int i);

	void onClear();

	void onRemove(int i);

	void onMove(int i);
}
