package com.google.firebase.database.android;

import android.app.Dialog;

import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.prefs.AppUtils;

import app.prefs.PreferenceStore;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * a chooses the action and fixes b's type. Any a other than 1 and 2 treats b as a RoomCallFragment.
 */
public final class a_2 implements OnSuccessListener {
  // 1 = dismiss the dialog
  // 2 = listen to the chat room and notify the friend of a video call
  // other = RoomCallFragment navigation
  public final int a;
  public final Object b;

  public a_2(int a, Object b) {
    this.a = a;
    this.b = b;
  }

  @Override
  public void onSuccess(Object result) {
    // The result is ignored.
    switch (a) {
      case 1:
        ((Dialog) b).dismiss();
      return;
      case 2:
        PrivateChatFragment thisFragment = ((PrivateChatFragment) b); // The "this" instance of the fragment
        thisFragment.chatRoomRef.addValueEventListener(thisFragment.roomListener);

        // The chat message carries the current formatted time. Both notifications use the stored
        // "key" preference, read through the context from requireContext().
        AppUtils.sendChatNotification(
                thisFragment.chatRoomId, thisFragment.selfUser.getUsername(), "Trying to call you " + AppUtils.formatDateTime(System.currentTimeMillis()), thisFragment.selfUser.getProfile(), thisFragment.selfUser.getuId(), thisFragment.friend.getuId(), PreferenceStore.getInstance(thisFragment.requireContext()).getString("key"));
        AppUtils.sendCallNotification(thisFragment.chatRoomId, thisFragment.selfUser.getUsername(), "Video Call", thisFragment.selfUser.getProfile(), thisFragment.selfUser.getuId(), PreferenceStore.getInstance(thisFragment.requireContext()).getString("key"));
        return;
      default:
        // Reached for every a other than 1 and 2.
        final RoomCallFragment thisExit = ((RoomCallFragment) b); // The "this" instance of the outer class

        thisExit.navController.popBackStack();
    }
  }
}
