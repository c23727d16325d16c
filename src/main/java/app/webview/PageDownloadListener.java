package app.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download the web page starts (an apk, a file link) is handed to the system as a plain view
 * of its address, so a browser or the download manager takes it; the page itself stays.
 */
public class PageDownloadListener implements DownloadListener {
    public final WebPageController owner;

    public PageDownloadListener(WebPageController page) {
        owner = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Activity activity = owner.activity;
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app on the device opens the address: the download is dropped.
        }
    }
}
