/*
 * Lazily builds a single Retrofit instance on the first getClient call and returns that same
 * instance afterwards. It uses an OkHttp client with 60-second connect, read and write timeouts,
 * and Gson to convert JSON bodies.
 */
package com.zalderix.bestphotoframe.network;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit instance;

    // Base URL of the backend API
    private static String baseUrl = "https://api.frameapps.example/";

    public static Retrofit getClient() {
        if (instance == null) {

            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);

            OkHttpClient okHttpClient = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Relative paths such as the one in ApiService resolve against this base URL, which
            // ends in a slash as Retrofit requires.
            retrofitBuilder.baseUrl(baseUrl);
            retrofitBuilder.client(okHttpClient);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

            instance = retrofitBuilder.build();
        }
        return instance;
    }
}
