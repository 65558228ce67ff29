package com.zalderix.bestphotoframe.network;

import j.d0;

import java.util.concurrent.TimeUnit;

import l.u;

public class RetrofitClient {

    private static u instance;

    // Base URL of the backend API
    private static String baseUrl = "https://api.frameapps.example/";

    public static u getClient() {
        // Lazily builds one shared client on first call; the check is unsynchronized, so two
        // threads racing here may each build one.
        if (instance == null) {

            // Each of the three timeouts is set to 60 seconds before the HTTP client is built.
            d0.b builder = new d0().v();
            builder.b(60, TimeUnit.SECONDS);
            builder.c(60, TimeUnit.SECONDS);
            builder.d(60, TimeUnit.SECONDS);

            d0 okHttpClient = builder.a();

            u.b retrofitBuilder = new u.b();
            retrofitBuilder.b(baseUrl);
            retrofitBuilder.f(okHttpClient);
            retrofitBuilder.a(l.z.a.a.f());

            // Later calls reuse this instance, so baseUrl changes after the first call have no
            // effect.
            instance = retrofitBuilder.d();
        }
        return instance;
    }
}
