// Stand-in for EasyHttp's request dispatch: sends the request with OkHttp (none once the owner's
// lifecycle is destroyed), turns the reply into the callback's type (through the configured handler,
// else Gson) and reports start, result or failure and end on the main thread while the owner's
// lifecycle is not destroyed.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class HttpSender {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpSender() {
    }

    public static String url(String path) {
        String server = EasyConfig.getInstance().getServer();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (server.endsWith("/") && path.startsWith("/")) {
            return server + path.substring(1);
        }
        return server.endsWith("/") || path.startsWith("/") ? server + path : server + "/" + path;
    }

    public static void send(LifecycleOwner owner, Request.Builder builder, OnHttpListener listener) {
        if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            // the owner is gone: no request is made for it
            return;
        }
        EasyConfig config = EasyConfig.getInstance();
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Type type = replyType(listener.getClass());
        Call call = config.getClient().newCall(builder.build());
        listener.onStart(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(owner, listener, call, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result = null;
                Exception error = null;
                try (Response r = response) {
                    IRequestHandler handler = config.getHandler();
                    if (handler != null) {
                        result = handler.requestSucceed(r, type);
                    } else {
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code() + " " + r.message());
                        }
                        result = new Gson().fromJson(r.body().string(), type);
                    }
                } catch (Exception e) {
                    error = e;
                }
                deliver(owner, listener, call, result, error);
            }
        });
    }

    private static void deliver(LifecycleOwner owner, OnHttpListener listener, Call call, Object result, Exception error) {
        MAIN.post(() -> {
            // A call still under way when the owner is destroyed runs on, and only its callbacks
            // are dropped; EasyHttp itself cancels an owner's calls when that owner's lifecycle is
            // destroyed.
            if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (error != null) {
                listener.onFail(error);
            } else {
                listener.onSucceed(result);
            }
            listener.onEnd(call);
        });
    }

    /**
     * The type argument that the listener's class gives HttpCallback or OnHttpListener.
     */
    private static Type replyType(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type found = argumentOf(c.getGenericSuperclass());
            if (found != null) {
                return found;
            }
            for (Type i : c.getGenericInterfaces()) {
                found = argumentOf(i);
                if (found != null) {
                    return found;
                }
            }
        }
        return Object.class;
    }

    private static Type argumentOf(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            if ((p.getRawType() == HttpCallback.class || p.getRawType() == OnHttpListener.class)
                    && !(p.getActualTypeArguments()[0] instanceof java.lang.reflect.TypeVariable)) {
                return p.getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
