/*
 * Loads a list of groups and records a member's location sign-in for a groups screen. GroupModel
 * reports list results by calling the public methods by name. GroupSignModel reports through the
 * OnGroupSignListener methods. Both kinds of result reach the attached view only while one is set.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.GroupInfo;
import com.dorrivik.mchat.model.GroupModel;
import com.dorrivik.mchat.model.GroupSignModel;
import com.dorrivik.mchat.view.IGroupView;

import java.util.List;

public class GroupPresenter implements IBasePresenter<IGroupView>, GroupSignModel.OnGroupSignListener {

    private IGroupView mView;
    private GroupModel mModel;
    private GroupSignModel groupSignModel;

    public GroupPresenter(IGroupView view) {
        attachView(view);
        mModel = new GroupModel(this);
        groupSignModel = new GroupSignModel(this);
    }

    @Override
    public void attachView(IGroupView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The result methods check mView first and do nothing after this.
        mView = null;
    }

    /**
     * 获取群列表
     * @param context
     * @param type
     */
    public void getGroupList(Context context, int type) {
        // type is forwarded as an int with no check here. The list comes back through
        // onGetGroupListSuccess.
        mModel.getGroupList(context, type);
    }

    /**
     * The list is passed to the view as given, and an empty list still counts as success.
     */
    public void onGetGroupListSuccess(List<GroupInfo> mList) {
        if (mView != null) mView.onGetGroupListSuccess(mList);
    }

    public void onGetGroupListFailed(String msg) {
        if (mView != null) mView.onGetGroupListFailed(msg);
    }

    /**
     * 群成员位置签到
     * @param address
     * @param gid
     * @param longitude
     * @param latitude
     * @param context
     */
    public void groupSign(Context context, String address, String gid, String longitude, String latitude) {
        // The sign-in path is identical to GroupPanelPresenter.groupSign, including the argument
        // order.
        groupSignModel.groupSign(context, address, gid, longitude, latitude);
    }

    @Override
    public void onGroupSignSuccess(String msg) {
        if (mView != null) mView.onGroupSignSuccess(msg);
    }

    @Override
    public void onGroupSignFailed(String msg) {
        if (mView != null) mView.onGroupSignFailed(msg);
    }

}
