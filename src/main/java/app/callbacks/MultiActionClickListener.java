/*
 * A dialog button handler whose branch is chosen by the type given at construction, with target
 * cast to a different screen class in each case. Type 0 opens the app's system settings page, and
 * types 1 to 3 end a random, friend or invite audio call. Types 4 and 5 delete both friend
 * references from a dashboard or room user sheet, and any other value signs the user out. The
 * call-ending branches follow one order: detach the screen's listener, write a history row where
 * one applies, then delete the call node and hand the screen to a completion listener.
 */
package app.callbacks;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.auth.GoogleSignOutClient;
import app.calls.InviteSuccessListener;
import app.calls.VoidSuccessListener;
import audiocall.CallStatusListener;
import app.callbacks2.ActionCompleteListener;
import app.callbacks2.TaskCompleteListener;
import app.call.handlers.CallHistoryListener;
import app.call.handlers.DefaultSuccessHandler;
import app.call.handlers.InviteCallHistoryListener;
import app.dashboard.listeners.RoutedSuccessListener;
import app.firebase.FirebaseRefs;
import app.prefs.PreferenceStore;
import app.room.listeners.RoomSuccessHandler;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;
import com.galbevia.lannodor_.ui.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0: {
                MainActivity activity = (MainActivity) target;

                dialog.dismiss();

                // Opens this package's system app-details page through a package: URI, and 101 is
                // the request code returned to the activity's result callback.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivityForResult(intent, 101);
                break;
            }
            case 1: {
                RandomAudioCallFragment fragment = (RandomAudioCallFragment) target;
                // Detaching first keeps the status listener from reacting to the node deletion
                // below.
                CallStatusListener listener = fragment.callStatusListener;
                if (listener != null) {
                    fragment.callReference.removeEventListener(listener);
                }
                // Completion, whether success or failure, is handed to TaskCompleteListener with
                // code 1 and the fragment.
                fragment.callReference.removeValue().addOnCompleteListener(new TaskCompleteListener(1, fragment));
                break;
            }
            case 2: {
                AudioCallActivity activity = (AudioCallActivity) target;
                CallHistoryListener listener = activity.callListener;
                if (listener != null) {
                    activity.callRef.removeEventListener(listener);
                }

                // A local history row is inserted before the remote delete. It holds a random UUID
                // key, the friend's id, name and profile, the current time in milliseconds as
                // text, the label AUDIO Call, the activity's timestamp as text, and the
                // FRIEND_OUTGOING kind.
                HistoryDatabaseClass.getInstance(activity).getCallHistoryDao()
                        .insert(new CallHistoryBean(UUID.randomUUID().toString(), activity.selectedFriend.getuId(),
                                activity.selectedFriend.getName(), activity.selectedFriend.getProfile(),
                                System.currentTimeMillis() + "", activity.selectedFriend.getName(),
                                "AUDIO Call", FirebaseRefs.concat(new StringBuilder(), activity.timestamp, ""),
                                "FRIEND_OUTGOING"));

                // Completion of the delete goes to TaskCompleteListener with code 2 and the
                // activity.
                activity.callRef.removeValue().addOnCompleteListener(new TaskCompleteListener(2, activity));
                break;
            }
            case 3: {
                InviteAudioCallActivity activity = (InviteAudioCallActivity) target;
                InviteCallHistoryListener listener = activity.callStateListener;
                if (listener != null) {
                    activity.statusReference.removeEventListener(listener);
                }

                // This is the same history row as the friend audio case, but built from
                // selectedUser and with talkingSeconds as text in place of the timestamp.
                HistoryDatabaseClass.getInstance(activity).getCallHistoryDao()
                        .insert(new CallHistoryBean(UUID.randomUUID().toString(), activity.selectedUser.getuId(),
                                activity.selectedUser.getName(), activity.selectedUser.getProfile(),
                                System.currentTimeMillis() + "", activity.selectedUser.getName(),
                                "AUDIO Call", FirebaseRefs.concat(new StringBuilder(), activity.talkingSeconds, ""),
                                "FRIEND_OUTGOING"));

                // Completion here goes to ActionCompleteListener with code 2 rather than to
                // TaskCompleteListener.
                activity.statusReference.removeValue().addOnCompleteListener(new ActionCompleteListener(2, activity));
                break;
            }
            case 4: {
                DashboardFragment.UserInfoBottomSheet sheet = (DashboardFragment.UserInfoBottomSheet) target;
                // The two friend entries are deleted independently, so neither waits for the other
                // and one can succeed while the other fails.
                sheet.theirFriendRef.removeValue().addOnSuccessListener(new VoidSuccessListener(1));
                sheet.myFriendRef.removeValue().addOnSuccessListener(new DefaultSuccessHandler(2));
                break;
            }
            case 5: {
                RoomCallFragment.RoomUserSheet sheet = (RoomCallFragment.RoomUserSheet) target;
                // The same pair of independent deletions as type 4, each with a different success
                // listener.
                sheet.theirFriendRef.removeValue().addOnSuccessListener(new InviteSuccessListener(5));
                sheet.myFriendRef.removeValue().addOnSuccessListener(new RoutedSuccessListener(4));
                break;
            }
            default: {
                SettingsFragment fragment = (SettingsFragment) target;
                int serverClientIdIsMissingError = SettingsFragment.defaultValue;

                dialog.dismiss();

                // Rebuild the default sign-in options, then sign out of Google and Firebase and wipe local data
                GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
                MainActivity mainActivity = fragment.mainActivity;
                new GoogleSignOutClient(mainActivity, googleSignInOptions).signOut();

                com.google.firebase.auth.FirebaseAuth.getInstance().signOut();

                // getInstance is called first, and then the static preferences field is edited.
                // commit writes synchronously, so the clear is complete before the database step.
                PreferenceStore.getInstance(fragment.mainActivity);
                SharedPreferences.Editor edit = PreferenceStore.preferences.edit();
                edit.clear();
                edit.commit();

                // clearAllTables empties every table of the local history database.
                HistoryDatabaseClass.getInstance(fragment.mainActivity).clearAllTables();

                // The user is read after the Firebase sign-out above and passed, with the
                // fragment, to RoomSuccessHandler.
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

                // The messaging token is fetched last, and RoomSuccessHandler with code 4 runs
                // only if that fetch succeeds.
                FirebaseMessaging.getInstance().getToken()
                        .addOnSuccessListener(new RoomSuccessHandler(fragment, firebaseUser, 4));
                break;
            }
        }
    }
}
