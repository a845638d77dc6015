/*
 * Mediates a location-based people screen through one NearByPeopleModel. getRadar and
 * getNearByPeople send the same ten location strings to two different model calls, getRadarQuit
 * sends only an area code, and postGieRealNickMing sends a request type with an array of friend
 * uids. Each request has a success and failure method here that relays a NearbyPeopleInfo list or
 * a message to mView. These methods do nothing after detachView.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.NearbyPeopleInfo;
import com.dorrivik.mchat.model.NearByPeopleModel;
import com.dorrivik.mchat.view.INearByPeopleView;

import java.util.List;

public class NearByPeoplePresenter implements IBasePresenter<INearByPeopleView>{

    private INearByPeopleView mView;
    private NearByPeopleModel mModel;

    public NearByPeoplePresenter(INearByPeopleView nearByPeopleView){
        attachView(nearByPeopleView);
        mModel = new NearByPeopleModel(this);
    }
    /**
     * Arguments go to getRadarList in the declared order, with latitude and longitude as strings
     * and street between them; since every one is a String, swapping two here would still compile
     * and pass wrong values silently.
     */
    public void getRadar(Context context,String city, String adCode, String cityCode, String
            province, String sourceType, String poiName, String latitude, String street, String
            longitude, String disstrict){
        mModel.getRadarList(context,city, adCode, cityCode, province, sourceType,
               poiName, latitude,  street,  longitude, disstrict);
    }
    public void getNearByPeople(Context context,String city, String adCode, String cityCode, String
            province, String sourceType, String poiName, String latitude, String street, String
            longitude, String disstrict){
        mModel.getNearByPeopleList(context,city, adCode, cityCode, province, sourceType,
                poiName, latitude,  street,  longitude, disstrict);
    }
    /**
     * Unlike the two list requests, only adCode is passed, and its outcome methods carry a message
     * rather than a list.
     */
    public void getRadarQuit(Context context, String adCode){
        mModel.getRadarQuit(context,adCode);
    }

    /**
     * The matching outcome methods are onPostRealNickkMingSuccess and onPostRealNickMingFailed;
     * their spellings differ, so search for both when tracing this call.
     */
    public void postGieRealNickMing(Context context,int requestType, String[] friendUids){
        mModel.postRealNickMing(context,requestType,friendUids);
    }


    @Override
    public void attachView(INearByPeopleView nearByPeopleView) {
        this.mView = nearByPeopleView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    public void onGetRadarSuccess(List<NearbyPeopleInfo> list){
        if (mView != null) mView.onGetRadarSuccess(list);
    }
    public void onGetRadarFailed(String msg){
        if (mView != null) mView.onGetRadarFailed(msg);
    }

    public void onGetNearByPeopleSuccess(List<NearbyPeopleInfo> list){
        if (mView != null) mView.onGetNearByPeopleSuccess(list);
    }
    public void onGetNearByPeopleFailed(String msg){
        if (mView != null) mView.onGetNearByPeopleFailed(msg);
    }

    public void onPostRealNickkMingSuccess(String msg){
        if (mView != null) mView.onPostRealNickMingSuccess(msg);
    }
    public void onPostRealNickMingFailed(String msg){
        if (mView != null) mView.onPostRealNickMingFailed(msg);
    }

    public void onRadarQuitSuccess(String msg){
        if (mView != null) mView.onRadarQuitSuccess(msg);
    }
    public void onRadarQuitFailed(String msg){
        if (mView != null) mView.onRadarQuitFailed(msg);
    }
}
