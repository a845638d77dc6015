/*
 * Runs one paged yellow-page search, filtered by industry and area, and hands the entries of the
 * returned page to a listener supplied at construction. It implements IBaseModel directly and
 * keeps no state besides that listener.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.YellowPageBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class YellowPagerModel implements IBaseModel {

    private YellowPagerListener yellowPagerListener;

    public interface YellowPagerListener {
        void onGetYellowPagerSuccess(List<YellowPageBean.DataList> dataList);

        void onGetYellowPagerFailed(String msg);
    }

    public YellowPagerModel(YellowPagerListener yellowPagerListener) {
        this.yellowPagerListener = yellowPagerListener;
    }

    /**
     * The four ints are packed by RequestMapUtils.getYellowCardId in the order pageNo, pageSize,
     * industryId, areaId. Swapping any two still compiles but sends different paging or filter
     * values.
     */
    public void getyellowPager(Context context,
                               int pageNo,
                               int pageSize,
                               int industryId,
                               int areaId) {
        Call<HttpBaseBean<YellowPageBean>> call = RetrofitFactory.getInstance(context)
                .SearchYellowCard(RequestMapUtils.getYellowCardId(pageNo, pageSize, industryId, areaId));
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<YellowPageBean>() {

            @Override
            public void onSuccess(YellowPageBean data) {
                // A null page body reports a fixed failure message instead of reaching the success
                // callback.
                if (data != null) {
                    // Only the page's entry list reaches the listener, and it is passed on without
                    // a null check. Any other fields of YellowPageBean are dropped here.
                    yellowPagerListener.onGetYellowPagerSuccess(data.getDataList());
                } else {
                    yellowPagerListener.onGetYellowPagerFailed("获取黄页目录失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport or server errors arrive from BaseCallback and go to the listener
                // unchanged.
                yellowPagerListener.onGetYellowPagerFailed(msg);
            }
        });
    }

}
