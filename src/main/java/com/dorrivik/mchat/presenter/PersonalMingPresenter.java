/*
 * Coordinates one screen's requests across five models, each built in the constructor with this
 * presenter as its listener. PersonalMingModel lists PersonalMingBean entries, DleteMingModel
 * deletes by card id, ChangeStatusModel changes status by card id, BaseInfoModel fetches a
 * BaseInfoBean, and UpdateDateModel handles getUpdateMing by id. The presenter implements all five
 * listener interfaces, and every success or failure callback relays its result or message to the
 * same mView, so each is ignored after detachView.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.PersonalMingBean;
import com.dorrivik.mchat.model.BaseInfoModel;
import com.dorrivik.mchat.model.ChangeStatusModel;
import com.dorrivik.mchat.model.DleteMingModel;
import com.dorrivik.mchat.model.PersonalMingModel;
import com.dorrivik.mchat.model.UpdateDateModel;
import com.dorrivik.mchat.view.IPersonalMingView;

import java.util.List;

public class PersonalMingPresenter implements IBasePresenter<IPersonalMingView>, DleteMingModel.OnDeleteMingListener,
        ChangeStatusModel.OnChangeStatuslistener, BaseInfoModel.OnBaseInfoListener,UpdateDateModel.OnUpdateMingListener,PersonalMingModel.OnpersonalMingListener {

    private IPersonalMingView mView;
    private PersonalMingModel mModel;
    private DleteMingModel deleteModle;
    private ChangeStatusModel changeModel;
    private BaseInfoModel baseInfoModel;
    private UpdateDateModel updateDateModel;

    /**
     * The view is set first; each of the five models then receives this same presenter, so
     * callbacks from different models all share one mView.
     */
    public PersonalMingPresenter(IPersonalMingView view) {
        attachView(view);
        mModel = new PersonalMingModel(this);
        deleteModle = new DleteMingModel(this);
        changeModel = new ChangeStatusModel(this);
        baseInfoModel = new BaseInfoModel(this);
        updateDateModel = new UpdateDateModel(this);
    }

    @Override
    public void attachView(IPersonalMingView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * realOrNick is forwarded to getPersonalMingModleList unchanged; the presenter gives it no
     * meaning of its own.
     */
    public void getPersonalMingModle(Context context, int realOrNick) {
        mModel.getPersonalMingModleList(context, realOrNick);
    }

    /**
     * The matching listener methods are onDeleteSuccess and onDeleteFailed, which the view sees as
     * onDeleteMingSuccess and onDeleteMingFailed.
     */
    public void deleteMing(Context context, int cardId) {
        deleteModle.deleteModle(context, cardId);
    }

    /**
     * The update request's names differ at each step: onGetUpdateMingSuccess and
     * onGetUpdatemingFailed here, onUpdateMingSuccess and onUpdateMIngFailed on the view, so
     * spellings must match exactly when changing them.
     */
    public void getUpdateMing(Context context,int id){
        updateDateModel.getUpdateMing(context, id);
    }

    public void changeStatus(Context context, int cardId) {
        changeModel.changeStatus(context, cardId);
    }

    public void getBaseInfo(Context context) {
        baseInfoModel.getBaseInfoList(context);

    }

    /**
     * Callbacks forward to mView only while a view is attached.
     */
    @Override
    public void onGetPersonalMingModleListSuccess(List<PersonalMingBean> list) {
        if (this.mView != null) this.mView.onGetPersonalMingModleListSuccess(list);
    }

    @Override
    public void onGetPersonalMingModleListFailed(String msg) {
        if (this.mView != null) this.mView.onGetPersonalMingModleListFailed(msg);
    }

    @Override
    public void onDeleteSuccess(String msg) {
        if (mView != null) mView.onDeleteMingSuccess(msg);
    }

    @Override
    public void onDeleteFailed(String msg) {
        if (mView != null) mView.onDeleteMingFailed(msg);
    }

    @Override
    public void onChangeStatusSuccess(String msg) {
        if (mView != null) mView.onChangeStatusSuccess(msg);
    }

    @Override
    public void onChangeStatusFailed(String msg) {
        if (mView != null) mView.onChangeStatusFailed(msg);
    }

    /**
     * Base-info listener results are renamed on the way out, to onBaseInfoSuccess and
     * onBaseInfoFailed.
     */
    @Override
    public void onGetBaseInfoSuccess(BaseInfoBean baseInfoBean) {
        if (mView != null) mView.onBaseInfoSuccess(baseInfoBean);
    }

    @Override
    public void onGetBaseInfoFailed(String msg) {
        if (mView != null) mView.onBaseInfoFailed(msg);
    }

    @Override
    public void onGetUpdateMingSuccess(String msg) {
        if (mView != null) mView.onUpdateMingSuccess(msg);
    }

    @Override
    public void onGetUpdatemingFailed(String msg) {
        if (mView != null) mView.onUpdateMIngFailed(msg);
    }

}
