/*
 * Stands in for the app's three socket.io servers (engine.io v3, as spoken by socket.io-client 1.0.2), each on
 * its own 127.0.0.1 port in the root namespace:
 *  - presence (SettingsBean.homeInviteUrl, query userName and token): the Home "Top picks" list and Talk-Now requests;
 *  - private chat (SettingsBean.privateChat, query token): rooms with kept history;
 *  - group chat (SettingsBean.groupChatUrl, query userName): one shared room.
 */
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SocketStandIn {
    /** Client events of the presence server that go to one other client: emitted name -> delivered name. */
    private static final String[][] ROUTED = {
            {"request", "private-message"}, {"private-message", "private-message"},
            {"private-btnRequestAccept", "private-btnRequestAccept"}, {"private-btnRequestCancel", "private-btnRequestCancel"},
            {"private-btnCancel", "private-btnCancel"}, {"talk-now-accepted", "talk-now-accepted"}};

    public final SocketIOServer presence, chat, group;
    /** Presence: the users who sent update-user, by session, in arrival order. */
    public final Map<UUID, Map<String, Object>> users = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Private chat: messages kept per room id. */
    public final Map<String, List<Map<String, Object>>> history = new ConcurrentHashMap<>();
    /** Private chat: {roomId, uid, username} of each joined session. */
    private final Map<UUID, String[]> joined = new ConcurrentHashMap<>();
    /** Group chat: user name of each session. */
    private final Map<UUID, String> groupNames = new ConcurrentHashMap<>();

    public SocketStandIn() throws IOException {
        presence = server();
        chat = server();
        group = server();
        presence();
        chat();
        group();
        presence.start();
        chat.start();
        group.start();
    }

    public String presenceUrl() {
        return url(presence);
    }

    public String chatUrl() {
        return url(chat);
    }

    public String groupChatUrl() {
        return url(group);
    }

    public void stop() {
        presence.stop();
        chat.stop();
        group.stop();
    }

    /**
     * users-list (JSONArray of users) to a new client; update-user -> user-add (first time) or user-update to the
     * others; disconnect -> user-removed to the others. Each user is the update-user object plus "id" (its session).
     * The ROUTED events carry {"id": <target's id>} (or are that id as a string): the target gets the sender's user;
     * without a target id they go to every other client.
     */
    private void presence() {
        presence.addConnectListener(c -> c.sendEvent("users-list", new ArrayList<>(users.values())));
        presence.addEventListener("update-user", Map.class, (c, data, ack) -> {
            Map<String, Object> user = self(c);
            user.putAll(data);
            user.put("id", c.getSessionId().toString());
            boolean added = users.put(c.getSessionId(), user) == null;
            presence.getBroadcastOperations().sendEvent(added ? "user-add" : "user-update", c, user);
        });
        presence.addDisconnectListener(c -> {
            Map<String, Object> user = users.remove(c.getSessionId());
            if (user != null) presence.getBroadcastOperations().sendEvent("user-removed", c, user);
        });
        for (String[] route : ROUTED) {
            presence.addEventListener(route[0], Object.class, (c, data, ack) -> {
                Object id = data instanceof Map ? ((Map<?, ?>) data).get("id") : data;
                SocketIOClient target = id == null ? null : presence.getClient(UUID.fromString(id.toString()));
                Map<String, Object> user = users.getOrDefault(c.getSessionId(), self(c));
                if (target != null) target.sendEvent(route[1], user);
                else if (id == null) presence.getBroadcastOperations().sendEvent(route[1], c, user);
            });
        }
    }

    /** A user as the handshake shows it: id, username and token from the query. */
    private static Map<String, Object> self(SocketIOClient c) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", c.getSessionId().toString());
        user.put("username", c.getHandshakeData().getSingleUrlParam("userName"));
        user.put("token", c.getHandshakeData().getSingleUrlParam("token"));
        return user;
    }

    /**
     * join-room(roomId, uid, username, lastMessageId) -> chat-history (JSONArray of the room's messages after
     * lastMessageId, all of them when it is unknown) to the joiner; message(text) -> createMessage to the whole room;
     * delete-all-messages(roomId) -> the history becomes one "connection" message "Chat Clear" (so absent members
     * clear theirs on next join) and all-messages-deleted(roomId) goes to the whole room.
     */
    private void chat() {
        chat.addMultiTypeEventListener("join-room", (c, args, ack) -> {
            String roomId = args.get(0), lastMessageId = args.size() > 3 ? args.get(3) : null;
            c.joinRoom(roomId);
            joined.put(c.getSessionId(), new String[]{roomId, args.get(1), args.get(2)});
            List<Map<String, Object>> messages = room(roomId);
            synchronized (messages) {
                int last = -1;
                for (int i = 0; i < messages.size(); i++) if (messages.get(i).get("_id").equals(lastMessageId)) last = i;
                c.sendEvent("chat-history", new ArrayList<>(messages.subList(last + 1, messages.size())));
            }
        }, String.class, String.class, String.class, String.class);
        chat.addEventListener("message", String.class, (c, text, ack) -> {
            String[] member = joined.get(c.getSessionId());
            if (member == null) return;
            Map<String, Object> message = message(member, "text", text);
            room(member[0]).add(message);
            chat.getRoomOperations(member[0]).sendEvent("createMessage", message);
        });
        chat.addEventListener("delete-all-messages", String.class, (c, roomId, ack) -> {
            String[] member = joined.get(c.getSessionId());
            List<Map<String, Object>> messages = room(roomId);
            synchronized (messages) {
                messages.clear();
                if (member != null) messages.add(message(member, "connection", "Chat Clear"));
            }
            chat.getRoomOperations(roomId).sendEvent("all-messages-deleted", roomId);
        });
        chat.addDisconnectListener(c -> joined.remove(c.getSessionId()));
    }

    private List<Map<String, Object>> room(String roomId) {
        return history.computeIfAbsent(roomId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A chat message as the app's ChatMessage reads it. */
    private static Map<String, Object> message(String[] member, String type, String text) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("_id", UUID.randomUUID().toString());
        message.put("roomId", member[0]);
        message.put("userId", member[1]);
        message.put("userName", member[2]);
        message.put("message", text);
        message.put("messageType", type);
        message.put("createdAt", HttpStandIn.UTC.format(Instant.now()));
        return message;
    }

    /**
     * new-message {message, username} -> new-message to everyone; on connect user-joined(userName) to the others
     * and room-title(text) to everyone; disconnect -> user-left(userName) and room-title.
     */
    private void group() {
        group.addConnectListener(c -> {
            String name = c.getHandshakeData().getSingleUrlParam("userName");
            if (name != null) {
                groupNames.put(c.getSessionId(), name);
                group.getBroadcastOperations().sendEvent("user-joined", c, name);
            }
            groupTitle();
        });
        group.addEventListener("new-message", Map.class, (c, data, ack) -> group.getBroadcastOperations().sendEvent("new-message", data));
        group.addDisconnectListener(c -> {
            String name = groupNames.remove(c.getSessionId());
            if (name != null) group.getBroadcastOperations().sendEvent("user-left", c, name);
            groupTitle();
        });
    }

    private void groupTitle() {
        group.getBroadcastOperations().sendEvent("room-title", "Group Chat \u00b7 " + group.getAllClients().size() + " online");
    }

    private static SocketIOServer server() throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            config.setPort(free.getLocalPort());
        }
        return new SocketIOServer(config);
    }

    private static String url(SocketIOServer server) {
        return "http://127.0.0.1:" + server.getConfiguration().getPort();
    }
}
