/*
 * Stands in for all of the app's remote servers at once: starts HttpStandIn and SocketStandIn on 127.0.0.1 and
 * points the app's fixed URLs at them through the lannodor.* system properties the app reads them with.
 * Tests call start()/stop(); a run starts it with main() and passes the printed -D options to the app's JVM.
 */
package stubs.server;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class StandIns {
    private static HttpStandIn http;
    private static SocketStandIn sockets;

    private StandIns() {
    }

    /** Starts both stand-ins once and sets the lannodor.* properties; later calls keep the running ones. */
    public static synchronized void start() throws IOException {
        if (http != null) return;
        sockets = new SocketStandIn();
        http = new HttpStandIn(Map.of("presence", sockets.presenceUrl(), "chat", sockets.chatUrl(), "groupchat", sockets.groupChatUrl()));
        properties().forEach(System::setProperty);
    }

    public static synchronized void stop() {
        if (http == null) return;
        properties().keySet().forEach(System::clearProperty);
        http.stop();
        sockets.stop();
        http = null;
        sockets = null;
    }

    /** The lannodor.* settings and the stand-in address each gets. */
    public static Map<String, String> properties() {
        String base = http.base;
        return Map.of("lannodor.settings.url", base + "/home/settings.json",
                "lannodor.mainsettings.url", base + "/home/mainsettings.json",
                "lannodor.report.url", base + "/report",
                "lannodor.push.url", base + "/fcm/send",
                "lannodor.shield.url", base + "/home/shield.png",
                "lannodor.avatar.url", base + "/home/images.png",
                "lannodor.image.url", base + "/home/images.png",
                "lannodor.random.avatar.url", base + "/random/200x200?sig=",
                "lannodor.image.prefix", base + "/uc?export=view&id=");
    }

    public static String baseUrl() {
        return http.base;
    }

    public static String presenceUrl() {
        return sockets.presenceUrl();
    }

    public static String chatUrl() {
        return sockets.chatUrl();
    }

    public static String groupChatUrl() {
        return sockets.groupChatUrl();
    }

    /** Form fields of each report received, oldest first. */
    public static List<Map<String, String>> reports() {
        return http.reports;
    }

    public static List<HttpStandIn.Upload> uploads() {
        synchronized (http.uploads) {
            return new java.util.ArrayList<>(http.uploads);
        }
    }

    public static List<HttpStandIn.Push> pushes() {
        synchronized (http.pushes) {
            return new java.util.ArrayList<>(http.pushes);
        }
    }

    /** Presence users (update-user objects plus id) by session. */
    public static Map<java.util.UUID, Map<String, Object>> presenceUsers() {
        synchronized (sockets.users) {
            return new java.util.LinkedHashMap<>(sockets.users);
        }
    }

    /** Private chat messages kept per room id. */
    public static Map<String, List<Map<String, Object>>> chatHistory() {
        return sockets.history;
    }

    /** Runs the stand-ins until the process ends and prints the options that point the app at them. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-ins running at " + baseUrl() + " (presence " + presenceUrl() + ", chat " + chatUrl()
                + ", group chat " + groupChatUrl() + ")");
        properties().forEach((key, value) -> System.out.println("-D" + key + "=" + value));
        Thread.currentThread().join();
    }
}
