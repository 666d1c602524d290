package com.app.tv.mediacasttv.api;

import com.app.tv.mediacasttv.model.AndroidValidatePlan;
import com.app.tv.mediacasttv.model.ChannelCategoriesWrapper;
import com.app.tv.mediacasttv.model.ChannelProgramsWrapper;
import com.app.tv.mediacasttv.model.ChannelsWrapper;
import com.app.tv.mediacasttv.model.DataAccess;
import com.app.tv.mediacasttv.model.DataAuthToken;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.DataLoginUser;
import com.app.tv.mediacasttv.model.DataPlan;
import com.app.tv.mediacasttv.model.DataUrl;
import com.app.tv.mediacasttv.model.DataUserDetails;
import com.app.tv.mediacasttv.model.DataUserPlanData;
import com.app.tv.mediacasttv.model.FavoriteChannelWrapper;
import com.app.tv.mediacasttv.model.FavoriteRadioStationWrapper;
import com.app.tv.mediacasttv.model.GetTimezones;
import com.app.tv.mediacasttv.model.Identity;
import com.app.tv.mediacasttv.model.RadioStationWrapper;
import com.app.tv.mediacasttv.model.RegLoginStatus;
import com.app.tv.mediacasttv.model.SetTimezone;
import com.app.tv.mediacasttv.model.SuccessResult;
import com.app.tv.mediacasttv.model.VerifySuccess;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The core REST API (App.apiService). Every call is authorised by the token, which callers pass
 * either as the value of the Authorization header (ApiUtils.getAuthToken/getToken/getAuthHeader)
 * or inside the header map of ApiUtils.getHeaders; where both kinds of caller exist, the method
 * has one overload of each kind on the same path. Request fields go as a form, query parameters
 * as a query map.
 */
public interface ApiService {

    // Sign-in and sign-up

    @GET("access")
    Call<DataAccess> getAccess(@Header("Authorization") String token);

    /**
     * First step of the sign-in: tells for an identity how the account goes on (a pass code for a
     * new account, the login type, whether a password is set).
     */
    @FormUrlEncoded
    @POST("auth/identity")
    Call<RegLoginStatus> login(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    /**
     * Sign-in with identity and password.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<DataLoginUser> login(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * Completes a sign-up: sets the password of a new account with the pass code it was given.
     */
    @FormUrlEncoded
    @POST("auth/register")
    Call<VerifySuccess> verify(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * The two verifyEmail overloads share a path and a reply and differ only in how the token
     * travels. Retrofit rejects a null key or value in a field map.
     */
    @FormUrlEncoded
    @POST("auth/verify-email")
    Call<VerifySuccess> verifyEmail(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("auth/verify-email")
    Call<VerifySuccess> verifyEmail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * Checks a one-time code sent to a phone and signs its account in.
     */
    @FormUrlEncoded
    @POST("auth/verify-code")
    Call<Identity> verifyOtp(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * Like updateEmail and updatePhone, the reply parses into DataError. Callers read status and
     * error from one type, whether the call succeeded or not.
     */
    @FormUrlEncoded
    @POST("auth/send-code")
    Call<DataError> sendCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * This uses a different path from sendCode, and the reply carries only a status.
     */
    @FormUrlEncoded
    @POST("auth/resend-code")
    Call<SuccessResult> resendSmsCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * Starts a password reset: sends a code to the identity.
     */
    @FormUrlEncoded
    @POST("auth/reset-password")
    Call<SuccessResult> resetPassword(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    /**
     * Same path as the overload above, with the token inside the header map.
     */
    @FormUrlEncoded
    @POST("auth/reset-password")
    Call<SuccessResult> resetPassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * Sets a new password with the code of a reset and signs the account in.
     */
    @FormUrlEncoded
    @POST("auth/new-password")
    Call<Identity> setNewPassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    // Profile

    @GET("user")
    Call<DataUserDetails> getUserDetails(@Header("Authorization") String token);

    /**
     * Same path as the overload above, with the token inside the header map.
     */
    @GET("user")
    Call<DataUserDetails> getUserDetails(@HeaderMap Map<String, String> headers);

    /**
     * PUT, but the fields still go as a form in the body, as they do for updateAvatar.
     */
    @FormUrlEncoded
    @PUT("user/name")
    Call<SuccessResult> updateName(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @PUT("user/avatar")
    Call<SuccessResult> updateAvatar(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * On success the reply carries a new token, which replaces the stored one.
     */
    @FormUrlEncoded
    @POST("user/password")
    Call<DataAuthToken> changePassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * Adds or changes the e-mail of an account and sends it a confirmation letter.
     */
    @FormUrlEncoded
    @POST("user/email")
    Call<DataError> updateEmail(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user/email")
    Call<DataError> updateEmail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * Adds or changes the phone of an account and sends it a code (again, on a resend).
     */
    @FormUrlEncoded
    @POST("user/phone")
    Call<DataError> updatePhone(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user/phone")
    Call<DataError> updatePhone(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * Confirms the phone set through updatePhone.
     */
    @FormUrlEncoded
    @POST("user/phone/verify")
    Call<VerifySuccess> verifyPhone(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    @GET("timezones")
    Call<GetTimezones> getTimezones(@Header("Authorization") String token);

    /**
     * The time zone counts as saved only with the status "success".
     */
    @FormUrlEncoded
    @PUT("user/timezone")
    Call<SetTimezone> setTimezone(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    // Plans and subscriptions

    @GET("user/plan")
    Call<DataUserPlanData> getUserPlan(@Header("Authorization") String token);

    /**
     * Same path as the overload above, with the token inside the header map.
     */
    @GET("user/plan")
    Call<DataUserPlanData> getUserPlan(@HeaderMap Map<String, String> headers);

    /**
     * The reply is a bare JSON array, not a wrapper object, hence List<DataPlan>.
     */
    @GET("plans")
    Call<List<DataPlan>> getDataPlans(@Header("Authorization") String token);

    /**
     * Sends a Google Play purchase for validation; only a validated purchase opens a paid plan.
     */
    @FormUrlEncoded
    @POST("subscriptions/android")
    Call<AndroidValidatePlan> validateAndroidPlan(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    // Channels

    @GET("channels")
    Call<ChannelsWrapper> getChannels(@Header("Authorization") String token);

    /**
     * Same reply type as getChannels, so the same parsing serves all three channel lists.
     */
    @GET("channels/public")
    Call<ChannelsWrapper> getPublicChannels(@Header("Authorization") String token);

    @GET("channels/vod")
    Call<ChannelsWrapper> getVodChannels(@Header("Authorization") String token);

    @GET("categories")
    Call<ChannelCategoriesWrapper> getCategories(@Header("Authorization") String token);

    @GET("channels/{id}/programs")
    Call<ChannelProgramsWrapper> getChannelPrograms(@Header("Authorization") String token, @Path("id") String channelId);

    @GET("favorites")
    Call<FavoriteChannelWrapper> getFavoriteChannels(@Header("Authorization") String token);

    /**
     * Adds with a form POST; removeFavoriteChannel removes by the id in the path.
     */
    @FormUrlEncoded
    @POST("favorites")
    Call<SuccessResult> addFavoriteChannel(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    @DELETE("favorites/{id}")
    Call<SuccessResult> removeFavoriteChannel(@Header("Authorization") String token, @Path("id") String channelId);

    // Streams

    /**
     * Live stream of a channel, with the length of its current programme.
     */
    @GET("stream/live")
    Call<DataUrl> getLiveStreamUrl(@Header("Authorization") String token, @QueryMap Map<String, String> params);

    /**
     * Takes the channel id in the path, where getLiveStreamUrl takes its parameters as a query
     * map.
     */
    @GET("stream/channel/{id}")
    Call<DataUrl> getChannelStreamUrl(@Header("Authorization") String token, @Path("id") String channelId);

    /**
     * Recording of a programme already aired.
     */
    @GET("stream/program/{id}")
    Call<DataUrl> getProgramStreamUrl(@Header("Authorization") String token, @Path("id") String programId);

    @GET("stream/radio/{id}")
    Call<DataUrl> getRadioStream(@Header("Authorization") String token, @Path("id") String radioId);

    // Radio

    @GET("radio")
    Call<RadioStationWrapper> getRadioStations(@Header("Authorization") String token);

    @GET("radio/favorites")
    Call<FavoriteRadioStationWrapper> getFavoriteRadioStations(@Header("Authorization") String token);

    /**
     * Both overloads share a path; the reply parses into DataError, as with removeFavorite.
     */
    @FormUrlEncoded
    @POST("radio/favorites")
    Call<DataError> addFavorite(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("radio/favorites")
    Call<DataError> addFavorite(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    @DELETE("radio/favorites/{id}")
    Call<DataError> removeFavorite(@Header("Authorization") String token, @Path("id") String stationId);

    /**
     * Same path as the overload above, with the token inside the header map.
     */
    @DELETE("radio/favorites/{id}")
    Call<DataError> removeFavorite(@HeaderMap Map<String, String> headers, @Path("id") String stationId);
}
