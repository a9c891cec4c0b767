/*
 * Loads filter groups for the given status on the IO dispatcher and passes their values, as a
 * list, to the view when it is a FilterGroupView. A NoNetException sends an empty list instead.
 */
package quasano

import com.app.camera.lite.business.filter.FilterDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilterCategoryListPresenter : BasePresenter(), VisibilityListener {
    override fun loadCategoryData(status: Boolean) {
        launch {
            try {
                val map = withContext(Dispatchers.IO) {
                    FilterDataManager.loadFilterGroups(status)
                }
                val list = ArrayList(map.values)
                (getView() as? FilterGroupView)?.showFilterGroups(list)
            } catch (e: NoNetException) {
                (getView() as? FilterGroupView)?.showFilterGroups(emptyList())
            }
        }
    }
}
