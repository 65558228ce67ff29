package com.zalderix.bestphotoframe.network;

import com.zalderix.bestphotoframe.model.AdConfig;

import l.a0.d;

/**
 * Retrofit interface for the backend; calls resolve against the base URL set in RetrofitClient.
 */
public interface ApiService {
    @d("api/package/26/choice")
    l.d<AdConfig> fetchChoicePackages();
}
