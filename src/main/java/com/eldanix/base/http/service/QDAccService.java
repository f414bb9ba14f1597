package com.eldanix.base.http.service;

import com.eldanix.base.http.QDBaseEntity;

import java.util.Map;

import unnamed.Call;
import unnamed.Field;
import unnamed.BodyMap;
import unnamed.FormUrlEncoded;
import unnamed.HttpRequest;

/**
 * 订阅号接口
 */
public interface QDAccService {

    /**
     * Posts the all flag as a form field; the int is sent as its decimal text.
     */
    @FormUrlEncoded
    @HttpRequest("addon_acc/api/index.html")
    Call<QDBaseEntity> getAccList(@Field("all") int allId);

    @FormUrlEncoded
    @HttpRequest("addon_acc/api/read.html")
    Call<QDBaseEntity> getAccDetail(@Field("acc_id") String acc_id);

    @FormUrlEncoded
    @HttpRequest("addon_acc/api/menu_index.html")
    Call<QDBaseEntity> getAccMenus(@Field("acc_id") String acc_id);


    /**
     * Paged listing; page and page_size are sent exactly as given, with no range check on this
     * side.
     */
    @FormUrlEncoded
    @HttpRequest("addon_acc/api/article_index.html")
    Call<QDBaseEntity> getAccHistory(@Field("acc_id") String acc_id, @Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @HttpRequest("addon_acc/api/follow_delete.html")
    Call<QDBaseEntity> cancelFollowAcc(@Field("acc_id") String acc_id);

    @FormUrlEncoded
    @HttpRequest("addon_acc/api/follow_save.html")
    Call<QDBaseEntity> followAcc(@Field("acc_id") String acc_id);

    /**
     * Every map entry becomes one form field. This endpoint lives under api/im, not addon_acc.
     */
    @FormUrlEncoded
    @HttpRequest("api/im/custom.html")
    Call<QDBaseEntity> sendCustomMsg(@BodyMap Map<String, String> map);
}
