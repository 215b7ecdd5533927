/*
 * Lets the call page download files. Each download start queues a DownloadManager request into the
 * public Downloads folder, using a file name guessed from the URL, content disposition and MIME
 * type, and shows a toast. It also registers a receiver for DOWNLOAD_COMPLETE. On its first
 * broadcast the receiver unregisters itself and shows a completion toast.
 */
package audiocall;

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

import androidx.fragment.app.Fragment;

import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

public final class FileDownloadListener implements DownloadListener {

    /**
     * One receiver instance is shared by every download this listener starts.
     */
    public final BroadcastReceiver completionReceiver;

    public final RandomAudioCallFragment fragment;

    public FileDownloadListener(final RandomAudioCallFragment fragment) {
        this.fragment = fragment;
        this.completionReceiver = new BroadcastReceiver() {

            @Override
            public final void onReceive(final Context context, final Intent intent) {
                // Unregistering on receipt means each registration gives at most one completion
                // toast.
                context.unregisterReceiver(this);
                Toast.makeText(FileDownloadListener.this.fragment.getContext(), "Download Completed", Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, long contentLength) {
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The name is guessed twice from the same arguments, so the notification title always
        // matches the saved file name.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
        request.setDescription("Downloading file...");
        // 1 is DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED: the notification shows
        // while downloading and stays after completion.
        request.setNotificationVisibility(1);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
        final Fragment fragment = this.fragment;
        ((DownloadManager)fragment.getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(fragment.getContext(), "Downloading...", Toast.LENGTH_SHORT).show();
        final Context context = fragment.getContext();
        final IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        // The receiver is registered after the enqueue, and this listener never unregisters it
        // itself. Only the receiver's own onReceive does.
        context.registerReceiver(this.completionReceiver, intentFilter);
    }
}
