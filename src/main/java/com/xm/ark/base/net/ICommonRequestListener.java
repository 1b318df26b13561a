package com.xm.ark.base.net;

/**
 * Result of a request to the SDK's server.
 */
public interface ICommonRequestListener<T> {

    void onSuccess(T result);

    void onFail(String errorMsg);
}
