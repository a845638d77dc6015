/*
 * Submits a group check-in with a location text, a group id and coordinates, and reports the
 * outcome to a listener given at construction rather than to a presenter. The longitude and
 * latitude travel as strings exactly as passed in. RequestMapUtils builds the request map and
 * BaseCallback routes the result to the listener.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class GroupSignModel implements IBaseModel {

    /**
     * Used inside the BaseCallback listener. It must not be null when a response arrives, or the
     * callback throws a NullPointerException.
     */
    private OnGroupSignListener onGroupSignListener;

    public GroupSignModel(OnGroupSignListener onGroupSignListener) {
        this.onGroupSignListener = onGroupSignListener;
    }

    public void groupSign(Context context, String location, String gid, String longitude, String latitude) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context)
                .groupSign(RequestMapUtils.getGroupSignParams(location, gid, longitude, latitude));
        BaseCallback<Object> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The response payload is discarded, and success always reports the same fixed
                // message.
                onGroupSignListener.onGroupSignSuccess("打卡成功");
            }

            @Override
            public void onFailure(String eMsg) {
                onGroupSignListener.onGroupSignFailed(eMsg);
            }
        });
    }

    /**
     * The callback contract for groupSign. The success method gets a fixed message, and the
     * failure method gets the error text that BaseCallback supplies.
     */
    public interface OnGroupSignListener {

        void onGroupSignSuccess(String msg);

        void onGroupSignFailed(String eMsg);
    }
}
