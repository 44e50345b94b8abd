// Stand-in for EasyHttp's PostRequest: a JSON body, either the string given to json() or the API
// object's fields.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String mJson;

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    public PostRequest json(String json) {
        mJson = json;
        return this;
    }

    @Override
    Request.Builder build(String url) {
        String body = mJson != null ? mJson : new Gson().toJson(params());
        return new Request.Builder().url(url).post(RequestBody.create(body, JSON));
    }
}
