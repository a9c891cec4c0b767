package quasano;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * A presenter for one view: its work runs in its own scope on the main thread and is cancelled on detach; the view
 * becoming visible asks it to load.
 */
public class BasePresenter implements CoroutineScope, VisibilityListener, BaseView {
    private final Job job = SupervisorKt.SupervisorJob(null);
    private BaseView2 view;

    public void attachView(BaseView2 view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        job.cancel(null);
    }

    public BaseView2 getView() {
        return view;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().plus(job);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            loadCategoryData(false);
        }
    }

    /** Loads the view's data; status asks for fresh data from the server. */
    public void loadCategoryData(boolean status) {
    }
}
