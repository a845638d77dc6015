/*
 * Handles attached-card data through the http package's RetrofitFactory. It loads one page of a
 * user's attachments, saves card info with its images, and saves yellow-page attachments. Each
 * call's BaseCallback result goes to the matching success or failure method on AttachedPresenter.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.AttachBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.AttachedPresenter;

import java.util.List;

import retrofit2.Call;

public class AttachedModel extends BaseModel<AttachedPresenter> {

    public AttachedModel(AttachedPresenter attachedPresenter) {
        super(attachedPresenter);
    }

    /**
     * pageNum and uid go to the request unchanged, and the AttachBean is handed to the presenter
     * as received.
     */
    public void getAttachedList(Context context,int pageNum, String uid) {
        Call<HttpBaseBean<AttachBean>> call = RetrofitFactory.getInstance(context).attachedModle(pageNum, uid);
        new BaseCallback<AttachBean>(call)
                .handleResponse(new BaseCallback.ResponseListener<AttachBean>() {
                    @Override
                    public void onSuccess(AttachBean attachBeen) {
                        mPresenter.onGetAttachedListSuccess(attachBeen);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mPresenter.onGetAttachedListFailed(msg);
                    }
                });
    }

    /**
     * realOrNick, info and the image list become request parameters through
     * RequestMapUtils.getCardPagesParams.
     */
    public void postAttachedList(Context context, int realOrNick, String info, List<String> imgs) {
        Call<HttpBaseBean<Object>> postAttachedList = RetrofitFactory.getInstance(context).postCardPages(
                RequestMapUtils.getCardPagesParams(realOrNick, info, imgs));
        new BaseCallback<Object>(postAttachedList)
                .handleResponse(new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        // The response body is not read; success yields a fixed message.
                        mPresenter.onPostAttachedListSuccess("保存成功");
                    }
                    @Override
                    public void onFailure(String msg) {
                        mPresenter.onPostAttachedListFailed(msg);
                    }
                });
    }

    public void postYellowCardList(Context context, int type, List<String> urls, String _id) {
        // The cast through the raw Call type is unchecked and lets the service's return value be
        // typed as a Call with an Object body. On success that body is not read.
        Call<HttpBaseBean<Object>> baseInfo = (Call<HttpBaseBean<Object>>) (Call) RetrofitFactory.getInstance(context).getYellowPageApply(RequestMapUtils.postYellowPageAttach(type, urls, _id));
        new BaseCallback<Object>(baseInfo)
                .handleResponse(new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        mPresenter.onPostYellowCardListSuccess("保存成功");

                    }
                    @Override
                    public void onFailure(String msg) {
                        mPresenter.onPostYellowCardListFailed(msg);
                    }
                });

    }
}
