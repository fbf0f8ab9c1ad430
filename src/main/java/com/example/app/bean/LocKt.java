package com.example.app.bean;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

import com.example.app.util.JsonUtils;

/**
 * Holds the latest location result in locp; request fills it asynchronously.
 */
public final class LocKt {
    private static final MutableLiveData<Loc> locp = new MutableLiveData<>();

    public static final void request() {
        // A new client is built on every call.
        OkHttpClient.Builder clone = new OkHttpClient().newBuilder();
        OkHttpClient client = clone.build();
        Request.Builder requestBuilder = new Request.Builder().url("http://ip-api.com/json");
        Request request = requestBuilder.build();
        // Runs asynchronously, so the callbacks arrive on a network worker thread and not the
        // caller's.
        new RealCall(client, request, false).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are ignored.
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    MutableLiveData<Loc> locp = LocKt.getLocp();
                    ResponseBody responseBody = response.body();
                    Loc loc = null;
                    if (responseBody != null) {
                        // string() reads the whole body and closes it, so the body can be read
                        // only once.
                        String string = responseBody.string();
                        if (string != null) {
                            loc = JsonUtils.fromJson(string, Loc.class);
                        }
                    }
                    // postValue is used because this is not the main thread. A missing body posts
                    // null.
                    locp.postValue(loc);
                } catch (Exception e) {
                    // Read and parse errors are only logged, and locp keeps its previous value.
                    e.printStackTrace();
                }
            }
        });
    }

    public static final MutableLiveData<Loc> getLocp() {
        return locp;
    }
}
