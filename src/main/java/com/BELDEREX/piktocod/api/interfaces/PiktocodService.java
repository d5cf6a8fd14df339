/*
 * Declares the Retrofit endpoints the app calls on its backend: fetching user data, registering a
 * user, removing social data and loading a banner. Retrofit builds each call from these
 * annotations, and the caller runs the returned Call synchronously or asynchronously.
 */
package com.BELDEREX.piktocod.api.interfaces;

import com.BELDEREX.piktocod.api.model.RegResponse;
import com.BELDEREX.piktocod.api.model.banner.BannerModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PiktocodService {

    /**
     * Sends email and password as URL query parameters and returns the raw body, so the caller
     * must parse it.
     */
    @GET("api.php?action=getUserData")
    Call <ResponseBody> getUserData(@Query("email") String email, @Query("password") String password);

    /**
     * The body is form-encoded; Retrofit sends each element of the type array as its own repeated
     * "type[]" field.
     */
    @FormUrlEncoded
    @POST("/api.php?action=reg")
    Call <RegResponse> userRegistration(@Field("email") String email,
                            @Field("phone") String phone, @Field("pwd") String pwd,
                            @Field("partner_id") String partnerId, @Field("name") String name,
                            @Field("db_user") String birthday, @Field("type[]") String[] type);


    @FormUrlEncoded
    @POST("/api.php?action=rmSocialData")
    Call <ResponseBody> rmSocialData(@Field("email") String email,
                         @Field("password") String password,  @Field("system") String system);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root.
     */
    @GET("action.php?action=banner")
    Call <BannerModel> getBanner();
}
