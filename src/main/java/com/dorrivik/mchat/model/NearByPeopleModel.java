/*
 * Runs four location-related server calls, each reporting back to the NearByPeoplePresenter held
 * by BaseModel. getRadarList and getNearByPeopleList build the same parameter map from ten
 * location strings and differ only in the endpoint they call and the presenter methods they fire.
 * postRealNickMing posts a batch built from a type and a status array. getRadarQuit sends an
 * adcode and discards the outcome.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.NearbyPeopleInfo;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.NearByPeoplePresenter;

import java.util.List;

import retrofit2.Call;

public class NearByPeopleModel extends BaseModel<NearByPeoplePresenter> {

    public NearByPeopleModel(NearByPeoplePresenter presenter) {
        super(presenter);
    }

    /**
     * All ten location values are Strings, latitude, longitude and radius included, and they pass
     * positionally to RequestMapUtils.postNearByPeople; swapping two of them, such as city and
     * district, still compiles.
     */
    public void getRadarList(Context context, String city, String adcode, String cityCode, String province, String radius, String
            aoiName, String latitude, String street, String longitude, String district) {

        // Same parameter map as getNearByPeopleList, but sent to the postRadar endpoint.
        Call<HttpBaseBean<List<NearbyPeopleInfo>>> NearbyPeopleCall = RetrofitFactory.getInstance(context).postRadar(RequestMapUtils.postNearByPeople(city, adcode, cityCode, province, radius, aoiName, latitude, street, longitude, district));
        new BaseCallback<List<NearbyPeopleInfo>>(NearbyPeopleCall).handleResponse(new BaseCallback.ResponseListener<List<NearbyPeopleInfo>>() {
            @Override
            public void onSuccess(List<NearbyPeopleInfo> nearbyPeopleInfosList) {
                // A size is never below zero, so any non-null list passes: an empty radar result
                // still reaches onGetRadarSuccess, and only a null body produces the failure text.
                if (nearbyPeopleInfosList != null && nearbyPeopleInfosList.size() >= 0) {

                    mPresenter.onGetRadarSuccess(nearbyPeopleInfosList);

                } else {
                    mPresenter.onGetRadarFailed("获取雷达的人失败");
                }


            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetRadarFailed(msg);
            }
        });
    }

    /**
     * Posts the map from getCardPagesParams(type, notCheckStatusList) to postFriendbatch; the body
     * is ignored, so any success sends the fixed "发送成功" text.
     */
    public void postRealNickMing(Context context, int type, String[] notCheckStatusList) {
        Call<HttpBaseBean<Object>> MingBeanCall = RetrofitFactory.getInstance(context).postFriendbatch(RequestMapUtils.getCardPagesParams(type, notCheckStatusList));
        new BaseCallback<>(MingBeanCall).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object result) {

                // The presenter method name is spelled with a double k here, and the failure
                // method below is not.
                mPresenter.onPostRealNickkMingSuccess("发送成功");

            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onPostRealNickMingFailed(msg);
            }
        });
    }

    public void getNearByPeopleList(Context context, String city, String adcode, String cityCode, String province, String radius, String
            aoiName, String latitude, String street, String longitude, String district) {

        // Same ten location values as the radar call, but sent to postNearByPeople, and the result
        // goes to the nearby-people presenter methods.
        Call<HttpBaseBean<List<NearbyPeopleInfo>>> NearbyPeopleCall = RetrofitFactory.getInstance(context).postNearByPeople(RequestMapUtils.postNearByPeople(city, adcode, cityCode, province, radius, aoiName, latitude, street, longitude, district));
        new BaseCallback<List<NearbyPeopleInfo>>(NearbyPeopleCall).handleResponse(new BaseCallback.ResponseListener<List<NearbyPeopleInfo>>() {
            @Override
            public void onSuccess(List<NearbyPeopleInfo> nearbyPeopleInfosList) {
                // As in the radar call, any non-null list, even an empty one, is delivered as
                // success.
                if (nearbyPeopleInfosList != null && nearbyPeopleInfosList.size() >= 0) {

                    mPresenter.onGetNearByPeopleSuccess(nearbyPeopleInfosList);

                } else {
                    mPresenter.onGetNearByPeopleFailed("获取附近的人失败");
                }


            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetNearByPeopleFailed(msg);
            }
        });

    }



    //退出雷达
    public void getRadarQuit(Context context, String adcode) {

        // Both callbacks are empty, so neither the result nor a failure of the quit request
        // reaches the presenter.
        Call<HttpBaseBean<Object>> RadarQuitCall = RetrofitFactory.getInstance(context).getRadarQuit( adcode);
        new BaseCallback<>(RadarQuitCall).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
