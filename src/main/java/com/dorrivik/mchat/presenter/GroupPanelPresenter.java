/*
 * Backs a group settings panel: loading group info, editing it, leaving the group and signing in
 * at a location. GroupPanelModel handles loading and leaving, and reports back by calling the
 * public result methods by name. UpdateGroupInfoModel and GroupSignModel report through listener
 * interfaces that this presenter implements. Every result reaches the attached view only while one
 * is set.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.GroupPanelInfo;
import com.dorrivik.mchat.model.GroupPanelModel;
import com.dorrivik.mchat.model.GroupSignModel;
import com.dorrivik.mchat.model.UpdateGroupInfoModel;
import com.dorrivik.mchat.new_ui.been.GroupInfoBean;
import com.dorrivik.mchat.view.IGroupPanelView;

public class GroupPanelPresenter implements IBasePresenter<IGroupPanelView>,
              UpdateGroupInfoModel.OnonUpdateGroupInfoListener, GroupSignModel.OnGroupSignListener {

    private IGroupPanelView mView;
    private GroupPanelModel mModel;
    private UpdateGroupInfoModel updateGroupInfoModel;
    private GroupSignModel groupSignModel;

    public GroupPanelPresenter(IGroupPanelView view) {
        attachView(view);
        mModel = new GroupPanelModel(this);
        updateGroupInfoModel = new UpdateGroupInfoModel(this);
        groupSignModel = new GroupSignModel(this);
    }

    @Override
    public void attachView(IGroupPanelView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Every result method checks mView first, so none reports back after this call.
        mView = null;
    }

    /**
     * 获取群信息
     * @param context
     * @param chatId
     */
    public void getGroupInfo(Context context, String chatId) {
        // The group is identified here by a String chatId, while the update, quit and sign calls
        // take a gid.
        mModel.getGroupInfo(context, chatId);
    }

    /**
     * 获取群信息成功
     * @param groupInfoBean
     */
    public void onGetGroupInfoSuccess(GroupInfoBean groupInfoBean) {
        // Loading yields a GroupInfoBean, while updating yields a GroupPanelInfo, so the view
        // receives two different bean types for the same group.
        if (mView != null) mView.onGetGroupInfoSuccess(groupInfoBean);
    }

    /**
     * 获取群信息失败
     * @param msg
     */
    public void onGetGroupInfoFailed(String msg) {
        if (mView != null) mView.onGetGroupInfoFailed(msg);
    }

    /**
     * 更新群信息
     * @param context
     * @param gid
     * @param name
     * @param iconUrl
     * @param longitude
     * @param latitude
     * @param poiName
     * @param signDistance
     */
    public void updateGroupInfo(Context context, String gid, String name, String iconUrl, String longitude,
                                String latitude, int signDistance, String poiName) {
        // Arguments reach the model in signature order, so callers must pass signDistance, an int,
        // before poiName. Longitude and latitude stay Strings and are not parsed here.
        updateGroupInfoModel.updateGroupInfo(context, gid, name, iconUrl, longitude, latitude, signDistance, poiName);
    }

    /**
     * 更新群信息成功
     * @param groupPanelInfo
     */
    @Override
    public void onUpdateGroupInfoSuccess(GroupPanelInfo groupPanelInfo) {
        if (mView != null) mView.onUpdateGroupInfoSuccess(groupPanelInfo);
    }

    /**
     * 更新群信息失败
     * @param msg
     */
    @Override
    public void onUpdateGroupInfoFailed(String msg) {
        if (mView != null) mView.onUpdateGroupInfoFailed(msg);
    }

    /**
     * 退群
     * @param context
     * @param gid
     */
    public void quitGroup(Context context, String gid) {
        // Leaving uses the same GroupPanelModel as getGroupInfo, and its outcome arrives through
        // onQuitGroupSuccess or onQuitGroupFailed.
        mModel.quitGroup(context, gid);
    }

    /**
     * 退群成功
     * @param msg
     */
    public void onQuitGroupSuccess(String msg) {
        if (mView != null) mView.onQuitGroupSuccess(msg);
    }

    /**
     * 退群失败
     * @param msg
     */
    public void onQuitGroupFailed(String msg) {
        if (mView != null) mView.onQuitGroupFailed(msg);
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
        // Arguments go to the model in signature order: context, address, gid, longitude,
        // latitude. The coordinates stay Strings.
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
