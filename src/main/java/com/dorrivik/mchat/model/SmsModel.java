/*
 * Asks the server to send an SMS verification code to a mobile number, with an int state passed
 * along unchanged in the request parameters. The outcome goes to the OnSmsListener given at
 * construction: success as a fixed text, failure as the message supplied by BaseCallback.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class SmsModel implements IBaseModel {
    private OnSmsListener onSmsListener;
    public SmsModel(OnSmsListener onSmsListener){
        this.onSmsListener=onSmsListener;
    }

    /**
     * state is handed to RequestMapUtils.getSmsParams unchanged, and this method places no limit
     * on its values.
     */
    public void sms(Context context, String mob, int state) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).
                sms(RequestMapUtils.getSmsParams(mob, state));
        BaseCallback<Object> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The response body is discarded, and success only means the request completed
                // without failure.
                onSmsListener.onSmsSuccess("验证码获取成功");
            }

            @Override
            public void onFailure(String msg) {
                onSmsListener.onSmsFailed(msg);
            }
        });
    }

    public interface OnSmsListener{
        void onSmsSuccess(String s);
        void onSmsFailed(String msg);
    }
}
