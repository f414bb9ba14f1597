/*
 * Reports an asynchronous outcome: onSuccess with a result object, onError with a message.
 */
package com.eldanix.base.callback;

public interface QDResultCallBack {
    void onSuccess(Object o);

    void onError(String error);
}
