/*
 * Turns an HTTP response into the requested type with Gson. An empty body, a backend code other
 * than 200, or an HTTP error status each throw an IOException, which the request library reports
 * as a failure.
 */
package com.sytevel.scap.http.model;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestHandler;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the backend's replies; a reply whose code is not 200 becomes a failure with its message.
 */
public final class RequestHandler implements IRequestHandler {

    private final Gson mGson = new Gson();

    @Override
    public Object requestSucceed(Response response, Type type) throws Exception {
        // The body can be read only once. A missing body is treated as empty text, and empty text
        // fails with the HTTP status line.
        String text = response.body() == null ? "" : response.body().string();
        if (text.isEmpty()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        Object result = mGson.fromJson(text, type);
        // The backend code is checked before the HTTP status, so a body's own message wins. For
        // example, HTTP 500 with {"code":500,"msg":"x"} fails with "x", and HTTP 200 with code 401
        // also fails with its message.
        if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
            throw new IOException(((HttpData<?>) result).getMessage());
        }
        // This catches a non-2xx reply whose parsed body is not an HttpData, or is an HttpData
        // that reports success.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        return result;
    }
}
