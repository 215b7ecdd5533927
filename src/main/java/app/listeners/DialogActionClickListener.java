package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;

import com.google.firebase.database.DatabaseReference;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;

import java.util.UUID;

import app.firebase.FirebaseRefs;

import app.callbacks2.ActionCompleteListener;

import app.calls.FriendInviteFragment;
import app.calls.VoidSuccessListener;

import app.dashboard.listeners.RoutedSuccessListener;

import signaling.CallRequestSender;

/**
 * DialogInterface.OnClickListener shared by several dialogs. The `kind` field selects which
 * handler runs; `target` carries the object the handler acts on.
 *
 *   1 - removes the audio call invite entry and its listener
 *   2 - removes the friend entries on both sides (FriendInviteFragment)
 *   3 - ends an incoming video call and stores it in the call history
 *   default - removes the friend entries on both sides (FeedsFragment)
 */
public final class DialogActionClickListener implements DialogInterface.OnClickListener {

  public final int kind;
  public final Object target;

  public DialogActionClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int widgetId) {
    // kind is fixed at construction. target must be the type its case casts to, or the click
    // throws ClassCastException.
    switch (kind) {
      case 1: {
        AudioCallFragment fragment = (AudioCallFragment) target;

        // Stop listening before the invite entry is removed.
        if (fragment.inviteListener != null) {
          fragment.inviteRef.removeEventListener(fragment.inviteListener);
        }
        // This waits on completion, not success, so ActionCompleteListener(1) runs whether or not
        // the removal worked.
        fragment
            .inviteRef
            .removeValue()
            .addOnCompleteListener(new ActionCompleteListener(1, fragment));
        break;
      }

      case 2: {
        // The two removals run independently with no ordering. If one write fails, one side's
        // entry can remain.
        FriendInviteFragment fragment = (FriendInviteFragment) target;

        // Remove me from their friend list.
        fragment
            .theirFriendRef
            .removeValue()
            .addOnSuccessListener(new FriendInviteFragment.RemoveRoomSuccessListener());

        // also remove of my friend list.
        fragment
            .myFriendRef
            .removeValue()
            .addOnSuccessListener(new FriendInviteFragment.RemoveFriendSuccessListener());
        break;
      }

      case 3: {
        IncomingVideoCallFragment incomingVideoCallFragment =
                (IncomingVideoCallFragment) target;

        incomingVideoCallFragment.viewModel.stopTimer();
        AudioManager audio =
            (AudioManager)
                incomingVideoCallFragment.mainActivity.getSystemService(Context.AUDIO_SERVICE);

        int ringerMode = audio.getRingerMode();

        if (ringerMode == AudioManager.RINGER_MODE_SILENT
            || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
          // No sound in silent or vibrate mode.
        } else incomingVideoCallFragment.disconnectSound.start();

        // Release the player of the incoming video call.
        incomingVideoCallFragment.binding.webView.destroy();

        // The listener may never have been registered. Removal must target the same room child it
        // is attached to.
        if (incomingVideoCallFragment.statusListener != null) {
          incomingVideoCallFragment
              .callRef
              .child(incomingVideoCallFragment.friend.getRoomId())
              .removeEventListener(incomingVideoCallFragment.statusListener);
        }

        // Dismiss the dialog if it is showing.
        if (incomingVideoCallFragment.alertDialog != null
            && incomingVideoCallFragment.alertDialog.isShowing()) {
          incomingVideoCallFragment.alertDialog.dismiss();
        }

        DatabaseReference videoRef = FirebaseRefs.getReference("Friend Video");

        // Abandon the audio focus.
        incomingVideoCallFragment.audioManager.abandonAudioFocus(null);

        new CallRequestSender(videoRef).send(incomingVideoCallFragment.friend.getRoomId());

        // Store the call in the local call history.
        CallHistoryBean bean =
            new CallHistoryBean(
                UUID.randomUUID().toString(),
                incomingVideoCallFragment.friend.getuId(),
                incomingVideoCallFragment.friend.getName(),
                incomingVideoCallFragment.friend.getProfile(),
                "" + System.currentTimeMillis(),
                incomingVideoCallFragment.friend.getName(),
                "VIDEO Call",
                FirebaseRefs.formatDuration(new StringBuilder(), incomingVideoCallFragment.talkingMinutes, ""),
                "FRIEND_OUTGOING");

        // The history row gets a random UUID as key and the current epoch milliseconds as a
        // decimal string. Its duration is talkingMinutes formatted by FirebaseRefs.formatDuration.
        HistoryDatabaseClass.getInstance(incomingVideoCallFragment.mainActivity)
            .getCallHistoryDao()
            .insert(bean);

        // finishCall comes last, so the fragment's fields read above are still set while teardown
        // and history run.
        incomingVideoCallFragment.finishCall();

        break;
      }

      // Every kind other than 1 to 3, including negative values, lands here. In that case target
      // must be a FeedsFragment.FriendSheet.
      default: {
        FeedsFragment.FriendSheet friendSheet = (FeedsFragment.FriendSheet) target;
        // Remove me from their friend list.
        friendSheet
            .theirFriendRef
            .removeValue()
            .addOnSuccessListener(new RoutedSuccessListener(2));

        // also remove of my friend list.
        friendSheet
            .myFriendRef
            .removeValue()
            .addOnSuccessListener(new VoidSuccessListener(3));
        break;
      }
    }
  }
}
