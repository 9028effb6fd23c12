/*
 * Declares the Retrofit endpoints the app calls, each a form-encoded POST whose @Field values
 * become the request body. Every call gives back the raw ResponseBody, so callers read and decode
 * the JSON themselves. Calls come back unexecuted, so the caller chooses enqueue or execute and
 * therefore the thread the answer arrives on.
 */
package app.data.remote.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's backend calls; each answers JSON with a status and an encrypted data field.
 */
public interface ConfigApi {

    @FormUrlEncoded
    @POST("config")
    Call<ResponseBody> fetchConfig(@Field("app_id") String appId);

    @FormUrlEncoded
    @POST("categories")
    Call<ResponseBody> getCategories(@Field("app_id") String appId, @Field("parent_id") String parentId);

    /**
     * All four values, offset and limit included, are sent as strings, so callers format the
     * numbers before the call.
     */
    @FormUrlEncoded
    @POST("videos")
    Call<ResponseBody> getVideos(@Field("app_id") String appId, @Field("cat_id") String catId, @Field("offset") String offset, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("video/view")
    Call<ResponseBody> getVideo(@Field("video_id") String videoId);

    @FormUrlEncoded
    @POST("video/download")
    Call<ResponseBody> fetchDownloadedVideoData(@Field("video_id") String videoId);

    @FormUrlEncoded
    @POST("video/data")
    Call<ResponseBody> fetchVideoData(@Field("video_id") String videoId);
}
