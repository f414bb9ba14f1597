/*
 * Declares the Retrofit endpoints of the cloud-drive add-on: root lookup, folder and file
 * management, sharing, search, recent files, and the server-side steps of chunked and outer-URL
 * uploads. Every method is a POST that returns an unexecuted Call of QDBaseEntity. The two root
 * lookups take no parameters, and every other method sends form fields.
 */
package com.eldanix.base.http.service;

import com.eldanix.base.http.QDBaseEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QDCloudService {
    @POST("addon_pan/api/root_person.html")
    Call<QDBaseEntity> getPersonCloud();

    @POST("addon_pan/api/root_public.html")
    Call<QDBaseEntity> getCompanyCloud();

    /**
     * Retrofit leaves a null rootId or folderId out of the body instead of sending an empty value;
     * isfile always goes out, as an int.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/folder_list.html")
    Call<QDBaseEntity> getFolder(@Field("root_id") String rootId, @Field("folder_id") String folderId,
                                 @Field("isfile") int isfile);

    /**
     * Retrofit form-encodes name, so the caller does not escape spaces or non-ASCII characters in
     * it.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/folder_create.html")
    Call<QDBaseEntity> createFolder(@Field("root_id") String rootId, @Field("pid") String pid,
                                    @Field("name") String name);

    @FormUrlEncoded
    @POST("addon_pan/api/folder_update.html")
    Call<QDBaseEntity> renameFolder(@Field("id") String id, @Field("name") String name);

    @FormUrlEncoded
    @POST("addon_pan/api/folder_delete.html")
    Call<QDBaseEntity> deleteFolder(@Field("id") String id);

    @FormUrlEncoded
    @POST("addon_pan/api/file_update.html")
    Call<QDBaseEntity> renameFile(@Field("id") String id, @Field("name") String name);

    @FormUrlEncoded
    @POST("addon_pan/api/file_delete.html")
    Call<QDBaseEntity> deleteFile(@Field("id") String id);

    /**
     * The map is typed Object, so Retrofit turns each value into text, with toString unless an
     * installed converter factory supplies a string converter; a null map, key or value makes it
     * throw.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/share_save.html")
    Call<QDBaseEntity> shareFile(@FieldMap Map<String, Object> map);

    /**
     * The same map rules as shareFile apply here.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/share_update.html")
    Call<QDBaseEntity> updateShare(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addon_pan/api/share_delete.html")
    Call<QDBaseEntity> cancelShare(@Field("id") String id);

    /**
     * All four arguments are ints and always go out; page and page_size let callers fetch the list
     * one page at a time.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/share_list.html")
    Call<QDBaseEntity> getShareList(@Field("flag") int flag, @Field("status") int status,
                                    @Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("addon_pan/api/share_get.html")
    Call<QDBaseEntity> getShareDetail(@Field("id") String id);

    /**
     * This posts to file_list.html with only the search key: an empty key is sent as an empty
     * field, and a null key is dropped.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/file_list.html")
    Call<QDBaseEntity> searchCloudFile(@Field("key") String key);

    /**
     * size is a long, so byte counts above Integer.MAX_VALUE (over 2 GiB) go out without overflow;
     * md5, name and size travel as plain form fields.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/save_chunk.html")
    Call<QDBaseEntity> mergeChunk(@Field("root_id") String rootId, @Field("folder_id") String folderId,
                                  @Field("name") String name, @Field("md5") String md5,
                                  @Field("size") long size);

    @FormUrlEncoded
    @POST("addon_pan/api/file_get.html")
    Call<QDBaseEntity> getLastTime(@Field("id") String id);

    /**
     * This is a POST that returns a QDBaseEntity, not the file bytes; the streamed bytes come from
     * QDFileService.download or QDFileService.downloadFile.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/file_download.html")
    Call<QDBaseEntity> downloadFile(@Field("id") String id);

    /**
     * url_original is sent as an ordinary form field; this call uploads no file content.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/file_create_outer.html")
    Call<QDBaseEntity> saveToCloud(@Field("root_id") String rootId, @Field("folder_id") String folderId,
                                   @Field("name") String name, @Field("size") long size,
                                   @Field("url_original") String url_original);

    /**
     * Paging works as in getShareList, with key sent alongside.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/file_recent_list.html")
    Call<QDBaseEntity> getRecentFileList(@Field("key") String key, @Field("page") int page,
                                         @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("addon_pan/api/file_recent_add.html")
    Call<QDBaseEntity> addFileRecent(@Field("file_id") String file_id, @Field("root_id") String root_id,
                                     @Field("folder_id") String folder_id);

    /**
     * The whole body comes from the map, so the caller picks every field name; a null map entry
     * makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("addon_pan/api/file_create_md5.html")
    Call<QDBaseEntity> checkFileIsInRemote(@FieldMap Map<String, String> map);
}
