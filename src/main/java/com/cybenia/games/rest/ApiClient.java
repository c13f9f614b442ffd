/*
 * Builds the Retrofit instances that turn ApiInterface methods into HTTP requests against one base
 * URL and decode JSON answers with Gson. Each call to getClient or getClientAdvanced builds a
 * fresh Retrofit and reads the base URL at that moment. So a panel.url property set later affects
 * only clients built after it.
 */
package com.cybenia.games.rest;

import com.cybenia.games.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the panel. The base URL is BuildConfig.Base_URL unless the system property
 * "panel.url" names another one (it must end with a slash).
 */
public class ApiClient {

    /**
     * Read on every call rather than cached, which lets PanelTest set and clear the property
     * around each test.
     */
    public static String getBaseUrl() {
        return System.getProperty("panel.url", BuildConfig.Base_URL);
    }

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The same client with longer timeouts, for bid lists and uploads.
     */
    public static Retrofit getClientAdvanced() {
        // The plain client keeps OkHttp's default timeouts; this one allows 60 s each for
        // connecting, reading and writing.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
