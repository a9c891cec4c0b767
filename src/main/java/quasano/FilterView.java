/*
 * View contract that shows a list of filters together with the group they belong to.
 */
package quasano;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterGroup;

import java.util.List;

public interface FilterView extends BaseView2 {

	void showFilters(List<? extends Filter> list, FilterGroup filterGroup);
}
