package app.prefs;

import android.os.AsyncTask;

import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the signed-in user's profile, as JSON, to the user sheet named in the stored settings
 * (SettingsBean.userSheet). Runs off the main thread; a failed upload is only logged.
 */
public final class UserDataUploadTask extends AsyncTask<SelfUserBean, Void, Void> {

    @Override
    protected Void doInBackground(SelfUserBean... users) {
        SettingsBean settings = PreferenceStore.loadObject(SettingsBean.class, "app_data");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(settings.getUserSheet()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(users[0]).getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
