/*
 * Reads one label's details and removes a member from a label, reporting each outcome to the
 * presenter. Both methods pass their int arguments directly to RetrofitFactory methods. Unlike the
 * list-loading models, neither checks the result for null or emptiness, so whatever BaseCallback
 * delivers reaches the presenter's success methods.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.LabelInfo;
import com.dorrivik.mchat.bean.httpbean.LabelMember;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.LabelInfoPresenter;

import java.util.List;

import retrofit2.Call;

public class LabelInfoModel extends BaseModel<LabelInfoPresenter> {

    public LabelInfoModel(LabelInfoPresenter mPresenter) {
        super(mPresenter);
    }

    /**
     * The id is passed as a plain argument to getLabelInfo, with no request map.
     */
    public void getLabelInfo(Context context, int id) {
        Call<HttpBaseBean<LabelInfo>> call = RetrofitFactory.getInstance(context)
                .getLabelInfo(id);
        BaseCallback<LabelInfo> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<LabelInfo>() {
            @Override
            public void onSuccess(LabelInfo labelInfo) {
                // No null check is made here, so onGetLabelInfoSuccess must cope with whatever
                // labelInfo value arrives.
                mPresenter.onGetLabelInfoSuccess(labelInfo);
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onGetLabelInfoFailed(eMsg);
            }
        });
    }

    /**
     * id and tagId are passed to labelDeleteMember in that order.
     */
    public void deleteMember(Context context, int id, int tagId) {
        Call<HttpBaseBean<List<LabelMember>>> call = RetrofitFactory.getInstance(context)
                .labelDeleteMember(id, tagId);
        BaseCallback<List<LabelMember>> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<List<LabelMember>>() {
            @Override
            public void onSuccess(List<LabelMember> labelMembers) {
                // The returned member list is forwarded unfiltered, so an empty list still counts
                // as a successful delete.
                mPresenter.onDeleteMemberSuccess(labelMembers);
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onDeleteMemberFailed(eMsg);
            }
        });
    }
}
