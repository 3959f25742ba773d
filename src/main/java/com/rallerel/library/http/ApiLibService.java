/*
 * Retrofit service in which every endpoint takes its address through @Url, so one interface serves
 * any path. The first group returns Call<ResponseBody> for callers that read the raw body. The
 * second returns Observable<JsonObject>, which Retrofit can build only when an RxJava call adapter
 * and a converter for JsonObject are registered. The methods differ in how parameters travel: JSON
 * body, multipart parts, form fields or query string.
 */
package com.rallerel.library.http;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通用接口，地址由调用方传入（相对 Config.getBaseUrl() 或完整地址）
 */
public interface ApiLibService {

    /**
     * 下载文件。不用 @Streaming：RetrofitUtil.loadFile 在主线程的回调里读取 body，
     * 所以文件要先在网络线程里整个读完。
     */
    @GET
    Call<ResponseBody> downloadFileUrl(@Url String url);

    /**
     * 直接提交 body
     */
    @POST
    Call<ResponseBody> requestBody(@Url String url, @Body RequestBody body);

    /**
     * Text fields go as parts, for example from Config.getFileHashMap, and the file goes as a
     * single part, for example from Config.getMultipartBody.
     */
    @Multipart
    @POST
    Call<ResponseBody> requestMultipart(@Url String url, @PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     * The same multipart request without a file part.
     */
    @Multipart
    @POST
    Call<ResponseBody> requestMultipart(@Url String url, @PartMap Map<String, RequestBody> map);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> requestForm(@Url String url, @FieldMap HashMap<String, Object> map);

    /**
     * Each entry is appended to the query string; a null value is rejected here as well.
     */
    @GET
    Call<ResponseBody> requestGet(@Url String url, @QueryMap HashMap<String, Object> map);

    /**
     * 参数以 json 提交
     */
    @POST
    Call<ResponseBody> requestPost(@Url String url, @Body HashMap<String, Object> map);

    /******************************************************RxJava 请求********************************************************************/

    @Multipart
    @POST
    Observable<JsonObject> requestBodyFileRxJava(@Url String url, @Part MultipartBody.Part file);

    /**
     * Posts the body as given and parses the reply into a JsonObject.
     */
    @POST
    Observable<JsonObject> requestBodyRxJava(@Url String url, @Body RequestBody body);

    @Multipart
    @POST
    Observable<JsonObject> requestMultipartRxJava(@Url String url, @PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    @Multipart
    @POST
    Observable<JsonObject> requestMultipartRxJava(@Url String url, @PartMap Map<String, RequestBody> map);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> requestFormRxJava(@Url String url, @FieldMap HashMap<String, Object> map);

    @GET
    Observable<JsonObject> requestGetRxJava(@Url String url, @QueryMap HashMap<String, Object> map);

    /**
     * The converter serializes the map as the JSON request body.
     */
    @POST
    Observable<JsonObject> requestPostRxJava(@Url String url, @Body HashMap<String, Object> map);
}
