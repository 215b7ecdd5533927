/*
 * Turns a WebView download into a DownloadManager job. onDownloadStart builds and enqueues the
 * request, then registers the completion receiver; that receiver's first broadcast unregisters it
 * and shows a toast. The receiver is a single field per listener, so each registration and its
 * removal go through that one instance.
 */
package webclients;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.web.WebViewFragment;

/**
 * Downloads a file the page offers to the public Downloads folder through DownloadManager, and
 * toasts when it completes.
 */
public final class WebDownloadListener implements DownloadListener {
    public final WebViewFragment fragment;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on the first ACTION_DOWNLOAD_COMPLETE broadcast it receives, whichever
            // download it is for. Later completions get no toast until another download registers
            // the receiver again.
            context.unregisterReceiver(this);
            Toast.makeText(fragment.requireContext(), "Download Completed", Toast.LENGTH_SHORT).show();
        }
    };

    public WebDownloadListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                      long contentLength) {
        // The name is derived from the URL, the Content-Disposition header and the MIME type. It
        // serves as both the notification title and the saved file's name in Downloads.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setDescription("Downloading file...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        Toast.makeText(fragment.requireContext(), "Downloading...", Toast.LENGTH_SHORT).show();
        fragment.requireContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
