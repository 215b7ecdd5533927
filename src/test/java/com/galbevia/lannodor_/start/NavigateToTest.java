package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.value;
import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

/** Each navigate_to value of a notification tap reaches its screen or action. */
@RunWith(RobolectricTestRunner.class)
public class NavigateToTest {
    private SelfUserBean ann;
    private String room;

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        ann = TestUsers.signUp("ann");
        room = AppUtils.hashSortedPair(ann.getuId(), "bobUid");
        PreferenceStore.putString("incoming_call_type", "Audio Call");
        FirebaseDatabase.getInstance().getReference("Friend AUDIO").child(room)
                .setValue(Map.of("status", 0, "ringing", true, "createdBy", "bobUid"));
    }

    @After
    public void tearDown() {
        TestUsers.closeAll();
    }

    private MainActivity tap(String navigateTo) {
        Intent intent = new Intent(TestUsers.context(), MainActivity.class).putExtra("navigate_to", navigateTo)
                .putExtra("selectedUser", (android.os.Parcelable) new FriendsBean("bobUid", "Bob", ""));
        return TestUsers.<MainActivity>launch(intent).get();
    }

    @Test
    public void chatOpensPrivateChat() {
        MainActivity main = TestUsers.<MainActivity>launch(new Intent(TestUsers.context(), MainActivity.class)
                .putExtra("navigate_to", "chat").putExtra("sender_id", "bobUid").putExtra("receiver_id", ann.getuId())
                .putExtra("sender_name", "Bob").putExtra("image_url", "")).get();
        assertEquals(R.id.privateChatFragment, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void callOpenShowsIncomingCallDialog() {
        tap("call_open");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Incoming Audio Call", ((TextView) dialog.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void callAcceptOpensCallScreen() {
        MainActivity main = tap("call_accept");
        waitFor(() -> main.navController.getCurrentDestination().getId() == R.id.audioCallingFragmentForFriend);
        assertEquals(1L, value("Friend AUDIO/" + room + "/status"));
    }

    @Test
    public void callCancelRemovesCallNode() {
        tap("call_cancel");
        assertNull(value("Friend AUDIO/" + room));
    }
}
