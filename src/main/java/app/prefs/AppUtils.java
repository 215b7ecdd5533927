package app.prefs;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.galbevia.lannodor_.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Consumer;

import dialogs.DialogImageBinding;

/**
 * Helpers shared by the screens: the one-to-one room id, date texts, the image viewer, and the
 * pushes that the app sends itself through the FCM HTTP endpoint with the server key kept under
 * the "key" preference.
 */
public final class AppUtils {
    private static final String PUSH_URL = System.getProperty("lannodor.push.url", "https://fcm.googleapis.com/fcm/send");

    private static RequestQueue requestQueue;

    private AppUtils() {
    }

    /** One request queue for the report dialogs of home, the invite call and rooms, which no screen owns. */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /** The same id for both users of a pair, whichever of them asks. */
    public static String hashSortedPair(String firstUid, String secondUid) {
        int order = Integer.compare(firstUid.hashCode(), secondUid.hashCode());
        if (order == 0) {
            order = firstUid.compareTo(secondUid);
        }
        return order < 0 ? firstUid + secondUid : secondUid + firstUid;
    }

    /** Releases the player now, or once it has finished if it is still playing. */
    public static void releaseAfterPlayback(MediaPlayer player) {
        if (player.isPlaying()) {
            player.setOnCompletionListener(MediaPlayer::release);
        } else {
            player.release();
        }
    }

    public static <T> void applyIfPresent(T value, Consumer<T> action) {
        if (value != null) {
            action.accept(value);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isChannelEnabled(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationChannel channel = context.getSystemService(NotificationManager.class).getNotificationChannel(channelId);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /** Millis since the epoch as a local date and time, e.g. "09:41 PM 16/Dec/2026". */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("hh:mm a dd/MMM/yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /** An ISO-8601 UTC time ("2026-12-16T21:41:00.000Z") as the local time of day; other text stays as it is. */
    public static String formatTimeOnly(String utcTime) {
        Date date = parseUtc(utcTime);
        return date == null ? utcTime : new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
    }

    /** An ISO-8601 UTC time as "Today"/"Yesterday" or the date, followed by the local time of day. */
    public static String formatRelativeDate(String utcTime) {
        Date date = parseUtc(utcTime);
        if (date == null) {
            return utcTime;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        String time = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
        if (sameDay(day, today)) {
            return "Today " + time;
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return "Yesterday " + time;
        }
        return new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault()).format(date) + " " + time;
    }

    private static boolean sameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private static Date parseUtc(String utcTime) {
        if (utcTime == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(utcTime);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /** Shows an image (an avatar or a chat picture) full screen with pinch zoom. */
    public static void showImageDialog(Context context, String imageUrl) {
        DialogImageBinding binding = DialogImageBinding.inflate(LayoutInflater.from(context));
        Dialog dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Glide.with(context).load(imageUrl).error(R.drawable.iv_image_error).into(binding.zoomImage);
        binding.closeButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /** A chat push to the friend's device token. */
    public static void sendChatNotification(String token, String username, String message, String profile,
                                            String senderId, String receiverId, String key) {
        send(key, token, data("CHAT", username, message, profile, "senderId", senderId, "receiverId", receiverId));
    }

    /** A ringing call push ("Audio Call" / "Video Call") to the friend's device token. */
    public static void sendCallNotification(String token, String username, String callType, String profile,
                                            String senderId, String key) {
        send(key, token, data("CALL", username, null, profile, "call_type", callType, "senderId", senderId));
    }

    /** A push to everyone who holds the topic (a user's uid, "room" + uid, "room_updates" + roomId ...). */
    public static void sendTopicNotification(String title, String message, String imageUrl, String key, String topic) {
        send(key, "/topics/" + topic, data("TOPIC", title, message, imageUrl));
    }

    /** A push to one user through the topic named by their uid. */
    public static void sendNotification(String title, String message, String imageUrl, String key, String uid) {
        send(key, "/topics/" + uid, data("NOTIFICATION", title, message, imageUrl));
    }

    /** The data payload that MyFirebaseMessagingService reads; extra holds further name, value pairs. */
    private static JSONObject data(String type, String title, String message, String imageUrl, String... extra) {
        JSONObject data = new JSONObject();
        try {
            data.put("notification_type", type).put("title", title).putOpt("message", message).putOpt("image_url", imageUrl);
            for (int i = 0; i < extra.length; i += 2) {
                data.put(extra[i], extra[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    private static void send(String key, String to, JSONObject data) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                JSONObject body = new JSONObject().put("to", to).put("data", data);
                connection = (HttpURLConnection) new URL(PUSH_URL).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Authorization", "key=" + key);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                Log.d("AppUtils", "push to " + to + ": HTTP " + connection.getResponseCode());
            } catch (IOException | JSONException e) {
                Log.e("AppUtils", "push to " + to + " failed", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
