package requests;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galbevia.lannodor_.MainActivity;

import profile.ProfileCallback;

/**
 * Error side of the settings screen's server-time request: the local time is left as it is and
 * the user is told the request failed.
 */
public final class UserRequestListener implements Response.ErrorListener {
    public final MainActivity activity;

    public UserRequestListener(MainActivity activity, int kind, ProfileCallback callback) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Error... please try again", Toast.LENGTH_SHORT).show();
    }
}
