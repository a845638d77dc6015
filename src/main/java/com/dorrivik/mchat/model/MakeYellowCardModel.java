/*
 * Posts a yellow-page card made from a pid, an image URL and a serial number, and reports the
 * result to a listener passed in at construction instead of a presenter. The response body is
 * never read: any success gives a fixed success message, and a failure passes the callback's
 * message through.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class MakeYellowCardModel implements IBaseModel {


    /**
     * Receives both outcomes; both callbacks dereference it, so it has to be non-null before
     * postMakeYellowCard runs.
     */
    private MakeYellowCardListener makeYellowCardListener;

    public MakeYellowCardModel(MakeYellowCardListener makeYellowCardListener) {

        this.makeYellowCardListener = makeYellowCardListener;
    }

    public void postMakeYellowCard(Context context, String pid, String imageUrl, String serialNumber) {

        Call<HttpBaseBean<Object>> makeYellowCardCall = RetrofitFactory.getInstance(context).makeYellowCard(RequestMapUtils.postMakeYellowCard(pid, imageUrl, serialNumber));
        // The listener is untyped here, so onSuccess takes a plain Object whose content is
        // ignored, and any body, null included, counts as success.
        new BaseCallback<Object>(makeYellowCardCall).handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object result) {

                makeYellowCardListener.onPostMakeYellowCardSuccess("制作黄页成功");
            }

            @Override
            public void onFailure(String msg) {

                makeYellowCardListener.onPostMakeYellowCardFailed(msg);
            }
        });
    }

    public interface MakeYellowCardListener {

        void onPostMakeYellowCardSuccess(String result);

        void onPostMakeYellowCardFailed(String result);
    }
}
