package com.eldanix.base.http.service;

import com.eldanix.base.http.QDBaseEntity;

import unnamed.Call;
import unnamed.Field;
import unnamed.FormUrlEncoded;
import unnamed.HttpRequest;

/**
 * 首页分组
 */
public interface QDTabService {
    /**
     * An empty id adds a tab, and the answer's data gives its new id. sessions is a JSON array in
     * string form of {"type", "id"}.
     */
    @FormUrlEncoded
    @HttpRequest("api/tabs/save.html")
    Call<QDBaseEntity> saveTab(@Field("id") String id, @Field("name") String name,
                               @Field("sessions") String sessions);

    @FormUrlEncoded
    @HttpRequest("api/tabs/delete.html")
    Call<QDBaseEntity> deleteTab(@Field("id") String id);

    /**
     * tabs is a JSON array in string form of {"id", "name", "status", "sort"}.
     */
    @FormUrlEncoded
    @HttpRequest("api/tabs/sort.html")
    Call<QDBaseEntity> sortTabs(@Field("tabs") String tabs);
}
