// Stand-in for the rylib wallet library (not served): splits a wallet reply into business success or error; a
// business error's message is shown as a toast (the screens' own error handlers show nothing); a failed request is
// an error whose message is the failure. onFinish follows either.
package com.velnetor.rylib.wallet.ui;

import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.common.util.q;

public abstract class BaseHttpCallBack<T extends HttpResponse> extends ModelHttpCallBack<T> {
    public abstract void onBZSuccess(T entity);

    public abstract void onBZError(HttpResponse response);

    public abstract void onFinish();

    @Override
    public void onSuccess(T entity) {
        if (entity != null && entity.isSuccess()) {
            onBZSuccess(entity);
        } else {
            if (entity != null && q.c(entity.respmsg) && BaseActivity.application != null) {
                ToastUtil.showToast(BaseActivity.application, entity.respmsg);
            }
            onBZError(entity);
        }
        onFinish();
    }

    @Override
    public void onFail(String error) {
        HttpResponse response = new HttpResponse();
        response.respmsg = error;
        onBZError(response);
        onFinish();
    }
}
