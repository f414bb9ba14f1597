/*
 * Declares the Retrofit endpoints for groups: creating and listing groups, reading and changing
 * group and member settings, join requests, membership and ownership, notices, managers, robots,
 * block lists, pinned messages and the group file area. Every method is a POST that returns an
 * unexecuted Call of QDBaseEntity. All of them send form fields except getTargetGroup, which sends
 * a raw body. Several methods share api/groups/set.html or set_member.html and differ only in the
 * one setting field they add. The crop_name variants insert a path segment ahead of groups.
 */
package com.eldanix.base.http.service;

import com.eldanix.base.http.QDBaseEntity;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Path;
import okhttp3.RequestBody;

/**
 * 群组
 */
public interface QDGroupService {
    /**
     * Every group field comes from the map; Retrofit throws while building the request if the map,
     * a key or a value is null.
     */
    @FormUrlEncoded
    @POST("api/groups/create.html")
    Call<QDBaseEntity> createGroup(@FieldMap Map<String, String> map);

    /**
     * crop_name becomes a URL-encoded path segment: "acme" yields api/acme/groups/set.html, and a
     * null value makes Retrofit throw. The map entries follow group_id and account in the body.
     */
    @FormUrlEncoded
    @POST("api/{crop_name}/groups/set.html")
    Call<QDBaseEntity> updateGroupInfo(@Path("crop_name") String crop_name,
                                       @Field("group_id") String group_id,
                                       @Field("account") String account,
                                       @FieldMap Map<String, String> map);

    /**
     * This has the same crop_name path and field order as updateGroupInfo but targets
     * set_member.html.
     */
    @FormUrlEncoded
    @POST("api/{crop_name}/groups/set_member.html")
    Call<QDBaseEntity> updateMemberInfo(@Path("crop_name") String crop_name,
                                        @Field("group_id") String group_id,
                                        @Field("account") String account,
                                        @FieldMap Map<String, String> map);

    /**
     * The loadAllGroup overload below adds a versions field on the same path.
     */
    @FormUrlEncoded
    @POST("api/groups/list.html")
    Call<QDBaseEntity> loadAllGroup(@Field("user_id") String user_id);

    /**
     * This is the first of several set.html calls. Each one sends group_id, user_id and a single
     * setting field, here name.
     */
    @FormUrlEncoded
    @POST("api/groups/set.html")
    Call<QDBaseEntity> updateGroupName(@Field("group_id") String group_id, @Field("user_id") String user_id,
                                       @Field("name") String name);

    /**
     * description is the single setting field sent to set.html here.
     */
    @FormUrlEncoded
    @POST("api/groups/set.html")
    Call<QDBaseEntity> updateGroupDesc(@Field("group_id") String group_id, @Field("user_id") String user_id,
                                       @Field("description") String description);

    /**
     * versions is an extra string field. Passing null drops it, which makes the body identical to
     * the one-argument loadAllGroup.
     */
    @FormUrlEncoded
    @POST("api/groups/list.html")
    Call<QDBaseEntity> loadAllGroup(@Field("user_id") String user_id, @Field("versions") String versions);

    /**
     * user_ver goes along with group_id, and Retrofit omits it when it is null.
     */
    @FormUrlEncoded
    @POST("api/groups/get.html")
    Call<QDBaseEntity> getGroupInfo(@Field("group_id") String group_id, @Field("user_ver") String user_ver);


    @FormUrlEncoded
    @POST("api/groups/get_mute.html")
    Call<QDBaseEntity> getMute(@Field("group_id") String group_id);

    @FormUrlEncoded
    @POST("api/groups/delete.html")
    Call<QDBaseEntity> deleteGroup(@Field("group_id") String group_id);

    /**
     * page is always sent as an int; callers increase it themselves to get later results.
     */
    @FormUrlEncoded
    @POST("api/groups/search.html")
    Call<QDBaseEntity> searchGroup(@Field("key") String key, @Field("page") int page);

    /**
     * The joining user and request_reason go with the group id; a null reason is left out of the
     * body.
     */
    @FormUrlEncoded
    @POST("api/groups/request.html")
    Call<QDBaseEntity> applyJoinGroup(@Field("group_id") String group_id,
                                      @Field("user_id") String user_id,
                                      @Field("request_reason") String request_reason);

    /**
     * Unlike dealInvite in QDFriendService, this also sends group_id and deal_user_id, so both the
     * group and a second user are named.
     */
    @FormUrlEncoded
    @POST("api/groups/deal_request.html")
    Call<QDBaseEntity> dealInvite(@Field("user_id") String user_id,
                                  @Field("group_id") String group_id,
                                  @Field("deal_status") int deal_status,
                                  @Field("deal_reason") String deal_reason,
                                  @Field("deal_user_id") String deal_user_id);

    /**
     * flag, invite_type, is_mute, enable_imrobot, is_public and is_request each have their own
     * method on set.html, and each is sent as an int form field.
     */
    @FormUrlEncoded
    @POST("api/groups/set.html")
    Call<QDBaseEntity> setGroupFlag(@Field("group_id") String group_id,
                                    @Field("user_id") String user_id,
                                    @Field("flag") int flag);

    @FormUrlEncoded
    @POST("api/groups/set.html")
    Call<QDBaseEntity> setGroupInviteType(@Field("group_id") String group_id,
                                          @Field("user_id") String user_id,
                                          @Field("invite_type") int invite_type);

    @FormUrlEncoded
    @POST("api/groups/set.html")
    Call<QDBaseEntity> setGroupIsMute(@Field("group_id") String group_id,
                                      @Field("user_id") String user_id,
                                      @Field("is_mute") int is_mute);

    @FormUrlEncoded
    @POST("api/groups/set.html")
    Call<QDBaseEntity> setGroupIsRobot(@Field("group_id") String group_id,
                                      @Field("user_id") String user_id,
                                      @Field("enable_imrobot") int enable_imrobot);

    @FormUrlEncoded
    @POST("api/groups/set.html")
    Call<QDBaseEntity> setGroupIsPublic(@Field("group_id") String group_id,
                                        @Field("user_id") String user_id,
                                        @Field("is_public") int is_public);

    @FormUrlEncoded
    @POST("api/groups/set.html")
    Call<QDBaseEntity> setGroupIsRequest(@Field("group_id") String group_id,
                                         @Field("user_id") String user_id,
                                         @Field("is_request") int is_request);

    /**
     * mute_expire goes out as an int. updateMemberNickname shares this set_member.html path but
     * sends nickname instead.
     */
    @FormUrlEncoded
    @POST("api/groups/set_member.html")
    Call<QDBaseEntity> updateMemberMute(@Field("group_id") String group_id,
                                        @Field("user_id") String user_id,
                                        @Field("mute_expire") int mute_expire);

    @FormUrlEncoded
    @POST("api/groups/set_member.html")
    Call<QDBaseEntity> updateMemberNickname(@Field("group_id") String group_id,
                                            @Field("user_id") String user_id,
                                            @Field("nickname") String nickname);

    /**
     * The Java parameter is user_ids but the form field is "members"; no user_id field is sent,
     * unlike addMember.
     */
    @FormUrlEncoded
    @POST("api/groups/remove_member.html")
    Call<QDBaseEntity> removeMember(@Field("group_id") String group_id,
                                    @Field("members") String user_ids);

    /**
     * This sends user_id and members together: user_id holds one value, and members holds whatever
     * single string the caller builds.
     */
    @FormUrlEncoded
    @POST("api/groups/add_member.html")
    Call<QDBaseEntity> addMember(@Field("group_id") String group_id,
                                 @Field("user_id") String user_id,
                                 @Field("members") String user_ids);

    /**
     * owner is the only field besides group_id.
     */
    @FormUrlEncoded
    @POST("api/groups/set_owner.html")
    Call<QDBaseEntity> setOwner(@Field("group_id") String group_id,
                                @Field("owner") String owner);

    @FormUrlEncoded
    @POST("api/groups/leave.html")
    Call<QDBaseEntity> exitGroup(@Field("group_id") String group_id,
                                 @Field("user_id") String user_id);

    /**
     * is_top is an int sent with the notice text; updateNotice sends the same pair keyed by id
     * instead of group_id.
     */
    @FormUrlEncoded
    @POST("api/groups/notice_add.html")
    Call<QDBaseEntity> addNotice(@Field("group_id") String group_id,
                                 @Field("user_id") String user_id,
                                 @Field("notice") String notice,
                                 @Field("is_top") int is_top);

    @FormUrlEncoded
    @POST("api/groups/notice_delete.html")
    Call<QDBaseEntity> deleteNotice(@Field("group_id") String group_id,
                                    @Field("notice_id") String notice_id);

    @FormUrlEncoded
    @POST("api/groups/notice_list.html")
    Call<QDBaseEntity> getNoticeList(@Field("group_id") String group_id);

    @FormUrlEncoded
    @POST("api/groups/notice_update.html")
    Call<QDBaseEntity> updateNotice(@Field("id") String id,
                                    @Field("notice") String notice,
                                    @Field("is_top") int is_top);

    /**
     * role goes out as an int beside the single manager string.
     */
    @FormUrlEncoded
    @POST("api/groups/set_manager.html")
    Call<QDBaseEntity> changeManager(@Field("group_id") String group_id,
                                     @Field("role") int role,
                                     @Field("manager") String manager);

    /**
     * top is an int sent with the key, and it goes to search_inner.html instead of the paged
     * search.html that searchGroup uses.
     */
    @FormUrlEncoded
    @POST("api/groups/search_inner.html")
    Call<QDBaseEntity> searchGroupInner(@Field("key") String key, @Field("top") int top);

    @FormUrlEncoded
    @POST("api/groups/group_imrobot_info.html")
    Call<QDBaseEntity> getGroupRobotInfo(@Field("group_id") String groupId);

    /**
     * enable is an int paired with imrobot_id. setGroupIsRobot instead sends enable_imrobot
     * through set.html.
     */
    @FormUrlEncoded
    @POST("api/groups/group_imrobot_set.html")
    Call<QDBaseEntity> setRobotEnable(@Field("group_id") String group_id, @Field("imrobot_id") String imrobot_id,
                                      @Field("enable") int enable);

    @POST("api/groups/get_targetgroup.html")
    Call<QDBaseEntity> getTargetGroup(@Body RequestBody body);


    /**
     * The Java parameter is block_user_id but the field sent is "block_account"; crop_name fills
     * the path as in updateGroupInfo.
     */
    @FormUrlEncoded
    @POST("api/{crop_name}/groups/set_block.html")
    Call<QDBaseEntity> setBlock(@Path("crop_name") String crop_name,
                                @Field("group_id") String group_id,
                                @Field("block_account") String block_user_id);

    @FormUrlEncoded
    @POST("api/{crop_name}/groups/remove_block.html")
    Call<QDBaseEntity> removeBlock(@Path("crop_name") String crop_name,
                                   @Field("group_id") String group_id,
                                   @Field("block_account") String block_user_id);

    /**
     * Only group_id is sent, besides the crop_name path segment.
     */
    @FormUrlEncoded
    @POST("api/{crop_name}/groups/get_block.html")
    Call<QDBaseEntity> getBlock(@Path("crop_name") String crop_name,
                                @Field("group_id") String group_id);

    @FormUrlEncoded
    @POST("api/groups/msg_set_top.html")
    Call<QDBaseEntity> topOrUnTopMessage(@Field("group_id") String group_id,
                                         @Field("msg_id") String msg_id,
                                         @Field("is_top") int is_top,
                                         @Field("msg_data") String msg_data);

    /**
     * The field name is "msgs" while the parameter is jsonArray, and targetId goes out as
     * "group_id".
     */
    @FormUrlEncoded
    @POST("api/groups/msg_top_sort.html")
    Call<QDBaseEntity> sortTopMessage(@Field("group_id") String targetId,
                                      @Field("msgs") String jsonArray);

    /**
     * Retrofit does not require key, group_id or pid; any of them that is null is simply not sent.
     */
    @FormUrlEncoded
    @POST("api/groups/file_list.html")
    Call<QDBaseEntity> getGroupFiles(@Field("key") String key, @Field("group_id") String group_id,
                                     @Field("pid") String pid);

    /**
     * name is the new folder's name under pid.
     */
    @FormUrlEncoded
    @POST("api/groups/file_save.html")
    Call<QDBaseEntity> createFolder(@Field("group_id") String group_id, @Field("pid") String pid,
                                    @Field("name") String name);

    /**
     * Only an id is sent, so one call covers both files and folders.
     */
    @FormUrlEncoded
    @POST("api/groups/file_rename.html")
    Call<QDBaseEntity> renameFileOrFolder(@Field("id") String id, @Field("name") String name);

    /**
     * group_id goes along with file_id here, unlike renameFileOrFolder, which sends id alone.
     */
    @FormUrlEncoded
    @POST("api/groups/file_delete.html")
    Call<QDBaseEntity> deleteGroupFile(@Field("group_id") String group_id, @Field("file_id") String file_id);

    /**
     * This has the same name as QDCloudService.getLastTime but posts to the group path
     * api/groups/file_get.html.
     */
    @FormUrlEncoded
    @POST("api/groups/file_get.html")
    Call<QDBaseEntity> getLastTime(@Field("id") String id);

    /**
     * Both the target and source folder ids are sent; Retrofit drops either one when it is null.
     */
    @FormUrlEncoded
    @POST("api/groups/file_remove.html")
    Call<QDBaseEntity> moveFileOrFolder(@Field("id") String id, @Field("target_folder_id") String targetFolderId,
                                        @Field("source_folder_id") String sourceFolderId);

    /**
     * The message id field is spelled "msgid", with no underscore, while file_id and group_id keep
     * theirs.
     */
    @FormUrlEncoded
    @POST("api/groups/fileview_save.html")
    Call<QDBaseEntity> saveFileViewId(@Field("group_id") String group_id, @Field("msgid") String msgId,
                                      @Field("file_id") String file_id);

    /**
     * This takes the same group_id and file_id pair that saveFileViewId sends.
     */
    @FormUrlEncoded
    @POST("api/groups/fileview_list.html")
    Call<QDBaseEntity> getFileViewList(@Field("group_id") String group_id, @Field("file_id") String file_id);
}
