// Stand-in for the rylib wallet library (not served): result of a wallet request, parsed into T.
package com.velnetor.rylib.common.http;

public abstract class ModelHttpCallBack<T> {
    public abstract void onSuccess(T entity);

    public abstract void onFail(String error);
}
