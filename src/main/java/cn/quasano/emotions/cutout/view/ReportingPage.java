/*
 * Base for pages that report results: it holds a settable result tag, and reportResult logs a
 * cutout result_page event using the inherited statInfo source and category. onPageLoaded is an
 * optional hook.
 */
package cn.quasano.emotions.cutout.view;

import quasano.BasePanel;
import quasano.EventLogger;
import quasano.MenuItem;

public abstract class ReportingPage<T> extends BasePanel<T> {

    protected String resultTag;
    
    public void setResultTag(String resultTag) {
        this.resultTag = resultTag;
    }
    
    protected void reportResult(String extra) {
        EventLogger.logEvent("result_page", statInfo.fromSource, null, extra, statInfo.category, null, null, null, null, "cutout", null);
    }
    
    public void onPageLoaded(MenuItem result) {
    	// Do nothing at default
    }
}
