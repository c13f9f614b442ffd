/*
 * Declares the panel's endpoints for Retrofit; each path is resolved against ApiClient's base URL.
 * Each method returns a Call that sends nothing until it is executed or enqueued. Almost every
 * endpoint is a form-encoded POST keyed by user_id; get_slides is a plain GET with no fields, and
 * send_message is multipart so that it can carry an image. Answers decode into the Res models, or
 * into Result for actions such as login, sending a message and placing bids.
 */
package com.cybenia.games.rest;

import com.cybenia.games.models.ResGetBalance;
import com.cybenia.games.models.Result;
import com.cybenia.games.models.response.ResCheckWithdrawal;
import com.cybenia.games.models.response.ResGetBids;
import com.cybenia.games.models.response.ResGetGameTypes;
import com.cybenia.games.models.response.ResGetGames;
import com.cybenia.games.models.response.ResGetNoticeboard;
import com.cybenia.games.models.response.ResGetPaymentRequests;
import com.cybenia.games.models.response.ResGetReplies;
import com.cybenia.games.models.response.ResGetSettings;
import com.cybenia.games.models.response.ResGetSlides;
import com.cybenia.games.models.response.ResPaymentRequest;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    /**
     * With FormUrlEncoded each Field becomes one name=value pair of the request body, and Retrofit
     * leaves out a field whose value is null.
     */
    @FormUrlEncoded
    @POST("get_settings")
    Call<ResGetSettings> getSettings(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("login")
    Call<Result> userLogin(@Field("mobile") String mobile, @Field("password") String password, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("withdraw_request")
    Call<ResPaymentRequest> withdrawPaymentRequest(@Field("user_id") String userId, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("check_withdrawal")
    Call<ResCheckWithdrawal> checkWithdrawalStatus(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("get_noticeboard")
    Call<ResGetNoticeboard> getNoticeboard(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("get_payment_requests")
    Call<ResGetPaymentRequests> getPaymentRequests(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("get_replies")
    Call<ResGetReplies> getReplies(@Field("user_id") String userId);

    /**
     * user_id and message are RequestBody parts, so callers wrap the strings themselves. The image
     * is a MultipartBody.Part with no name in its annotation, as Retrofit requires, so that part
     * carries its own name and file name.
     */
    @Multipart
    @POST("send_message")
    Call<Result> sendMessage(@Part("user_id") RequestBody userId, @Part("message") RequestBody message, @Part MultipartBody.Part image);

    /**
     * bids is a single string field, so a batch of bids must be serialized before the call. Only
     * this endpoint takes a session; the jackpot and starline variants do not.
     */
    @FormUrlEncoded
    @POST("add_bids")
    Call<Result> addBids(@Field("user_id") String userId, @Field("game_id") String gameId, @Field("session") String session,
                         @Field("date") String date, @Field("bids") String bids);

    @FormUrlEncoded
    @POST("get_game_type")
    Call<ResGetGameTypes> getGameType(@Field("user_id") String userId, @Field("game_id") String gameId, @Field("date") String date);

    @FormUrlEncoded
    @POST("check_balance")
    Call<ResGetBalance> checkBalance(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("add_bids_jackpot")
    Call<Result> addBidsJackpot(@Field("user_id") String userId, @Field("game_id") String gameId, @Field("date") String date, @Field("bids") String bids);

    @FormUrlEncoded
    @POST("add_bids_starline")
    Call<Result> addBidsStarline(@Field("user_id") String userId, @Field("game_id") String gameId, @Field("date") String date, @Field("bids") String bids);

    /**
     * Four endpoints decode into ResGetGames, so a change to that model affects get_games,
     * get_starline_games, get_jackpot_games and get_results alike.
     */
    @FormUrlEncoded
    @POST("get_games")
    Call<ResGetGames> getGames(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("get_starline_games")
    Call<ResGetGames> getStarlineGames(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("get_jackpot_games")
    Call<ResGetGames> getJackpotGames(@Field("user_id") String userId);

    @GET("get_slides")
    Call<ResGetSlides> getSlides();

    @FormUrlEncoded
    @POST("get_my_bids")
    Call<ResGetBids> getMyBids(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("get_results")
    Call<ResGetGames> getResults(@Field("user_id") String userId);
}
