/*
 * Routes links followed in the WebViewActivity's web view. Special schemes and media files are
 * sent to other apps through intents, and every other URL is loaded back into the same view. It
 * also shows the activity's progress dialog while a page loads and dismisses it when loading ends.
 * On a load error it shows a bundled error page instead.
 */
package ch.tchat.nearbystop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewUrlClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The checks run in order and the first match wins, so a tel: URL that ends in .mp3 goes
        // to the dialer.
        if (url != null) {
            if (url.startsWith("vnd.youtube")) { //handle Youtube
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else if (url.startsWith("tel:")) { //handle telephone calls
                this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            } else if (url.startsWith("market://")) { //handle market
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else if (url.startsWith("mailto:")) { //handle mailto:
                // Only the first "mailto:" is removed, so a query such as "?subject=x" stays part
                // of the address.
                String emailAddress = url.replaceFirst("mailto:", "").trim();
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes a String array, so the single address is wrapped in one.
                emailIntent.setType("plain/text").putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                this.activity.startActivity(emailIntent);
                return true;
            } else if (url.endsWith(".mp4")
                    || url.endsWith(".3gp")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                this.activity.startActivity(intent);
                return true;
            } else if (url.endsWith(".mp3")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "audio/*");
                this.activity.startActivity(intent);
                return true;
            } else if (url.startsWith("geo:")) {
                Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.activity.startActivity(geoIntent);
                return true;
            } else {
                // The URL is loaded here and true is returned, so navigation stays in this view
                // instead of going to another app.
                this.activity.webView.loadUrl(url);
                return true;
            }
        }
        // A null URL returns false and the WebView handles it itself.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.progressDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // If dismissing throws, the cookie sync is skipped and the exception is printed rather
        // than passed on.
        try {
            this.activity.progressDialog.dismiss();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            this.activity.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loaded even when the dismiss failed. This starts a new page load, so onPageStarted shows
        // the dialog again.
        this.activity.webView.loadUrl("file:///android_asset/error.html");
    }
}
