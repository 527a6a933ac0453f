/*
 * Turns a download requested by a web view into an ACTION_VIEW intent for its URL, started from
 * the held WebViewActivity.
 */
package ch.tchat.nearbystop.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download to another app, which opens its URL.
 */
class WebViewDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebViewDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is passed on; the user agent, disposition, MIME type and length are
        // ignored.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
