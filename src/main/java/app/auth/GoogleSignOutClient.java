package app.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

/**
 * Signs the Google account out of the app with the given sign-in options.
 */
public final class GoogleSignOutClient {
    public final Context context;
    public final GoogleSignInOptions options;

    public GoogleSignOutClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<Void> signOut() {
        return GoogleSignIn.getClient(context, options).signOut();
    }
}
