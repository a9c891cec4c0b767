/*
 * Hosts one WebView as the whole content and loads extra_url, finishing at once when the URL is
 * empty. Back walks the page history before leaving, and the view is destroyed with the activity.
 */
package quasano;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page (extra_url) in a WebView, titled with extra_title.
 */
public class WebPageActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_title");
        String url = getIntent().getStringExtra("extra_url");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The view is already set when an empty URL finishes the activity, so onDestroy still has
        // a WebView to destroy.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            // Cleared so a later back press does not touch a destroyed view.
            webView = null;
        }
        super.onDestroy();
    }
}
