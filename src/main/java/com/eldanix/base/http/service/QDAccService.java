/*
 * Declares the Retrofit endpoints for subscription accounts: listing them, reading details, menus
 * and paged article history, following and unfollowing, and posting a custom IM message. Every
 * method sends a form-encoded POST and returns an unexecuted Call that yields a QDBaseEntity.
 */
package com.eldanix.base.http.service;

import com.eldanix.base.http.QDBaseEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 订阅号接口
 */
public interface QDAccService {

    /**
     * allId goes out as the int form field "all"; its meaning is left to the server.
     */
    @FormUrlEncoded
    @POST("addon_acc/api/index.html")
    Call<QDBaseEntity> getAccList(@Field("all") int allId);

    @FormUrlEncoded
    @POST("addon_acc/api/read.html")
    Call<QDBaseEntity> getAccDetail(@Field("acc_id") String acc_id);

    @FormUrlEncoded
    @POST("addon_acc/api/menu_index.html")
    Call<QDBaseEntity> getAccMenus(@Field("acc_id") String acc_id);


    /**
     * page and pageSize go out as "page" and "page_size", so callers step the page number
     * themselves to walk the history.
     */
    @FormUrlEncoded
    @POST("addon_acc/api/article_index.html")
    Call<QDBaseEntity> getAccHistory(@Field("acc_id") String acc_id, @Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("addon_acc/api/follow_delete.html")
    Call<QDBaseEntity> cancelFollowAcc(@Field("acc_id") String acc_id);

    @FormUrlEncoded
    @POST("addon_acc/api/follow_save.html")
    Call<QDBaseEntity> followAcc(@Field("acc_id") String acc_id);

    /**
     * Each map entry becomes one form field; Retrofit throws while building the request if the
     * map, a key or a value is null.
     */
    @FormUrlEncoded
    @POST("api/im/custom.html")
    Call<QDBaseEntity> sendCustomMsg(@FieldMap Map<String, String> map);
}
