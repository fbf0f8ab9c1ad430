/*
 * Fetches a location record over HTTP and publishes it through the top-level live data locp for
 * observers. request sends one asynchronous GET and returns at once. The callback parses the body
 * into Loc with JsonUtils and posts it with postValue, since the callback runs off the main
 * thread.
 */
@file:JvmName("LocKt")
package com.example.app.bean;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.example.app.util.JsonUtils;

    val locp: MutableLiveData<Loc> = MutableLiveData<Loc>()

    fun request() {
        val clone: OkHttpClient.Builder = OkHttpClient().newBuilder()
        val client: OkHttpClient = clone.build()
        // The location service's URL; the setting "app.location.url" points it elsewhere.
        val requestBuilder: Request.Builder = Request.Builder().url(System.getProperty("app.location.url", "http://ip-api.com/json"))
        val request: Request = requestBuilder.build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Failures are ignored.
            }

            override fun onResponse(call: Call, response: Response) {
                // If reading or parsing throws, the trace is printed and nothing is posted.
                try {
                    val responseBody: ResponseBody? = response.body
                    // With no body the value stays null and null is still posted, so observers see
                    // an update either way.
                    var loc: Loc? = null
                    if (responseBody != null) {
                        val string: String? = responseBody.string()
                        if (string != null) {
                            loc = JsonUtils.fromJson(string, Loc::class.java)
                        }
                    }
                    locp.postValue(loc);
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
        })
    }
