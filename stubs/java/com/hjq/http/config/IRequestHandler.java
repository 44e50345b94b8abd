// Stand-in for EasyHttp's IRequestHandler: turns a reply into the callback's type, or throws to
// report a failure.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {
    Object requestSucceed(Response response, Type type) throws Exception;
}
