/*
 * Outcome of HttpClient.post, delivered on the main thread; onFinish always follows onSuccess or
 * onFailed.
 */
package app.common.util;

import cn.tellaza.base.ResponseVo;

public interface ResponseCallback {
    void onSuccess(ResponseVo response);

    void onFailed(Throwable throwable);

    void onFinish(ResponseVo response);
}
