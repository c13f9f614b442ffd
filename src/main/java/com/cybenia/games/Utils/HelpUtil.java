/*
 * Fetches app settings for the current user from the server without blocking, and reports the
 * result through HelpCallback. The optional showLoading runnable runs before the request.
 * hideLoading runs on both the response path and the network-failure path, so a loading indicator
 * is always cleared. On a successful response the settings are saved through Util.saveAppSettings
 * before onSuccess is called.
 */
package com.cybenia.games.Utils;

import android.content.Context;
import android.util.Log;

import com.cybenia.games.models.response.ResGetSettings;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpUtil {

    public static void getHelp(Context context, HelpCallback callback, Runnable showLoading, Runnable hideLoading) {

        if (showLoading != null)
            showLoading.run();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResGetSettings> call = apiService.getSettings(Util.getUserId(context));

        call.enqueue(new Callback<ResGetSettings>() {
            @Override
            public void onResponse(Call<ResGetSettings> call, Response<ResGetSettings> response) {
                if (hideLoading != null)
                    hideLoading.run();

                // A non-2xx code, an empty body and a false status all lead to the same generic
                // exception, so the caller cannot tell them apart.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    // Saving comes before the callback, so code in onSuccess runs after the save
                    // call has returned.
                    Util.saveAppSettings(context, response.body());
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Failed to fetch settings"));
                }
            }

            @Override
            public void onFailure(Call<ResGetSettings> call, Throwable t) {
                if (hideLoading != null)
                    hideLoading.run();

                Log.e("HelpUtil", t.toString());
                callback.onFailure(t);
            }
        });
    }


    // Callback Interface
    public interface HelpCallback {
        void onSuccess(ResGetSettings response);

        void onFailure(Throwable error);
    }


}
