/*
 * Declares one GET call whose JSON response Retrofit converts into an AdConfig.
 */
package com.zalderix.bestphotoframe.network;

import com.zalderix.bestphotoframe.model.AdConfig;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("api/package/26/choice")
    Call<AdConfig> fetchChoicePackages();
}
