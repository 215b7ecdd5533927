package app.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * Registered by MyApp for every network; tells the user when the device loses its connection.
 * Callbacks arrive on a connectivity thread, so the toast is posted to the main thread.
 */
public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final Context context;

    public NetworkWatcher(Context context) {
        this.context = context;
    }

    @Override
    public void onLost(@NonNull Network network) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show());
    }
}
