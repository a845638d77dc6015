/*
 * Passes selected user ids and a group type to SelContactsModel to create a group. The created
 * group's info, or a failure message, then goes to the view unless detachView has cleared it.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;
import com.dorrivik.mchat.model.SelContactsModel;
import com.dorrivik.mchat.view.ISelContactsView;

import java.util.List;

public class SelContactsPresenter implements IBasePresenter<ISelContactsView> {

    private ISelContactsView mView;
    private SelContactsModel mModel;

    public SelContactsPresenter(ISelContactsView view) {
        attachView(view);
        mModel = new SelContactsModel(this);
    }

    @Override
    public void attachView(ISelContactsView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    /**
     * The users list is handed to the model as is; an empty list or one with duplicates is not
     * checked here.
     */
    public void createGroup(Context context, List<String> users, int typre) {
        mModel.createGroup(context, users, typre);
    }

    public void onCreateGroupSuccess(CreateGroupInfo createGroupInfo) {
        if (mView != null) mView.onCreateGroupSuccess(createGroupInfo);
    }

    public void onCreateGroupFailed(String msg) {
        if (mView != null) mView.onCreateGroupFailed(msg);
    }
}
