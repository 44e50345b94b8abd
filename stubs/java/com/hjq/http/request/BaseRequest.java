// Stand-in for EasyHttp's BaseRequest: the path (from an IRequestApi or a string) and the API
// object's fields, read as the request's parameters.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.HttpSender;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<?>> {
    private final LifecycleOwner mOwner;
    private IRequestApi mApi;
    private String mPath;

    BaseRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public R api(IRequestApi api) {
        mApi = api;
        mPath = api.getApi();
        return (R) this;
    }

    public R api(String path) {
        mApi = null;
        mPath = path;
        return (R) this;
    }

    IRequestApi getRequestApi() {
        return mApi;
    }

    /**
     * The API object's own non-null fields, by name.
     */
    Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        if (mApi == null) {
            return params;
        }
        // Every non-static field is sent under its own field name. Unlike EasyHttp, this stub
        // ignores the HttpIgnore and HttpRename annotations, which skip or rename a field.
        for (Class<?> c = mApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(mApi);
                    if (value != null) {
                        params.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    abstract Request.Builder build(String url);

    public void request(OnHttpListener<?> listener) {
        HttpSender.send(mOwner, build(HttpSender.url(mPath)), listener);
    }
}
