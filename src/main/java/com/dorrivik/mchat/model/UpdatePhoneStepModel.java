/*
 * Runs one step of a phone-number change through the smsUpdate endpoint, sending the mobile
 * number, the SMS code and a step index. The listener from the constructor learns only whether
 * that step succeeded, so the caller tracks which step comes next.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class UpdatePhoneStepModel implements IBaseModel {
    private OnUpdatePhoneStepListener onUpdatePhoneStepListener;

    public UpdatePhoneStepModel(OnUpdatePhoneStepListener onUpdatePhoneStepListener) {
        this.onUpdatePhoneStepListener = onUpdatePhoneStepListener;
    }

    /**
     * step is sent unchanged inside the RequestMapUtils.getUpdatePhoneStep map, and this method
     * does not check or order the steps.
     */
    public void getUpdatePhoneStep(Context context,String mob, String code, int step) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).
                smsUpdate(RequestMapUtils.getUpdatePhoneStep(mob, code, step));
        BaseCallback<Object> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                // The same fixed success text is reported for every step, so the listener cannot
                // tell which step finished unless the caller remembers.
                onUpdatePhoneStepListener.onUpdatePhoneStepSuccess("成功");
            }

            @Override
            public void onFailure(String msg) {
                onUpdatePhoneStepListener.onUpdatePhoneStepFailed(msg);
            }
        });
    }

    public interface OnUpdatePhoneStepListener {
        void onUpdatePhoneStepSuccess(String msg);

        void onUpdatePhoneStepFailed(String msg);
    }
}
