/*
 * Drives the app's chat screens under Robolectric against the servers TestUsers.startStandIns
 * starts, with bob as a raw socket.io client. setUp signs up both users and derives their shared
 * room id. Each test either connects bob first with bobConnects or opens ann's screen first, then
 * drives the UI. It checks three things: what bob's socket collected, what the screen's adapter
 * holds, and what cached() reads back from the private_chat table under that room id. The group
 * test instead reaches ChatGroupFragment through MainActivity's navigation and checks the room
 * table.
 */
package com.galbevia.lannodor_.chat;

import static com.galbevia.lannodor_.TestUsers.context;
import static com.galbevia.lannodor_.TestUsers.idle;
import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import androidx.navigation.Navigation;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.PrivateChatBean;
import com.galbevia.lannodor_.bean.RoomBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.chat.ChatGroupFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import io.socket.client.IO;
import io.socket.client.Socket;
import stubs.server.HttpStandIn;
import stubs.server.StandIns;

/** ann chats in the app; bob is a plain socket.io client in the same chat room or group chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private SelfUserBean ann, bob;
    private String roomId;
    private Socket bobSocket;
    /**
     * socket.io callbacks add to this list off the test thread. The copy-on-write list lets the
     * test thread stream over it while those callbacks write.
     */
    private final List<JSONObject> bobReceived = new CopyOnWriteArrayList<>();
    /**
     * bobJoined is set by the first chat-history or room-title reply. bobCleared is set when
     * all-messages-deleted arrives.
     */
    private final AtomicBoolean bobJoined = new AtomicBoolean(), bobCleared = new AtomicBoolean();

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        // Drops the database singleton left by the previous test, so getInstance does not hand
        // back that test's database object.
        HistoryDatabaseClass.instance = null;
        // Gives every media source empty media info, so a MediaPlayer the screens create can
        // prepare under Robolectric instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The nanoTime suffix makes each run's user names differ.
        bob = TestUsers.signUp("bob" + System.nanoTime());
        ann = TestUsers.signUp("ann" + System.nanoTime());
        PreferenceStore.putString("key", "server-key");
        // The private chat stores its cache row under this same pair-derived id, which is why
        // cached() and the server history can be looked up by it.
        roomId = AppUtils.hashSortedPair(ann.getuId(), bob.getuId());
    }

    @After
    public void tearDown() {
        // Still null if a test failed before bobConnects assigned the socket.
        if (bobSocket != null) bobSocket.disconnect();
        TestUsers.closeAll();
    }

    /** bob connects to url as the app would and, on the private chat server, joins the room he shares with ann. */
    private void bobConnects(String url, String query) throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives bob his own connection rather than one multiplexed with any other socket
        // to the same url.
        options.forceNew = true;
        options.query = query;
        bobSocket = IO.socket(url, options);
        // Either reply sets bobJoined, so bobConnects returns for whichever of the two events the
        // server sends.
        bobSocket.on("chat-history", args -> bobJoined.set(true));
        bobSocket.on("room-title", args -> bobJoined.set(true));
        // Both message events feed one list, so bobSays and the tests' checks work the same for
        // the private and the group server.
        bobSocket.on("createMessage", args -> bobReceived.add((JSONObject) args[0]));
        bobSocket.on("new-message", args -> bobReceived.add((JSONObject) args[0]));
        bobSocket.on("all-messages-deleted", args -> bobCleared.set(true));
        // Only a token= query emits join-room. With a userName= query nothing is sent, so the join
        // reply must come from the server on its own.
        bobSocket.on(Socket.EVENT_CONNECT, args -> {
            if (query.startsWith("token=")) bobSocket.emit("join-room", roomId, bob.getuId(), bob.getUsername(), null);
        });
        bobSocket.connect();
        // Returns only after a join reply, so callers can emit straight away.
        waitFor(bobJoined::get);
    }

    private void bobSays(String text) {
        // Waits for the list to grow past its old size, which needs the server to send bob his own
        // message back. For example, with 0 entries it returns once one arrives.
        int before = bobReceived.size();
        bobSocket.emit("message", text);
        waitFor(() -> bobReceived.size() > before);
    }

    /** The private chat as the feeds row opens it (extra friendsBean), once its room is joined. */
    private PrivateChatActivity openChat() {
        // The cast selects the Parcelable overload of putExtra.
        Intent intent = new Intent(context(), PrivateChatActivity.class)
                .putExtra("friendsBean", (android.os.Parcelable) new FriendsBean(bob.getuId(), bob.getName(), "", ""));
        // setup() carries the activity through create, start and resume and makes it visible.
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
        waitFor(() -> chat.binding.contentView.getVisibility() == View.VISIBLE);
        return chat;
    }

    /** The texts kept for the room in the private_chat cache. */
    private List<String> cached() {
        PrivateChatBean room = HistoryDatabaseClass.getInstance(context()).getPrivateChatDao().getChatByRoomId(roomId);
        // An empty list when the room has no row yet, so polling with contains() needs no null
        // check.
        return room == null ? new ArrayList<>() : room.getMessages().stream().map(ChatMessage::getMessage).collect(Collectors.toList());
    }

    @Test
    public void messagesGoBothWaysAndAreCached() throws Exception {
        bobConnects(StandIns.chatUrl(), "token=" + bob.getuId());
        PrivateChatActivity chat = openChat();
        // Sends only after the screen has its room name.
        waitFor(() -> chat.chatRoomName != null);
        chat.binding.etMessage.setText("hi bob");
        chat.binding.sendButton.performClick();
        waitFor(() -> bobReceived.stream().anyMatch(m -> "hi bob".equals(m.optString("message"))));
        bobSays("hi ann");
        // The cache is written before the row is posted to the screen.
        waitFor(() -> chat.adapter.getItemCount() == 2);
        // Send order is kept: ann's message first, then bob's reply.
        assertEquals(List.of("hi bob", "hi ann"), cached());
        // Sending also records a push whose data carries the text under message.
        waitFor(() -> StandIns.pushes().stream().anyMatch(p -> "hi bob".equals(p.data.get("message"))));
    }

    @Test
    public void inCallChatReceivesHistoryOnJoin() throws Exception {
        bobConnects(StandIns.chatUrl(), "token=" + bob.getuId());
        // bob speaks before the call chat exists, so the row counted below can only come from
        // history delivered on join.
        bobSays("before you came");
        Intent intent = new Intent(context(), CallChatActivity.class)
                .putExtra("friendsBean", (android.os.Parcelable) new FriendsBean(bob.getuId(), bob.getName(), "", "")).putExtra("fromCall", "true");
        CallChatActivity chat = Robolectric.buildActivity(CallChatActivity.class, intent).setup().get();
        waitFor(() -> chat.adapter.getItemCount() == 1);
        // History received on join is written to the cache as well.
        assertEquals(List.of("before you came"), cached());
    }

    @Test
    public void clearChatEmptiesBothSides() throws Exception {
        bobConnects(StandIns.chatUrl(), "token=" + bob.getuId());
        bobSays("to be cleared");
        PrivateChatActivity chat = openChat();
        // Waits until bob's message is in the cache before clearing.
        waitFor(() -> cached().contains("to be cleared"));
        chat.binding.backButton.performClick();
        // The back button raises a popup menu. Its listener is called directly with item 0, the
        // clear action this test relies on.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog clears the chat on both sides.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(bobCleared::get);
        waitFor(() -> chat.adapter.getItemCount() == 0);
        // Clearing deletes the room's cache row outright, so the lookup returns null rather than
        // an empty list.
        assertNull(HistoryDatabaseClass.getInstance(context()).getPrivateChatDao().getChatByRoomId(roomId));
        // The server's history for the room is left with a single Chat Clear entry.
        assertEquals(List.of("Chat Clear"), StandIns.chatHistory().get(roomId).stream().map(m -> m.get("message")).collect(Collectors.toList()));
    }

    @Test
    public void pickedImageIsUploadedAndSentAsItsAddress() throws Exception {
        bobConnects(StandIns.chatUrl(), "token=" + bob.getuId());
        PrivateChatActivity chat = openChat();
        chat.binding.optionsButton.performClick();
        // optionsButton starts the image picker for a result. The test takes that request and
        // answers it itself.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x8 bitmap compressed to JPEG gives real image bytes to serve for the content uri.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the bytes so opening an input stream on the picked uri reads them.
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        // Returns RESULT_OK with the picked uri, as the picker would.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> StandIns.uploads().stream().anyMatch(u -> ann.getUsername().equals(u.uName)));
        // The upload is found by its uName matching ann's username.
        HttpStandIn.Upload upload = StandIns.uploads().stream().filter(u -> ann.getUsername().equals(u.uName)).findFirst().get();
        waitFor(() -> chat.adapter.getItemCount() == 1);
        // The cache and the socket message carry the uploaded url, not the local content uri.
        assertEquals(List.of(upload.url), cached());
        waitFor(() -> bobReceived.stream().anyMatch(m -> upload.url.equals(m.optString("message"))));
        // The image row opens the picture full screen.
        chat.binding.messagesRecycler.measure(0, 0);
        // Without a measure and layout pass the recycler binds no holders and
        // findViewHolderForAdapterPosition returns null.
        chat.binding.messagesRecycler.layout(0, 0, 1000, 2000);
        chat.binding.messagesRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void groupMessageReachesTheOtherMember() throws Exception {
        // Grants camera and microphone up front, so permission checks on these screens pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = TestUsers.<MainActivity>launchMain().get();
        main.binding.navView.setSelectedItemId(R.id.navigation_dashboard);
        // idle() after each navigation step lets it settle before the next.
        idle();
        Navigation.findNavController(main, R.id.nav_host_fragment_activity_main).navigate(R.id.action_navigation_dashboard_to_chatGroupFragment);
        idle();
        ChatGroupFragment group = TestUsers.current(main);
        // A title containing online is taken as the group screen being connected.
        waitFor(() -> group.binding.chatRoomTitle.getText().toString().contains("online"));

        // The userName query joins bob to the group without a join-room emit.
        bobConnects(StandIns.groupChatUrl(), "userName=" + bob.getUsername());
        bobSocket.emit("new-message", new JSONObject().put("message", "hello group").put("username", bob.getUsername()));
        // Group rows hold the message text in roomid and the sender in hostname, which is how this
        // check and the stored-row check read them.
        waitFor(() -> group.messages.stream().anyMatch(row -> "hello group".equals(row.getRoomid())));
        group.binding.messageInput.setText("hi all");
        group.binding.sendButton.performClick();
        waitFor(() -> bobReceived.stream().anyMatch(m -> "hi all".equals(m.optString("message"))));
        // Rows received from the group are stored in the room table.
        List<RoomBean> stored = HistoryDatabaseClass.getInstance(context()).getRoomDao().getAll();
        assertTrue(stored.stream().anyMatch(row -> bob.getUsername().equals(row.getHostname()) && "hello group".equals(row.getRoomid())));
    }
}
