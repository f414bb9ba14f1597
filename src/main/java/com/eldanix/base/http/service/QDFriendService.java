/*
 * Declares the Retrofit endpoints for contacts: loading and searching users, sending and answering
 * friend requests, editing or removing a contact, managing labels and their members, blocking
 * users and syncing phone contacts. All methods are form-encoded POSTs that return an unexecuted
 * Call of QDBaseEntity. Many of them name the acting user and the other user through the user_id
 * and linkman_user_id fields.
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
 * 联系人
 */
public interface QDFriendService {
    /**
     * Only user_id is sent; a null value is omitted from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/linkmans/list.html")
    Call<QDBaseEntity> loadAllFriend(@Field("user_id") String user_id);

    /**
     * This sends org_id along with key and page; searchInnerUser posts to a different path with
     * only key and page.
     */
    @FormUrlEncoded
    @POST("api/users/search.html")
    Call<QDBaseEntity> searchUser(@Field("key") String key, @Field("org_id") String org_id,
                                  @Field("page") int page);

    @FormUrlEncoded
    @POST("api/users/search_inner.html")
    Call<QDBaseEntity> searchInnerUser(@Field("key") String key, @Field("page") int page);

    /**
     * request_reason and request_remark are separate text fields, and Retrofit leaves out either
     * one if it is null.
     */
    @FormUrlEncoded
    @POST("api/linkmans/request.html")
    Call<QDBaseEntity> inviteFriend(@Field("user_id") String user_id,
                                    @Field("linkman_user_id") String linkman_user_id,
                                    @Field("request_reason") String request_reason,
                                    @Field("request_remark") String request_remark);

    /**
     * deal_status travels as an int. The group version of dealInvite in QDGroupService also sends
     * group_id and deal_user_id.
     */
    @FormUrlEncoded
    @POST("api/linkmans/deal_request.html")
    Call<QDBaseEntity> dealInvite(@Field("user_id") String user_id,
                                  @Field("linkman_user_id") String linkman_user_id,
                                  @Field("deal_status") int deal_status,
                                  @Field("deal_reason") String deal_reason);

    /**
     * The two fixed ids are written first, then one form field for each map entry; a map key that
     * reuses either id name puts that field in the body twice.
     */
    @FormUrlEncoded
    @POST("api/linkmans/set.html")
    Call<QDBaseEntity> updateFriendInfo(@Field("user_id") String user_id,
                                        @Field("linkman_user_id") String linkman_user_id,
                                        @FieldMap Map<String, String> map);

    /**
     * Only the two ids are sent, with no reason field, unlike inviteFriend and dealInvite.
     */
    @FormUrlEncoded
    @POST("api/linkmans/delete.html")
    Call<QDBaseEntity> deleteFriend(@Field("user_id") String user_id,
                                    @Field("linkman_user_id") String linkman_user_id);

    /**
     * getLabelList is keyed by user_id, while getLabelDetail and the later label calls are keyed
     * by tag_id.
     */
    @FormUrlEncoded
    @POST("api/linkmans/tag_list.html")
    Call<QDBaseEntity> getLabelList(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("api/linkmans/tag.html")
    Call<QDBaseEntity> getLabelDetail(@Field("tag_id") String tag_id);


    /**
     * members is a single string field, so several members must travel in that one value in
     * whatever format the caller builds; the label member calls below work the same way.
     */
    @FormUrlEncoded
    @POST("api/linkmans/tag_add.html")
    Call<QDBaseEntity> addLabel(@Field("user_id") String user_id,
                                @Field("title") String title,
                                @Field("members") String members);

    /**
     * 修改标签名称
     */
    @FormUrlEncoded
    @POST("api/linkmans/tag_set.html")
    Call<QDBaseEntity> setLabelName(@Field("tag_id") String tag_id,
                                    @Field("title") String title);

    /**
     * 删除标签
     */
    @FormUrlEncoded
    @POST("api/linkmans/tag_delete.html")
    Call<QDBaseEntity> delLabel(@Field("tag_id") String tag_id);

    /**
     * 给标签添加成员
     */
    @FormUrlEncoded
    @POST("api/linkmans/tag_user_add.html")
    Call<QDBaseEntity> addLabelMember(@Field("tag_id") String tag_id,
                                      @Field("members") String members);

    /**
     * 从标签移除成员
     */
    @FormUrlEncoded
    @POST("api/linkmans/tag_user_delete.html")
    Call<QDBaseEntity> removeLabelMember(@Field("tag_id") String tag_id,
                                         @Field("members") String members);

    /**
     * 获取一个联系人的标签
     */
    @FormUrlEncoded
    @POST("api/linkmans/user_tag.html")
    Call<QDBaseEntity> getFriendLabels(@Field("linkman_user_id") String linkman_user_id);

    /**
     * 设置一个联系人标签
     */
    @FormUrlEncoded
    @POST("api/linkmans/user_tag_set.html")
    Call<QDBaseEntity> setFriendLabels(@Field("linkman_user_id") String linkman_user_id,
                                       @Field("tags") String tags);

    /**
     * The block-list calls name the other user with block_user_id instead of the linkman_user_id
     * used by the contact calls.
     */
    @FormUrlEncoded
    @POST("api/users/get_block.html")
    Call<QDBaseEntity> getBlack(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("api/users/set_block.html")
    Call<QDBaseEntity> setBlack(@Field("user_id") String user_id,
                                @Field("block_user_id") String block_user_id);

    /**
     * removeBlock sends the same pair of ids as setBlack, to the remove_block path.
     */
    @FormUrlEncoded
    @POST("api/users/remove_block.html")
    Call<QDBaseEntity> removeBlock(@Field("user_id") String user_id,
                                   @Field("block_user_id") String block_user_id);

    /**
     * contacts is a JSON array in string form of the phone contacts to sync, each {"name", "phone"}.
     */
    @FormUrlEncoded
    @POST("api/linkmans/sync_contact.html")
    Call<QDBaseEntity> syncContacts(@Field("contacts") String contacts);
}
