package com.crosspromo.ads.sdk.core.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {
    /** The ad config of one app, as JSON text (parsed into AdData by the caller). */
    @GET("ads/{packageName}.json")
    Call<ResponseBody> getAdData(@Path("packageName") String packageName);
}
