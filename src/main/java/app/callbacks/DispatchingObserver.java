/*
 * LiveData observer whose kind chooses one of two jobs. Kind 0 takes the signed-in user's profile,
 * uploads and caches it, and signs out users who are banned or absent. Any other kind turns a call
 * duration in milliseconds into the timer text of RandomAudioCallFragment. target must match the
 * kind, since each branch casts it.
 */
package app.callbacks;

import android.accounts.Account;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import androidx.lifecycle.Observer;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

import app.prefs.PreferenceStore;
import app.prefs.UserDataUploadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class DispatchingObserver implements Observer {
    public final int kind;
    public final Object target;

    public DispatchingObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                SelfUserBean selfUserBean = (SelfUserBean) value;

                // A null profile goes to the else branch, which signs out of Google and logs out,
                // just as a ban does.
                if (selfUserBean != null) {
                    final AsyncTask<SelfUserBean, Void, Void> uploadTask = new UserDataUploadTask();
                    // The device ANDROID_ID and a fixed access-app string are set before the
                    // upload starts, so both are part of what UserDataUploadTask receives.
                    selfUserBean.setAndroidId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                    selfUserBean.setAccessApp("com.example.chat");
                    // Runs on the shared thread pool rather than the default serial executor, so
                    // it does not queue behind other AsyncTasks.
                    uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selfUserBean);
                        PreferenceStore.getInstance(activity).putObject(selfUserBean,"user_self_data",SelfUserBean.class);
                        // selfUser is read back from preferences rather than assigned directly, so
                        // it holds what was stored under "user_self_data". VideoCallNavigator
                        // later reads its id.
                        activity.selfUser = PreferenceStore.getInstance(activity).loadObject(SelfUserBean.class,"user_self_data");

                        if (activity.selfUser.getBan() != null) {
                            // Only the exact value "ban" signs the user out; a null or any other
                            // ban value keeps the session.
                            if (activity.selfUser.getBan().equals("ban")) {

                                // Build sign-in options from the defaults, then sign out of Google
                                GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

                                Context applicationContext = activity.getApplicationContext();
                                // The options are built anew on each call and paired with the
                                // application context; activity logout follows, and signs out of
                                // Firebase once the user's FCM token is removed.
                                GoogleSignIn.getClient(applicationContext, googleSignInOptions).signOut();
                                activity.logout();
                            }
                        }
                } else {

                    // Build sign-in options from the defaults, then sign out of Google
                    GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

                    Context applicationContext = activity.getApplicationContext();
                    GoogleSignIn.getClient(applicationContext, googleSignInOptions).signOut();
                    activity.logout();
                }

                return;
            }
            default: {
                RandomAudioCallFragment f = (RandomAudioCallFragment) target;
                long callDuration = (long) value;

                        // Example: 3723000 ms gives second 3723 % 60 = 3, whole minutes 62 with 62
                        // % 60 = 2, and hour 62 / 60 = 1, shown as "01:02:03".
                        long second = (callDuration / 1000) % 60;
                        // f.callDuration receives the total whole minutes (62 in that example),
                        // not the value reduced modulo 60.
                        long minute = ((f.callDuration = callDuration / (1000 * 60)) % 60);
                        long hour = ((callDuration / (1000 * 60)) / 60);

                        String time;
                        // Under an hour the hour field is dropped, so 65000 ms shows as "01:05".
                        if (hour > 0) {
                            time = String.format("%02d:%02d:%02d", hour, minute, second);
                        } else {
                            time = String.format("%02d:%02d", minute, second);
                        }

                        f.binding.tvCallTimer.setText(time);

                return;
            }
        }
    }
}
