/*
 * Turns download requests from the incoming audio call fragment's WebView into DownloadManager
 * jobs saved to the public Downloads folder. Each enqueued id is remembered. One completion
 * receiver stays registered on the application context while any job is pending, toasts for each
 * of its own jobs as they finish, and unregisters itself once the set is empty.
 */
package app.call.handlers;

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

import java.util.HashSet;
import java.util.Set;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;

public final class DownloadHandler implements DownloadListener {
    
    public final IncomingAudioCallFragment fragment;

    /**
     * Holds the ids enqueued by this handler; completion broadcasts for any other id are ignored.
     */
    private final Set<Long> pendingDownloadIds = new HashSet<>();

    /**
     * Non-null exactly while the receiver is registered, which prevents registering or
     * unregistering it twice.
     */
    private Context receiverContext;

    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // remove returns false for any id not in the set, including the -1 default for a
            // missing extra, and such broadcasts are dropped.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            if (!pendingDownloadIds.remove(id)) {
                return;
            }
            Toast.makeText(context,
                    "Download Completed",
                    Toast.LENGTH_SHORT).show();
            // The receiver is unregistered only when no tracked job remains; a later download
            // registers it again.
            if (pendingDownloadIds.isEmpty() && receiverContext != null) {
                receiverContext.unregisterReceiver(this);
                receiverContext = null;
            }
        }
    };

    public DownloadHandler(IncomingAudioCallFragment fragment) {

        this.fragment = fragment;
    }


    @Override
    public final void onDownloadStart(
            String url,
            String userAgent,
            String contentDisposition,
            String mimetype,
            long contentLength) {

        DownloadManager.Request request =
                new DownloadManager.Request(Uri.parse(url));

        // The file name is guessed from the URL, Content-Disposition and MIME type, and is used
        // both as the notification title and as the saved file name.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
        request.setDescription("Downloading file...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimetype)
        );

        // The fragment must be attached here, since getContext is null otherwise and the call
        // would throw.
        Object service = fragment.getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        // enqueue returns the job id, which is recorded before the receiver could see that job
        // complete.
        pendingDownloadIds.add(((DownloadManager) service).enqueue(request));

        Toast.makeText(fragment.getContext(),
                "Downloading...",
                Toast.LENGTH_SHORT).show();


        Context context = fragment.getContext();
        BroadcastReceiver receiver = downloadReceiver;
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (receiverContext == null) {
            // The application context is used so the registration can outlive the fragment until
            // every tracked job completes.
            receiverContext = context.getApplicationContext();
            receiverContext.registerReceiver(receiver, filter);
        }
    }
}
