/*
 * Builds requests against WeldemexApp.app.schoolHost and runs each on its own background thread
 * with HttpURLConnection, parsing the body with Gson into the requested class. getTeachers only
 * describes the request; nothing goes over the network until success is called with a callback.
 * Results return to the main thread through a Handler bound at construction, so callbacks may
 * touch views.
 */
package com.weldemex.kuozhi.v3.msmjkt;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.model.bal.User;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the school server's JSON API. A request runs off the main thread and hands its parsed
 * result to the callback on the main thread; a failed request calls nothing.
 */
public class CustomProvider {
    private final Handler mMainHandler;

    public CustomProvider(Context context) {
        // Bound to the main looper so posted callbacks run on the UI thread, whatever thread the
        // request used.
        mMainHandler = new Handler(context.getMainLooper());
    }

    public ProviderRequest<CustomTeacherResult> getTeachers() {
        return new ProviderRequest<>(WeldemexApp.app.schoolHost + "api/teachers", CustomTeacherResult.class);
    }

    /**
     * Inner, not static, so each request reaches its provider's handler; calling success twice on
     * one request makes two separate fetches.
     */
    public class ProviderRequest<T> {
        private final String mUrl;
        private final Class<T> mType;

        ProviderRequest(String url, Class<T> type) {
            mUrl = url;
            mType = type;
        }

        public void success(NormalCallback<T> callback) {
            // Each call starts its own thread, and nothing is kept to stop it, so the callback is
            // posted whenever the response arrives.
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        T result = new Gson().fromJson(reader, mType);
                        // Gson gives null for an empty body; like a failure, that case never
                        // reaches the callback.
                        if (result != null) {
                            mMainHandler.post(() -> callback.success(result));
                        }
                    } finally {
                        // Runs after the reader is closed, whether reading or parsing threw or
                        // not.
                        connection.disconnect();
                    }
                } catch (IOException | JsonParseException e) {
                    // A failed request calls nothing.
                }
            }).start();
        }
    }

    public static class CustomTeacherResult {
        public User[] resources;
    }
}
