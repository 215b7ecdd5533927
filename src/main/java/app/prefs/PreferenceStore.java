package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's one SharedPreferences file. Strings are kept as they are and beans as Gson JSON under
 * their key ("app_data" for SettingsBean, "user_self_data" for SelfUserBean).
 */
public final class PreferenceStore {
    public static SharedPreferences preferences;
    private static PreferenceStore instance;

    private PreferenceStore() {
    }

    /** Binds the store to the application's preferences file; every caller goes through here first. */
    public static PreferenceStore getInstance(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("lannodor_preferences", Context.MODE_PRIVATE);
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static <T> void putObject(T value, String key, Class<T> type) {
        preferences.edit().putString(key, new Gson().toJson(value, type)).apply();
    }

    /** The stored bean, or null when nothing is stored under the key. */
    public static <T> T getObject(Class<T> type, String key) {
        return new Gson().fromJson(preferences.getString(key, null), type);
    }

    public static <T> T loadObject(Class<T> type, String key) {
        return getObject(type, key);
    }
}
