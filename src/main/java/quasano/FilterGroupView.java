/*
 * View contract that receives the list of filter groups to display.
 */
package quasano;

import com.camera.lite.business.filter.FilterGroup;

import java.util.List;

public interface FilterGroupView extends BaseView2 {

	void showFilterGroups(List<FilterGroup> list);
}
