/*
 * Non-cancelable dialog around a circular loading view. Text set before show() is kept and applied
 * when the dialog appears, while progress goes straight to the view.
 */
package quasano;

import android.content.Context;

import com.fennomex.camera.lite.ad.R;

public class LoadingDialog extends BaseDialog {
    /**
     * Kept so text set before show() is applied again once show() has started the loading view.
     */
    private String loadingText;
    private CircularLoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.ad_loading_dialog_layout);
        this.loadingView = (CircularLoadingView) findViewById(R.id.ad_loading_view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override // android.app.Dialog
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
        // Loading starts on every show; the stored text is applied after it, so a null text leaves
        // the view's label unchanged.
        this.loadingView.setLoading(true);
        String text = this.loadingText;
        if (text != null) {
            this.loadingView.setLoadingText(text);
        }
    }

    public void setLoadingText(String text) {
        this.loadingText = text;
        CircularLoadingView view = this.loadingView;
        if (view != null) {
            view.setLoadingText(text);
        }
    }

    /**
     * Progress is not stored here, unlike the text, so show() does not apply it again.
     */
    public void setLoadingProgress(int progress) {
        CircularLoadingView view = this.loadingView;
        if (view != null) {
            view.setLoadingProgress(progress);
        }
    }
}
