/*
 * A lazily created singleton that posts either a JSON body or a multipart form through one shared
 * OkHttpClient, then uses Gson to parse the answer into the type the callback declares. Network
 * work runs on OkHttp's threads; the body text is read there, and each later callback is posted to
 * the main thread through a Handler. The order is onBeforeRequest, then onFailure, or onResponse
 * followed by one of onError or onSuccess.
 */
package com.dorrivik.tlcs.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrivik.tlcs.bean.BaseBean;
import com.dorrivik.tlcs.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求: JSON bodies carrying a "cmd", and multipart uploads. A parsed answer whose result is
 * not "0" is an error: its note is shown and onError is called.
 */
public class OkHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpHelper instance;

    /**
     * A connection gives up after 10 seconds and a read after 30; a timeout arrives as onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper so that callbacks can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpHelper();
        }
        return instance;
    }

    public <T> void post_json(Context context, String url, Map<String, ?> params, BaseCallback<T> callback) {
        // The whole map is serialized as one JSON object, for example
        // {"cmd":"commentList","id":"7"}.
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        doRequest(new Request.Builder().url(url).post(body).build(), callback);
    }

    public <T> void post_json_file(Context context, String url, Map<String, ?> params,
                                   Map<String, List<File>> files, BaseCallback<T> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Counts the parts added, because MultipartBody.Builder.build throws IllegalStateException
        // when no part was added.
        int parts = 0;
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Each value is sent as its String.valueOf text, so a null becomes "null" and numbers
            // lose their JSON type.
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            parts++;
        }
        for (Map.Entry<String, List<File>> entry : files.entrySet()) {
            for (File file : entry.getValue()) {
                // Each file becomes a part under its list's key, with the file's own name; a key
                // holding three files yields three parts with the same name.
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
                parts++;
            }
        }
        // When both maps are empty, parts stays 0 and an empty form body is posted instead.
        RequestBody body = parts > 0 ? builder.build() : new FormBody.Builder().build();
        doRequest(new Request.Builder().url(url).post(body).build(), callback);
    }

    private <T> void doRequest(final Request request, final BaseCallback<T> callback) {
        // Runs on the calling thread before the call is enqueued, so a progress dialog can show
        // first.
        callback.onBeforeRequest(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on OkHttp's worker thread, because the body streams from the network and
                // the main thread must not block on it; the body can be read only once.
                final String text = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                        // An HTTP status outside 200–299 skips parsing and reports the status code
                        // with no exception.
                        if (!response.isSuccessful()) {
                            callback.onError(response, response.code(), null);
                            return;
                        }
                        T bean;
                        try {
                            // mType is the callback's type argument, for example ResultBean for a
                            // SpotsCallBack<ResultBean>. Malformed JSON goes to onError with
                            // Gson's exception. An empty body parses to null, which passes the
                            // check below and reaches onSuccess as null.
                            bean = gson.fromJson(text, callback.mType);
                        } catch (Exception e) {
                            callback.onError(response, response.code(), e);
                            return;
                        }
                        // Only a BaseBean answer is checked. A result other than "0", null
                        // included, shows resultNote as a toast and becomes onError with the HTTP
                        // code (200 here) and an Exception carrying the note.
                        if (bean instanceof BaseBean && !"0".equals(((BaseBean) bean).getResult())) {
                            String note = ((BaseBean) bean).getResultNote();
                            ToastUtil.show(note);
                            callback.onError(response, response.code(), new Exception(note));
                            return;
                        }
                        callback.onSuccess(response, bean);
                    }
                });
            }
        });
    }
}
