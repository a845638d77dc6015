/*
 * Loads one list of MingBean items for a screen and passes success or failure on to its view. The
 * model receives this presenter at construction and reports back by calling the two public result
 * methods, which belong to no listener interface.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.MingBean;
import com.dorrivik.mchat.model.NewFirstModel;
import com.dorrivik.mchat.view.IFirstModleView;

import java.util.List;

public class FirstModlePresenter implements IBasePresenter<IFirstModleView> {
    private IFirstModleView mView;
    private NewFirstModel mModel;

    public FirstModlePresenter(IFirstModleView view){
        attachView(view);
        mModel=new NewFirstModel(this);
    }
    /**
     *
     * @param context
     * @param realOrNick
     */
    public void getFirstModleType(Context context,int realOrNick){
        // realOrNick is passed unchanged to the model's getFirstModleList. The result comes back
        // through onGetFirstModleListSuccess or onGetFirstModleListFailed.
        mModel.getFirstModleList(context,realOrNick);
    }


    public void onGetFirstModleListSuccess(List<MingBean> fristList){
        if (mView != null) mView.onGetFirstModleListSuccess(fristList);
    }

    public void onGetFirstModleListFailed(String msg){
        if (mView != null) mView.onGetFirstModleListFailed(msg);
    }


    @Override
    public void attachView(IFirstModleView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The result methods check mView first and do nothing after this.
        mView = null;
    }




}
