/*
 * Updates a group's name, icon, location, sign-in distance and address in a single request, and
 * returns the server's updated GroupPanelInfo to the listener supplied at construction. The
 * request map comes from RequestMapUtils.getUpdateGroupInfoParams, and BaseCallback unwraps the
 * reply.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.GroupPanelInfo;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class UpdateGroupInfoModel implements IBaseModel {


    /**
     * Receives both outcomes of updateGroupInfo and must be set before the request is made.
     */
    private OnonUpdateGroupInfoListener ononUpdateGroupInfoListener;

    public UpdateGroupInfoModel(OnonUpdateGroupInfoListener ononUpdateGroupInfoListener){
        this.ononUpdateGroupInfoListener=ononUpdateGroupInfoListener;
    }

    /**
     * Longitude and latitude travel as strings and signDistance as an int, and all seven values
     * are sent in one call, so a caller changing one field must still supply the others it wants
     * kept.
     */
    public void updateGroupInfo(Context context,String gid,String name,String icon,String longitude,String latitude,int signDistance,String address){
        Call<HttpBaseBean<GroupPanelInfo>> call= RetrofitFactory.getInstance(context).
                updateGroupInfo(RequestMapUtils.getUpdateGroupInfoParams(gid,name,icon,longitude,latitude,signDistance,address));
        BaseCallback<GroupPanelInfo> baseCallback=new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<GroupPanelInfo>() {
            @Override
            public void onSuccess(GroupPanelInfo object) {
                // The GroupPanelInfo is passed on without a null check, so the listener must
                // handle a null payload itself.
                ononUpdateGroupInfoListener.onUpdateGroupInfoSuccess(object);
            }

            @Override
            public void onFailure(String msg) {
                ononUpdateGroupInfoListener.onUpdateGroupInfoFailed(msg);
            }
        });
    }


    public interface OnonUpdateGroupInfoListener{
        void onUpdateGroupInfoSuccess(GroupPanelInfo object);
        void onUpdateGroupInfoFailed(String msg);
    }
}
