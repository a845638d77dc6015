/*
 * Fetches the list of areas through the http package's RetrofitFactory. The result goes to the
 * AddressCardListener given at construction: BaseCallback routes success to
 * onGetAddressCardSuccess and failure messages to onGetAddressCardFailed.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class AddressCardModel implements IBaseModel {

    private AddressCardListener addressCardListener;

    public AddressCardModel(AddressCardListener addressCardListener) {
        this.addressCardListener = addressCardListener;
    }

    public void getArea(Context context) {
        Call<HttpBaseBean<List<IndustryBean>>> getArea = RetrofitFactory.getInstance(context).getArea();
        new BaseCallback<List<IndustryBean>>(getArea)
                .handleResponse(new BaseCallback.ResponseListener<List<IndustryBean>>() {
                    @Override
                    public void onSuccess(List<IndustryBean> list) {
                        // A null list takes the failure path with a fixed message; any non-null
                        // list, including an empty one, is passed on as success.
                        if (list != null && list.size() >= 0) {
                            addressCardListener.onGetAddressCardSuccess(list);
                        } else {
                            addressCardListener.onGetAddressCardFailed("获取所有地区失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        addressCardListener.onGetAddressCardFailed(msg);
                    }
                });
    }

    /**
     * Implemented by the caller to receive the area list, whose items are IndustryBean, or an
     * error text.
     */
    public interface AddressCardListener{
        void onGetAddressCardSuccess(List<IndustryBean> list);
        void onGetAddressCardFailed(String msg);
    }
}
