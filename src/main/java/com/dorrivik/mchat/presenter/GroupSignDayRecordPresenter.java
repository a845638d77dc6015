/*
 * Fetches sign-in records for a group, filtered by a type, a date and a user, and passes the
 * GroupSignDayRecord or an error message to the view. The model receives this presenter at
 * construction and calls the public result methods directly.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.GroupSignDayRecord;
import com.dorrivik.mchat.model.GroupSignDayRecordModel;
import com.dorrivik.mchat.view.IGroupSignDayRecordView;

public class GroupSignDayRecordPresenter implements IBasePresenter<IGroupSignDayRecordView> {

    private IGroupSignDayRecordView mView;
    private GroupSignDayRecordModel mModel;

    public GroupSignDayRecordPresenter(IGroupSignDayRecordView view) {
        attachView(view);
        mModel = new GroupSignDayRecordModel(this);
    }

    @Override
    public void attachView(IGroupSignDayRecordView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The result methods check mView first and do nothing after this.
        mView = null;
    }

    /**
     * @param context
     * @param createDate
     */
    public void groupSignRecord(Context context, int type, String gid, int pageNo, int pageSize, String createDate
                       , String uid) {
        // All seven arguments go to the model in the same order. createDate and uid are Strings
        // passed as given, and type is an int with no check here.
        mModel.groupSignRecord(context, type, gid, pageNo, pageSize, createDate, uid);
    }

    public void onGroupSignRecordSuccess(GroupSignDayRecord signRecord) {
        if (mView != null) mView.onGroupSignRecordSuccess(signRecord);
    }

    public void onGroupSignRecordFailed(String msg) {
        if (mView != null) mView.onGroupSignRecordFailed(msg);
    }

}
