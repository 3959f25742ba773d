/*
 * Wraps one shared OkHttp client and Retrofit instance, and turns a URL, a parameter map, an
 * optional file and an HttpMethod into calls on ApiLibService. Results go back through a Listener
 * or a DownloadFileListener. getInstance builds the client once, and createCertificatePinner
 * rebuilds it with pins and drops the cached service. Callback requests pass through getCallBack
 * or getSendCallBack into httpRequest, and RxJava requests pass through getObservable into
 * httpRxJavaRequest. Both selectors choose the service method by bodyMode first, then by whether
 * the file exists, then by HttpMethod.
 */
package com.rallerel.library.http;

import android.os.Build;

import com.google.gson.JsonObject;
import com.rallerel.library.http.listern.DownloadFileListener;
import com.rallerel.library.http.listern.Listener;
import com.rallerel.library.utils.LogUtils;
import com.rallerel.library.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

class RetrofitUtil {

    /**
     * Volatile so that the double-checked read in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile RetrofitUtil retrofitUtil;
    /**
     * Created lazily from retrofit by the first request path that needs it.
     * createCertificatePinner resets it to null so the next request recreates it on the rebuilt
     * Retrofit.
     */
    private ApiLibService apiService;
    /**
     * Both are replaced on each builid call. Services obtained earlier through createService keep
     * the old ones.
     */
    Retrofit retrofit;
    OkHttpClient httpClient;
    /**
     * Header name and value read by the network interceptor on each request, so setHead takes
     * effect without rebuilding the client.
     */
    String keyHead;
    String valueHead;
    /**
     * Maps a host pattern to a pin string, passed entry by entry to CertificatePinner.Builder.add.
     * A null map selects CertificatePinner.DEFAULT.
     */
    HashMap<String, String> certificates;


    /**
     * builid runs on first access, and again when createCertificatePinner sets pins.
     * Config.getBaseUrl is read then, and later changes to it do not reach this instance. The
     * instance is published only once it is built.
     */
    public static RetrofitUtil getInstance() {
        if (retrofitUtil == null) {
            synchronized (RetrofitUtil.class) {
                // Checked again under the lock because another thread may have built the instance
                // while this one waited.
                if (retrofitUtil == null) {
                    RetrofitUtil util = new RetrofitUtil();
                    util.builid();
                    retrofitUtil = util;
                }
            }
        }
        return retrofitUtil;
    }

    public void builid() {
        // Every request gets 15-second connect, read and write timeouts. The logger is an
        // application interceptor, which OkHttp runs once per call. The header interceptor is a
        // network interceptor, which runs for each network request, including redirects and
        // retries.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .certificatePinner(getCertificatePinner())
                .addInterceptor(getHttpLogInterceptor())
                .addNetworkInterceptor(getRequestHeader());
        httpClient = builder.build();


        // Retrofit throws while building if this base URL cannot be parsed, so a bad value fails
        // inside getInstance or createCertificatePinner.
        retrofit = new Retrofit.Builder().baseUrl(Config.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())// json转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())// RxJava适配器
                .client(httpClient)
                .build();
    }

    /**
     * 创建请求类
     *
     * @param service 接口类
     * @param <T>
     * @return
     */
    public <T> T createService(final Class<T> service) {
        // Each call makes a new proxy bound to the current retrofit, and that proxy does not
        // follow later rebuilds.
        return retrofit.create(service);
    }

    /**
     * 动态header
     *
     * @param head
     * @param value
     */
    public void setHead(String head, String value) {
        // Only one extra header pair is kept, so a second call replaces the first name and value.
        this.keyHead = head;
        this.valueHead = value;
    }

    /**
     * http log
     */
    private Interceptor getHttpLogInterceptor() {
        HttpLogger httpLogger = new HttpLogger();
        httpLogger.setPrint(false);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(httpLogger);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * 证书校验
     *
     * @return
     */
    private CertificatePinner getCertificatePinner() {
        if (certificates != null) {
            CertificatePinner.Builder builder = new CertificatePinner.Builder();
            // An empty map builds a pinner with no pins, so no host is checked.
            for (String domain : certificates.keySet()) {
                builder.add(domain, certificates.get(domain));
            }
            return builder.build();
        }
        return CertificatePinner.DEFAULT;
    }


    /**
     * 创建证书
     *
     * @param certificates
     * @return
     */
    public RetrofitUtil createCertificatePinner(HashMap<String, String> certificates) {
        // Keeps the caller's map itself, rebuilds the client with its pins and returns this so calls
        // can be chained.
        this.certificates = certificates;
        // Rebuilding replaces the client and the Retrofit instance. Clearing apiService makes the
        // next request recreate the service against them; otherwise it would keep using the
        // previous client.
        builid();
        apiService = null;
        return this;
    }

    /**
     * 请求头部
     *
     * @return
     */
    private Interceptor getRequestHeader() {
        return chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // A request without a Content-Type of its own (one without a body) gets the JSON one.
            if (request.header("Content-Type") == null) {
                builder.addHeader("Content-Type", "application/json; charset=utf-8");
            }
            // The custom header is added only when StringUtils.isEmpty does not report the name
            // and value pair as empty.
            if (!StringUtils.isEmpty(keyHead, valueHead)) {
                builder.addHeader(keyHead, valueHead);
            }
            // The method and body are copied unchanged, so only the headers differ from the
            // incoming request.
            return chain.proceed(builder.method(request.method(), request.body()).build());
        };
    }

    /**
     * 以文件流形式下载文件
     *
     * @param filePath
     * @param listener
     */
    public void loadFile(String filePath, final DownloadFileListener listener) {
        if (apiService == null) {
            apiService = createService(ApiLibService.class);
        }
        // filePath goes to downloadFileUrl as given. The response body is handed over unread, and
        // this class neither reads nor closes it.
        apiService.downloadFileUrl(filePath).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The listener receives the raw body only for a successful response. Every other
                // outcome goes to its onError.
                if (response.isSuccessful() && listener != null) {
                    LogUtils.d(filePath + "=====文件开始下载了=======");
                    listener.loadFile(response.body());
                } else {
                    LogUtils.d(filePath + "=====文件开始下载失败=======");
                    if (listener != null) listener.onError("下载失败:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are reported with the throwable's message, which can be null
                // and then appears as the text null.
                if (listener != null) listener.onError("下载失败:" + t.getMessage());
            }
        });
    }

    /***
     * 请求URL 传回字符串
     * @param url
     * @param map 服务器需要的参数  文本参数
     */
    public void request(String url, HashMap<String, Object> map, Listener listener) {
     // Defaults to POST.
     request(url,map,HttpMethod.POST,listener);
    }

    /***
     * 请求URL 传回字符串
     * @param url
     * @param map 服务器需要的参数  文本参数
     */
    public void request(String url, HashMap<String, Object> map, HttpMethod httpMethod, Listener listener) {
        // Logs the send time. The reply time is logged in httpRequest's onResponse for comparison.
        LogUtils.e("发出时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + url);
        // getCallBack adds the platform fields to the caller's own map before the call is built.
        Call<ResponseBody> call = getCallBack(url, map,httpMethod);
        httpRequest(call, listener);
    }

    /**
     * 以 POST 方式提交参数
     *
     * @param url
     * @param map
     * @param listener
     */
    public void send(String url, HashMap<String, Object> map, Listener listener) {
        // Same as the next overload with no file and POST.
        send(url, map, null,HttpMethod.POST, listener);
    }

    /**
     * 以 POST 方式提交参数
     */
    public void sendBody(String url, HashMap<String, Object> map, Listener listener) {
        // Identical to send with a map: bodyMode stays 0, so the map still goes through
        // requestPost rather than as a raw body.
        send(url, map, null,HttpMethod.POST, listener);

    }


    /**
     * 上传文件
     *
     * @param url
     * @param map      服务器需要的参数  普通文本参数
     * @param file     上传的文件
     * @param listener
     */

    public void send(String url, HashMap<String, Object> map, File file, HttpMethod httpMethod, Listener listener) {
        // With bodyMode 0, the file or the HttpMethod chooses the service method in
        // getSendCallBack.
        send(url, map, file,httpMethod,listener,0);
    }
    /**
     * 上传文件
     *
     * @param url
     * @param map      服务器需要的参数  普通文本参数
     * @param file     上传的文件
     * @param listener
     * @param bodyMode
     *      0  普通请求
     *      1  body
     *      2  不发出请求
     */
    public void send(String url, HashMap<String, Object> map, File file,HttpMethod httpMethod, Listener listener, int bodyMode) {
        // bodyMode 2 makes getSendCallBack return null, which httpRequest reports as
        // UNKNOWN_ERROR.
        Call<ResponseBody> call = getSendCallBack(url, map,null,  httpMethod,file,bodyMode);
        httpRequest(call, listener);
    }
    /***
     * 以json 流形式请求服务器
     */
    public void sendBody(String url, RequestBody requestBody, HttpMethod httpMethod ,Listener listener) {
        // Always uses bodyMode 1, so httpMethod is ignored and the body goes through requestBody.
        Call<ResponseBody> call = getSendCallBack(url, null,requestBody,  httpMethod ,null,1);
        httpRequest(call, listener);
    }



    /**
     * 获取上传列队
     *
     * @param url
     * @param map
     * @param httpMethod
     * @return
     */
    private Call<ResponseBody> getSendCallBack(String url, HashMap<String, Object> map,RequestBody requestBody, HttpMethod httpMethod, File file,int bodyMode) {
        if (apiService == null) {
            apiService = createService(ApiLibService.class);
        }
        // bodyMode 1 sends requestBody and ignores map, file and httpMethod. bodyMode 2 returns
        // null. Any other value falls through to the checks below.
        if(bodyMode ==1){
            return apiService.requestBody(url, requestBody);
        }else if(bodyMode ==2){
            return null;
        }
        // An existing file takes precedence over httpMethod, so a GET with a file still goes out
        // through requestMultipart. A file that does not exist is ignored. Any method other than
        // FormUrlEncoded, Multipart or GET ends at requestPost.
        if (file != null && file.exists()) {
            return apiService.requestMultipart(url, Config.getFileHashMap(map), Config.getMultipartBody(file));
        } else if (httpMethod == HttpMethod.FormUrlEncoded) {
            return apiService.requestForm(url, map);
        } else if(httpMethod == HttpMethod.Multipart){
            return apiService.requestMultipart(url,Config.getFileHashMap(map));
        }else if (httpMethod ==HttpMethod.GET){
            return apiService.requestGet(url, map);
        }
        return apiService.requestPost(url, map);
    }


    /**
     * 获取请求列队
     *
     * @param url
     * @param map
     * @param httpMethod
     * @return
     */
    private Call<ResponseBody> getCallBack(String url, HashMap<String, Object> map,HttpMethod httpMethod) {
        if (apiService == null) {
            apiService = createService(ApiLibService.class);
        }
        // Example: a map holding only id becomes four entries, adding type_app, version_code as
        // the SDK number and version_name as the release string. A null map is sent as is.
        if (map != null) {
            map.put("type_app", "android");
            map.put("version_code", Build.VERSION.SDK_INT);
            map.put("version_name", Build.VERSION.RELEASE);
        }
        // Only GET differs. POST and every other HttpMethod, including FormUrlEncoded and
        // Multipart, go to requestPost.
        if(httpMethod==HttpMethod.GET){
            return apiService.requestGet(url, map);
        }else if(httpMethod == HttpMethod.POST){
            return apiService.requestPost(url, map);
        }
        return apiService.requestPost(url, map);
    }

    /**
     * 开始请求
     *
     * @param call
     * @param listener
     */
    private void httpRequest(Call<ResponseBody> call, final Listener listener) {
        if (listener != null) {
            // start runs before the null check, so a null call produces start and then error, with
            // no complete.
            listener.start();
        }

        if (call == null) {
            LogUtils.e("==httpRequest方法的call  is   null====");
            if (listener != null) {
                listener.error(HttpExceptionType.UNKNOWN_ERROR);
            }
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogUtils.e("返回时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + call.request().url());
                try {
                    if (listener != null) {
                        if (response != null) {
                            if (response.body() != null) {
                                // string() reads the whole body into memory. An IOException while
                                // reading becomes PARSE_ERROR, and complete still follows.
                                listener.success(response.body().string());
                            } else if (response.errorBody() != null) {
                                // A non-2xx response that has an error body is still passed to
                                // success, not error. When both bodies are null, the listener gets
                                // PARSE_ERROR.
                                listener.success(response.errorBody().string());
                            } else {
                                listener.error(HttpExceptionType.PARSE_ERROR);
                            }
                        } else {
                            listener.error(HttpExceptionType.PARSE_ERROR);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.e("====request方法数据异常=======" + e.getMessage());
                    listener.error(HttpExceptionType.PARSE_ERROR);
                }
                // complete runs after success and after either error branch of onResponse.
                if (listener != null) listener.complete();
                call.clone();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                LogUtils.e("====request请求=onFailure=====" + call.request().toString());
                if (listener != null) {
                    HttpExceptionType.onError(throwable, listener);
                    // As in onResponse, complete follows the error, unlike the null-call path.
                    listener.complete();
                }
                call.clone();
            }
        });
    }

    /******************************************************RxJava 请求********************************************************************/

    /**
     * 返回  json
     *
     * @param url
     * @param requestMap
     * @param listener
     */

    public void requestRxJava(String url, HashMap<String, Object> requestMap, Listener listener) {
        // Defaults to FormUrlEncoded, whereas request defaults to POST.
        requestRxJava(url, requestMap,HttpMethod.FormUrlEncoded,listener);
    }

    /**
     * 返回  json
     *
     * @param url
     * @param requestMap
     * @param listener
     */

    public void requestRxJava(String url, HashMap<String, Object> requestMap, HttpMethod httpMethod,Listener listener) {
        // No file is passed, so getObservable chooses by httpMethod alone.
        sendRxJava(url, requestMap,null, httpMethod,listener);
    }

    public void sendRxJava(String url, HashMap<String, Object> map, File file, HttpMethod httpMethod, Listener listener ){
        Observable<JsonObject> observable = getObservable(url,map,file,httpMethod);
        httpRxJavaRequest(observable,listener);
    }
    /**
     *  json 流形状提交
     * @param url
     * @param requestBody
     * @param file
     * @param httpMethod
     * @param listener
     */
    public void sendBodyRxJava(String url,RequestBody requestBody, File file, HttpMethod httpMethod, Listener listener ){
        // In bodyMode 1, an existing file replaces requestBody with a multipart body, and
        // httpMethod is not used.
        Observable<JsonObject> observable = getObservable(url,null,requestBody,file,httpMethod,1);
        httpRxJavaRequest(observable,listener);
    }
    private Observable<JsonObject> getObservable(String url, HashMap<String, Object> map, File file, HttpMethod httpMethod) {
      // bodyMode 0, so requestBody stays null and is never read.
      return   getObservable(url, map,null, file, httpMethod,0);
    }

    /**
     * 获取 RxJava 请求
     *
     * @param url
     * @param map        参数
     * @param httpMethod 请求方法
     * @return
     */
    private Observable<JsonObject> getObservable(String url, HashMap<String, Object> map,RequestBody requestBody, File file, HttpMethod httpMethod,int bodyMode) {
        if (apiService == null) {
            apiService = createService(ApiLibService.class);
        }
        // Follows the same order as getSendCallBack, with requestPostRxJava for anything
        // unmatched. Unlike the callback path, bodyMode 1 also checks for a file.
        if(bodyMode ==1){
            if (file != null && file.exists()) {
                return apiService.requestBodyFileRxJava(url, Config.getMultipartBody(file));
            }else {
                return apiService.requestBodyRxJava(url,requestBody);
            }
        }else if(bodyMode ==2){
            return null;
        }
        if (file != null && file.exists()) {
            return apiService.requestMultipartRxJava(url, Config.getFileHashMap(map), Config.getMultipartBody(file));
        } else if (httpMethod == HttpMethod.FormUrlEncoded) {
            return apiService.requestFormRxJava(url, map);
        } else if (httpMethod == HttpMethod.Multipart) {
            return apiService.requestMultipartRxJava(url, Config.getFileHashMap(map));
        } else if (httpMethod == HttpMethod.GET) {
            return apiService.requestGetRxJava(url, map);
        }
        return apiService.requestPostRxJava(url, map);
    }

    /**
     * 开始请求
     *
     * @param observable
     * @param listener
     */
    private void httpRxJavaRequest(Observable observable, final Listener listener) {
        // Unlike httpRequest, no start is sent before this error, because start comes only from
        // onSubscribe.
        if (observable == null) {
            LogUtils.e("==httpRequest方法的call  is   null====");
            if (listener != null) {
                listener.error(HttpExceptionType.UNKNOWN_ERROR);
            }
            return;
        }
        // The request runs on the io scheduler, and results are delivered on the Android main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (listener != null) {
                            // Called once subscribe is invoked, before the request completes.
                            listener.start();
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        if (listener != null) {
                            // The JsonObject's toString gives its JSON text, so success receives a
                            // string, as in the callback path.
                            listener.success(value.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Non-2xx responses also arrive here as errors through the RxJava2
                            // adapter. The callback path instead passes error bodies to success.
                            HttpExceptionType.onError(e, listener);
                            listener.complete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // RxJava never calls this after onError, so onError calls complete itself.
                        if (listener != null) {
                            listener.complete();
                        }
                    }
                });
    }


}
