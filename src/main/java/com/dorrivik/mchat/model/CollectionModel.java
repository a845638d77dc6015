/*
 * Loads a page of the user's collected items and deletes single collected items, reporting both
 * through a CollectionPresenter. Each method builds its Retrofit call from RetrofitFactory, hands
 * it to BaseCallback, and maps the outcome onto a success or failure method of the presenter. The
 * list request unwraps the bean to its data list first, while the delete request ignores the
 * payload.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.CollectionBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.CollectionPresenter;

import retrofit2.Call;

/***
 * Description: 收藏model
 */
public class CollectionModel extends BaseModel<CollectionPresenter> {

    public CollectionModel(CollectionPresenter presenter) {
        super(presenter);
    }

    /**
     * pageNo and pageSize go straight into the request, and an empty data list is still forwarded
     * to the presenter as a success.
     */
    public void getCollectionList(Context context,int pageNo, int pageSize) {
        Call<HttpBaseBean<CollectionBean>> call = RetrofitFactory.getInstance(context).getCollection(pageNo, pageSize);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean bean) {
                // Only a null bean or a missing list reaches the failure branch with the fixed message.
                if (bean != null && bean.getDataList() != null) {
                    mPresenter.onGetCollectionListSuccess(bean.getDataList());
                } else {
                    mPresenter.onGetCollectionListFailed("获取收藏列表失败");

                }
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetCollectionListFailed(msg);

            }
        });
    }
    /**
     * Deletes the collected item with this id. Whatever the server returns on success is
     * discarded, and a fixed confirmation message is sent instead.
     */
    public void postDeleteCollectionList(Context context,int id){
        Call<HttpBaseBean<Object>> call=RetrofitFactory.getInstance(context).deleteCollection(id);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object bean) {
                mPresenter.onPostDeleteCollectionListSuccess("删除成功");

            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onPostDeleteCollectionListFailed(msg);
            }
        });
    }
}
