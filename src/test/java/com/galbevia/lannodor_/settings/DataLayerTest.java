/*
 * Checks the two local stores directly, without launching an activity. A user bean is written
 * through PreferenceStore under user_self_data and read back. Chat messages are parsed from
 * server-style JSON with Gson, then added, counted, read back and deleted per room through the
 * Room PrivateChatDao. setUp clears the static database singleton first.
 */
package com.galbevia.lannodor_.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.dao.PrivateChatDao;
import app.prefs.PreferenceStore;

/** Issue 2: the Room database and PreferenceStore as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void setUp() {
        // Clearing the static singleton keeps this test from reaching a database left over from an
        // earlier test through getInstance.
        HistoryDatabaseClass.instance = null;
    }

    @Test
    public void selfUserIsStoredAndReloadedUnderUserSelfData() {
        SelfUserBean user = new SelfUserBean();
        user.setuId("u1");
        user.setUsername("ann");
        user.setRating(4);
        user.setVerified(true);
        // The returned store is discarded; the call is made only for its effect ahead of the
        // static putObject and loadObject calls below.
        PreferenceStore.getInstance(TestUsers.context());
        PreferenceStore.putObject(user, "user_self_data", SelfUserBean.class);

        SelfUserBean back = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");
        assertEquals("ann", back.getUsername());
        assertEquals(4, back.getRating());
        assertTrue(back.isVerified());
    }

    @Test
    public void chatServerMessagesAreKeptPerRoomAsJson() {
        PrivateChatDao dao = HistoryDatabaseClass.getInstance(TestUsers.context()).getPrivateChatDao();
        // One template serves both messages: String.format fills in the _id and the message text,
        // so the two records differ only in those fields and share room r1.
        String json = "{\"_id\":\"%s\",\"roomId\":\"r1\",\"userId\":\"u1\",\"userName\":\"ann\",\"message\":\"%s\","
                + "\"messageType\":\"text\",\"createdAt\":\"2024-05-01T10:00:00.000Z\"}";
        dao.addMessage("r1", new Gson().fromJson(String.format(json, "m1", "hi"), ChatMessage.class));
        dao.addMessage("r1", new Gson().fromJson(String.format(json, "m2", "there"), ChatMessage.class));

        assertEquals(2, dao.getChatByRoomId("r1").getMessages().size());
        // getLastMessage must give m2, the second one added, even though both messages carry the
        // same createdAt value.
        ChatMessage last = dao.getLastMessage("r1");
        assertEquals("m2", last.get_id());
        assertEquals("2024-05-01T10:00:00.000Z", last.getCreatedAt());
        // After deletion the room's record is gone entirely, so the lookup gives null rather than
        // a chat with an empty message list.
        dao.deleteByRoomId("r1");
        assertNull(dao.getChatByRoomId("r1"));
    }
}
