/*
 * Reads the labels that apply to one friend and saves that friend's chosen labels, reporting both
 * to the same presenter. getLabelList loads LabelFlag entries for a friendType and friendUid
 * passed as plain arguments. labelSet sends the friendUid and a list of tag ids through
 * RequestMapUtils. A null or empty read result counts as a failure. A successful write discards
 * its payload and sends a fixed message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.LabelFlag;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.LabelSetPresenter;

import java.util.List;

import retrofit2.Call;

public class LabelSetModel extends BaseModel<LabelSetPresenter> {

    public LabelSetModel(LabelSetPresenter mPresenter) {
        super(mPresenter);
    }

    /**
     * friendType and friendUid go straight to getLabelFlagList as method arguments, with no
     * request map.
     */
    public void getLabelList(Context context, int friendType, String friendUid) {
        Call<HttpBaseBean<List<LabelFlag>>> call = RetrofitFactory.getInstance(context)
                .getLabelFlagList(friendType, friendUid);
        BaseCallback<List<LabelFlag>> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<List<LabelFlag>>() {
            @Override
            public void onSuccess(List<LabelFlag> labelList) {
                // No labels, or a null list, reaches onLabelListFailed with a fixed message, the
                // same method used for request errors.
                if (labelList != null && labelList.size() > 0) {
                    mPresenter.onLabelListSuccess(labelList);
                } else {
                    mPresenter.onLabelListFailed("暂无信息");
                }
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onLabelListFailed(eMsg);
            }
        });
    }

    /**
     * tagIds is passed unchanged to getLabelSetParams, and how an empty list is sent is up to that
     * helper.
     */
    public void labelSet(Context context, String friendUid, List<Integer> tagIds) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context)
                .labelSet(RequestMapUtils.getLabelSetParams(friendUid, tagIds));
        BaseCallback<Object> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The response object is ignored, and the presenter always receives the same fixed
                // success text.
                mPresenter.onLabelSetSuccess("设定成功");
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onLabelSetFailed(eMsg);
            }
        });
    }
}
