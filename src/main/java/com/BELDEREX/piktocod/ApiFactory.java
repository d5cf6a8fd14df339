package com.BELDEREX.piktocod;

import com.BELDEREX.piktocod.Utils.Constants;
import com.BELDEREX.piktocod.api.interfaces.PiktocodService;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service on the host of Constants.API_URL, once.
 */
public class ApiFactory {
    private static PiktocodService piktocodService;

    /**
     * Synchronized so that two first callers cannot each build a separate service.
     */
    public static synchronized PiktocodService getPiktocodService() {
        if (piktocodService == null) {
            piktocodService = new Retrofit.Builder()
                    .baseUrl(HttpUrl.parse(Constants.API_URL).resolve("/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(PiktocodService.class);
        }
        return piktocodService;
    }
}
