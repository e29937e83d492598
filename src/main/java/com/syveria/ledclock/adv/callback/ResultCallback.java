/*
 * Reports an asynchronous outcome as either a typed result or an error code with a message.
 */
package com.syveria.ledclock.adv.callback;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onError(int errorCode,String errorInfo);
}
