/*
 * Shows a page inside a toolbar screen, with its title and address taken from the launching
 * intent's extras. With a connected Wi-Fi or mobile network, the page loads with JavaScript on and
 * a custom client and download listener; otherwise a bundled error page is shown. Back first walks
 * the web history and only then closes the screen.
 */
package ch.tchat.nearbystop.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.UiUtils;

public class WebViewActivity extends AppCompatActivity {


    @Bind(R.id.webView)
    WebView webView;
    ProgressDialog progressDialog;
    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // Both extras are read without checks, so the launching intent must carry title and url.
        String headerTitle = extras.getString("title");
        String url = extras.getString("url");

        // Toolbar
        UiUtils.setupToolbar(this, toolbar_actionbar, headerTitle, true);
        progressDialog = UiUtils.showProgressDialog(this);
        if (isNetworkAvailable()) {
            loadPage(url);
        } else {
            // The offline page is loaded without the settings and listeners from loadPage.
            webView.loadUrl("file:///android_asset/error.html");
        }
    }

    /**
     * @param url the url to load
     */
    private void loadPage(String url) {
        webView.setWebViewClient(new WebViewUrlClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Form data and passwords are not saved, and zoom is turned off.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDownloadListener(new WebViewDownloadListener(this));

        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        try {
            // A failed dismissal is only printed, so Back still navigates.
            progressDialog.dismiss();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Back steps through the pages visited in the web view before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.animation_back_enter,
                    R.anim.animation_back_leave);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Each network entry is checked, and only the type names WIFI or MOBILE count, compared
        // without case and only when connected. A connection of any other type reports no network.
        NetworkInfo[] info = connectivity.getAllNetworkInfo();

        boolean hasWIFI = false;
        boolean hasMOBILE = false;

        for (NetworkInfo anInfo : info) {
            if (anInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (anInfo.isConnected())
                    hasWIFI = true;
            }
            if (anInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (anInfo.isConnected())
                    hasMOBILE = true;
            }
        }

        return hasWIFI || hasMOBILE;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // NO MENU
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard closed when the screen returns to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
