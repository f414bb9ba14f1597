/*
 * Retrofit interface whose form-encoded POST calls go to paths relative to the base URL given to
 * QDClient.init; each returns the common QDBaseEntity wrapper.
 */
package com.eldanix.base.http.service;

import com.eldanix.base.http.QDBaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 首页分组
 */
public interface QDTabService {
    /**
     * An empty id adds a tab, and the answer's data gives its new id. sessions is a JSON array in
     * string form of {"type", "id"}.
     */
    @FormUrlEncoded
    @POST("api/tabs/save.html")
    Call<QDBaseEntity> saveTab(@Field("id") String id, @Field("name") String name,
                               @Field("sessions") String sessions);

    /**
     * Removes the tab with this id; QDSelfManager deletes the stored row only after a 200 answer.
     */
    @FormUrlEncoded
    @POST("api/tabs/delete.html")
    Call<QDBaseEntity> deleteTab(@Field("id") String id);

    /**
     * tabs is a JSON array in string form of {"id", "name", "status", "sort"}.
     */
    @FormUrlEncoded
    @POST("api/tabs/sort.html")
    Call<QDBaseEntity> sortTabs(@Field("tabs") String tabs);
}
