// Stand-in for com.google.firebase.FirebaseApp (firebase-common, not served): gives the other Firebase stand-ins the
// application context, which is the current Application of the process (the real SDK takes it at app start-up).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp getInstance() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            return new FirebaseApp(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Context getApplicationContext() {
        return context;
    }
}
