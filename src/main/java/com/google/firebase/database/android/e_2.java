/*
 * A success listener that branches on a and ignores the task result. Case 1 attaches a call-answer
 * listener for the searching user. The other branches start listening to the chat room and then
 * send the friend a chat notification and an "Audio Call" notification. Case 2 does this from a
 * PrivateChatActivity, and the default branch does it from a PrivateChatFragment.
 */
package com.google.firebase.database.android;

import com.google.android.gms.tasks.OnSuccessListener;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallSearch;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import app.prefs.AppUtils;

import app.prefs.PreferenceStore;

import app.videocall.CallAcceptListener;

public final class e_2 implements OnSuccessListener {
  // 1 = start listening for the call answer
  // 2 = listen to the chat room and notify the friend of an audio call (activity)
  // other = the same from the chat fragment
  public final int a;
  public final Object b;

  public e_2(int a, Object b) {
    this.a = a;
    this.b = b;
  }

  @Override
  public void onSuccess(Object result) {
    // result is not used.
    switch (a) {
      case 1:
        final VideoCallSearch thisFragment = ((VideoCallSearch) b);

        // The listener is stored in searchState before it is attached to callRef's userId child,
        // so the fragment keeps the exact instance it registered.
        thisFragment.searchState = new CallAcceptListener(thisFragment);
        thisFragment.callRef.child(thisFragment.userId).addValueEventListener(thisFragment.searchState);
        return;
      // The chat message carries the current time, formatted by AppUtils.formatDateTime, after the
      // fixed "Trying to call you " prefix.
      case 2:
        final PrivateChatActivity thisFragment1 = ((PrivateChatActivity) b);

        thisFragment1.chatRoomRef.addValueEventListener(thisFragment1.roomListener);
        // The chat notification passes null for the profile, while the call notification below
        // passes the user's profile. The activity itself serves as the context for reading the
        // "key" preference.
        AppUtils.sendChatNotification(thisFragment1.chatRoomName, thisFragment1.selfUser.getUsername(), "Trying to call you " + AppUtils.formatDateTime(System.currentTimeMillis()), null, thisFragment1.selfUser.getuId(), thisFragment1.friend.getuId(), PreferenceStore.getInstance(thisFragment1).getString("key"));
        AppUtils.sendCallNotification(thisFragment1.chatRoomName, thisFragment1.selfUser.getUsername(), "Audio Call", thisFragment1.selfUser.getProfile(), thisFragment1.selfUser.getuId(), PreferenceStore.getInstance(thisFragment1).getString("key"));
        return;
      // Besides the cast target, this branch differs from case 2 in two ways: it uses chatRoomId
      // rather than chatRoomName, and it reads the "key" preference through mainActivity.
      default:
        // Any a other than 1 and 2. b must be a PrivateChatFragment.
        final PrivateChatFragment thisFragment2 = ((PrivateChatFragment) b); // The "this" instance of the fragment

        // The room listener is attached before either notification is sent, matching the order in
        // case 2.
        thisFragment2.chatRoomRef.addValueEventListener(thisFragment2.roomListener);
        AppUtils.sendChatNotification(thisFragment2.chatRoomId, thisFragment2.selfUser.getUsername(), "Trying to call you " + AppUtils.formatDateTime(System.currentTimeMillis()), null, thisFragment2.selfUser.getuId(), thisFragment2.friend.getuId(), PreferenceStore.getInstance(thisFragment2.mainActivity).getString("key"));
        AppUtils.sendCallNotification(thisFragment2.chatRoomId, thisFragment2.selfUser.getUsername(), "Audio Call", thisFragment2.selfUser.getProfile(), thisFragment2.selfUser.getuId(), PreferenceStore.getInstance(thisFragment2.mainActivity).getString("key"));
    }
  }
}
