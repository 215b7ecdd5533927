/*
 * Fetches a bitmap over HTTP on AsyncTask's background thread and hands it to a service callback
 * on the main thread. doInBackground closes the stream and then the connection in nested finally
 * blocks. onPostExecute forwards only a non-null bitmap, so the callback never fires after a
 * network or decode failure.
 */
package com.galbevia.lannodor_.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ShieldImageDownloader extends AsyncTask<Void, Void, Bitmap> {
    public final ExampleService.ServiceCallback callback;
    /**
     * The system property, when set, overrides the built-in default URL; it is read once, when the
     * task is constructed.
     */
    public final String imageUrl = System.getProperty("lannodor.shield.url", "https://assets.example/home/shield.png");

    public ShieldImageDownloader(ExampleService.ServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Bitmap doInBackground(Void... voids) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    // BitmapFactory returns null for data it cannot decode, and that null flows to
                    // onPostExecute like a failed fetch.
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // An IOException is only logged, so the method returns the still-null bitmap.
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public final void onPostExecute(Bitmap result) {
        if (result != null) {
            callback.onResponse(result);
        }
    }
}
