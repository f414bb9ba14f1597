/*
 * Declares the Retrofit upload and download endpoints: multipart uploads to fixed paths, to a
 * drive root given in the path, or to any URL the caller supplies, plus streaming GET downloads.
 * The upload overloads differ only in which parts they carry. A MultipartBody.Part already holds
 * its own form name, while each PartMap entry takes its map key as its name. Downloads return the
 * raw ResponseBody, which the caller must read and close.
 */
package com.eldanix.base.http.service;

import com.eldanix.base.http.QDBaseEntity;

import java.util.Map;

import retrofit2.http.Streaming;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;
import retrofit2.http.POST;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.Call;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;

/**
 * 文件
 */
public interface QDFileService {

    /**
     * This shares its path with the next overload; Java picks between the two by argument count.
     */
    @Multipart
    @POST("api/common/upload.html")
    Call<QDBaseEntity> uploadFile(@Part MultipartBody.Part part,
                                  @PartMap Map<String, RequestBody> map);

    /**
     * audio and file become two separate parts, written in parameter order ahead of the map's
     * parts.
     */
    @Multipart
    @POST("api/common/upload.html")
    Call<QDBaseEntity> uploadFile(@Part MultipartBody.Part audio, @Part MultipartBody.Part file,
                                  @PartMap Map<String, RequestBody> map);

    /**
     * This overload and the next one post to api/upload.html, not api/common/upload.html, and
     * carry only explicit parts.
     */
    @Multipart
    @POST("api/upload.html")
    Call<QDBaseEntity> uploadFile(@Part MultipartBody.Part part, @Part MultipartBody.Part time,
                                  @Part MultipartBody.Part size);

    @Multipart
    @POST("api/upload.html")
    Call<QDBaseEntity> uploadFile(@Part MultipartBody.Part part, @Part MultipartBody.Part time,
                                  @Part MultipartBody.Part keyword, @Part MultipartBody.Part size);


    /**
     * rootId fills {root_id} after URL-encoding: "r1" posts to api/pan/roots/r1/chunk.html, and a
     * null rootId makes Retrofit throw.
     */
    @Multipart
    @POST("api/pan/roots/{root_id}/chunk.html")
    Call<QDBaseEntity> uploadChunkFile(@Path("root_id") String rootId,
                                       @Part MultipartBody.Part part,
                                       @Part MultipartBody.Part md5,
                                       @Part MultipartBody.Part name,
                                       @Part MultipartBody.Part size,
                                       @Part MultipartBody.Part chunkTag);

    @Multipart
    @POST("api/pan/roots/{root_id}/files.html")
    Call<QDBaseEntity> uploadCloudFile(@Path("root_id") String rootId,
                                       @Part MultipartBody.Part part,
                                       @Part MultipartBody.Part md5,
                                       @Part MultipartBody.Part name,
                                       @Part MultipartBody.Part size);

    /**
     * uploadUrl replaces the relative path: a full URL is used as is, and a relative one is
     * resolved against the Retrofit base URL.
     */
    @Multipart
    @POST
    Call<QDBaseEntity> uploadFile(@Url String uploadUrl, @Part MultipartBody.Part part, @PartMap Map<String, RequestBody> map);


    @Multipart
    @POST
    Call<QDBaseEntity> uploadFile(@Url String uploadUrl, @Part MultipartBody.Part part,
                                  @Part MultipartBody.Part md5, @PartMap Map<String, RequestBody> map);

    @Streaming
    @GET
    Call<ResponseBody> download(@Header("Range") String start, @Url String fileUrl);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
