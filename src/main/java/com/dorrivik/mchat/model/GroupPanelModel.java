/*
 * Fetches a group's details and leaves a group over HTTP, and reports each result to the presenter
 * given at construction. Both methods follow the same path. They put the chat id under the
 * "chatId" key of an AjaxParams built from the context and turn it into a map of RequestBody
 * values. They then get a Retrofit call from the RetrofitFactory instance and wrap it in a
 * BaseCallback, whose listener forwards success or failure to the matching presenter method. No
 * state is kept beyond the presenter reference.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.been.GroupInfoBean;
import com.dorrivik.mchat.presenter.GroupPanelPresenter;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class GroupPanelModel extends BaseModel<GroupPanelPresenter> {

    /**
     * The presenter goes up to BaseModel, and the listeners below reach it through the inherited
     * mPresenter field.
     */
    public GroupPanelModel(GroupPanelPresenter mPresenter) {
        super(mPresenter);
    }

    public void getGroupInfo(Context context, String chatId) {
        AjaxParams params = new AjaxParams(context);
        params.put("chatId", chatId);
        Map<String, RequestBody> map = params.getUrlParams();
        Call<HttpBaseBean<GroupInfoBean>> call = RetrofitFactory.getInstance(context).groupInfo(map);
        BaseCallback<GroupInfoBean> callback = new BaseCallback<>(call);
        callback.handleResponse(context, new BaseCallback.ResponseListener<GroupInfoBean>() {
            @Override
            public void onSuccess(GroupInfoBean bean, String msg) {
                // The bean is forwarded as received, and the msg argument is not used.
                mPresenter.onGetGroupInfoSuccess(bean);
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onGetGroupInfoFailed(eMsg);
            }
        });
    }

    public void quitGroup(Context context, String chatId) {
        AjaxParams params = new AjaxParams(context);
        params.put("chatId", chatId);
        Map<String, RequestBody> map = params.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).quitGroup(map);
        BaseCallback<Object> callback = new BaseCallback<>(call);
        callback.handleResponse(context, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o, String msg) {
                // The server's payload and message are ignored, so on success the presenter always
                // gets the same fixed text.
                mPresenter.onQuitGroupSuccess("退群成功");
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onQuitGroupFailed(eMsg);
            }
        });
    }
}
