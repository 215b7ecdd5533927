/*
 * Handles the action buttons of the incoming-call notification that CallService builds. Only
 * END_CALL_ACTION does any work. It rebuilds the call's room id from the stored self user and the
 * sender id. It then deletes that room under the audio or video node, chosen by the call type
 * CallService saved in preferences. The deletion is what CallService's database listener reads as
 * the end of the call.
 */
package com.galbevia.lannodor_.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.SelfUserBean;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

public class CallBroadcastReceiver extends BroadcastReceiver {

    public SelfUserBean selfUser;

    @Override
    public final void onReceive(Context context, Intent fromAction) {

        String str = fromAction.getAction();
        // Loaded before the switch because the END_CALL_ACTION branch needs its uId to rebuild the
        // room id.
        selfUser = PreferenceStore.getInstance(context).getObject(SelfUserBean.class, "user_self_data");

        if (str != null) {
            switch (str) {
                case "MUTE_CALL_ACTION":
                    break;
                case "SPEAKER_CALL_ACTION":

                    break;
                case "END_CALL_ACTION":
                    String senderId = fromAction.getStringExtra("senderId");
                    // This is the same preference key CallService writes when the call arrives.
                    // The branch therefore follows the stored type, not the callType extra carried
                    // by this intent.
                    String valueCal = PreferenceStore.getInstance(context).getString("incoming_call_type");
                    if (valueCal.equals("Audio Call")) {
                        if (senderId != null) {
                            // Rebuilds the key CallService derives from its own user id and the
                            // sender id. Removing that node makes the service's listener see no
                            // data, so it stops ringing and stops itself.
                            String roomId = AppUtils.hashSortedPair(selfUser.getuId(), senderId);
                            FirebaseDatabase.getInstance().getReference().child("Friend AUDIO").child(roomId).removeValue();
                        }
                    } else if (valueCal.equals("Video Call")) {
                        if (senderId != null) {
                            String roomId = AppUtils.hashSortedPair(selfUser.getuId(), senderId);
                            FirebaseDatabase.getInstance().getReference().child("Friend Video").child(roomId).removeValue();
                        }
                    }
                    fromAction.setData(null);
                    break;
                case "CALL_START_ACTION":

                    break;
                case "CALL_SCREEN_ACTIVITY":

                    break;
            }
        }
    }
}
