/*
 * Sends a label's id, type, name and member uids to the add-label endpoint and reports the outcome
 * to a listener given at construction rather than to a presenter. RequestMapUtils builds the
 * request map. On success the response payload is dropped and a fixed message is sent instead.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class LabelSaveModel implements IBaseModel {

    /**
     * Set once in the constructor and called for every outcome of saveLabel, so it must be
     * non-null by the time a response arrives.
     */
    private OnLabelSaveListener onLabelSaveListener;

    public LabelSaveModel(OnLabelSaveListener onLabelSaveListener) {
        this.onLabelSaveListener = onLabelSaveListener;
    }

    public void saveLabel(Context context, int tagId, int type, String tagName, List<String> friendUids) {
        // Every argument except context goes to getAddLabelParams unchanged and in the same order,
        // including friendUids as a list.
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context)
                .addLabel(RequestMapUtils.getAddLabelParams(tagId, type, tagName, friendUids));
        BaseCallback<Object> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The server's reply object is ignored, and the listener always receives the same
                // fixed text.
                onLabelSaveListener.onLabelSaveSuccess("添加成功");
            }

            @Override
            public void onFailure(String eMsg) {
                onLabelSaveListener.onLabelSaveFailed(eMsg);
            }
        });
    }

    /**
     * The callback contract for saveLabel. The success method gets a fixed message, and the
     * failure method gets the error text from BaseCallback.
     */
    public interface OnLabelSaveListener {

        void onLabelSaveSuccess(String msg);

        void onLabelSaveFailed(String eMsg);
    }
}
