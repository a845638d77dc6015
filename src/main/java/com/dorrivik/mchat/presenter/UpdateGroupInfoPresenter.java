/*
 * Sends a group's new nickName, icon, location, signDistance and address to UpdateGroupInfoModel.
 * The updated group info, or a failure message, then goes to the view.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.GroupPanelInfo;
import com.dorrivik.mchat.model.UpdateGroupInfoModel;
import com.dorrivik.mchat.view.IUpdateGroupInfoView;

public class UpdateGroupInfoPresenter implements IBasePresenter<IUpdateGroupInfoView>, UpdateGroupInfoModel.OnonUpdateGroupInfoListener {

    private IUpdateGroupInfoView mView;
    private UpdateGroupInfoModel updateGroupInfoModel;

    public UpdateGroupInfoPresenter(IUpdateGroupInfoView view) {
        attachView(view);
        updateGroupInfoModel = new UpdateGroupInfoModel(this);
    }

    @Override
    public void attachView(IUpdateGroupInfoView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    /**
     * All seven values are forwarded unchanged. longitude and latitude travel as Strings, so no
     * numeric range check happens here, and signDistance is an int with no bounds applied.
     */
    public void updateGroupInfo(Context context, String gid, String nickName, String icon, String longitude, String latitude, int signDistance, String address) {
        updateGroupInfoModel.updateGroupInfo(context, gid, nickName, icon, longitude, latitude, signDistance, address);
    }

    @Override
    public void onUpdateGroupInfoSuccess(GroupPanelInfo groupInfo) {
        // The result is dropped once detachView has cleared mView.
        if (mView != null) mView.onUpdateGroupInfoSuccess(groupInfo);
    }

    @Override
    public void onUpdateGroupInfoFailed(String msg) {
        if (mView != null) mView.onUpdateGroupInfoFailed(msg);
    }
}
