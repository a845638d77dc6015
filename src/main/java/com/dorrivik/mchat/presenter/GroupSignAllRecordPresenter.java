/*
 * Fetches one page of a group's sign-in records and passes the resulting GroupSignAllRecord, or an
 * error message, to the view. The model receives this presenter at construction and calls the
 * public result methods directly.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.GroupSignAllRecord;
import com.dorrivik.mchat.model.GroupSignAllRecordModel;
import com.dorrivik.mchat.view.IGroupSignAllRecordView;

public class GroupSignAllRecordPresenter implements IBasePresenter<IGroupSignAllRecordView> {

    private IGroupSignAllRecordView mView;
    private GroupSignAllRecordModel mModel;

    public GroupSignAllRecordPresenter(IGroupSignAllRecordView view) {
        attachView(view);
        mModel = new GroupSignAllRecordModel(this);
    }

    @Override
    public void attachView(IGroupSignAllRecordView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The result methods check mView first and do nothing after this.
        mView = null;
    }

    /**
     * @param context
     * @param gid
     */
    public void groupSignRecord(Context context, String gid, int pageNo, int pageSize) {
        // gid, pageNo and pageSize are forwarded unchanged in that order, with no range check
        // here.
        mModel.groupSignRecord(context, gid, pageNo, pageSize);
    }

    public void onGroupSignRecordSuccess(GroupSignAllRecord signRecord) {
        if (mView != null) mView.onGroupSignRecordSuccess(signRecord);
    }

    public void onGroupSignRecordFailed(String msg) {
        if (mView != null) mView.onGroupSignRecordFailed(msg);
    }

}
