/*
 * Loads a page of sign records for one day, either for the whole group or for one member, and
 * reports the page to the presenter. The type argument picks the endpoint. Both endpoints share
 * the same RequestMapUtils builder with group id, paging values and createDate. Success needs a
 * non-null result with a non-empty data list.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.GroupSignDayRecord;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.GroupSignDayRecordPresenter;

import retrofit2.Call;

public class GroupSignDayRecordModel extends BaseModel<GroupSignDayRecordPresenter> {

    public GroupSignDayRecordModel(GroupSignDayRecordPresenter mPresenter) {
        super(mPresenter);
    }

    public void groupSignRecord(Context context, int type, String gid, int pageNo, int pageSize, String createDate, String uid) {
        Call<HttpBaseBean<GroupSignDayRecord>> call;
        // For type 0 the uid argument is ignored and an empty string is sent in its place, to the
        // group-wide endpoint. Any other value, such as 1, calls the per-member endpoint with the
        // given uid.
        if (type == 0) {
            call = RetrofitFactory.getInstance(context)
                    .groupSignDayRecord(RequestMapUtils.getGroupSignDayRecordParams(gid, pageNo, pageSize, createDate, ""));
        } else {
            call = RetrofitFactory.getInstance(context)
                    .groupUserSignDayRecord(RequestMapUtils.getGroupSignDayRecordParams(gid, pageNo, pageSize, createDate, uid));
        }
        BaseCallback<GroupSignDayRecord> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<GroupSignDayRecord>() {
            @Override
            public void onSuccess(GroupSignDayRecord result) {
                // An empty page is reported through onGroupSignRecordFailed with a fixed message,
                // the same method that receives request errors.
                if (result != null && result.getDataList() != null && result.getDataList().size() > 0) {
                    mPresenter.onGroupSignRecordSuccess(result);
                } else {
                    mPresenter.onGroupSignRecordFailed("暂无记录");
                }
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onGroupSignRecordFailed(eMsg);
            }
        });
    }
}
