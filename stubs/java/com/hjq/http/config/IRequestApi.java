// Stand-in for EasyHttp's IRequestApi (com.github.getActivity:EasyHttp, not served): a request's
// path; the object's own fields are its parameters.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
