package com.crosspromo.ads.sdk.core.api;

import retrofit2.Retrofit;

/**
 * Retrofit client for the promo server, whose base URL the ad images load from too. The system
 * property promo.url points it at another server (runs and tests use one on this machine).
 */
public class ApiClient {
    public static final String BASE_URL = "http://promo.example/";

    public static String getBaseUrl() {
        return System.getProperty("promo.url", BASE_URL);
    }

    public static Retrofit getClient() {
        return new Retrofit.Builder().baseUrl(getBaseUrl()).build();
    }
}
