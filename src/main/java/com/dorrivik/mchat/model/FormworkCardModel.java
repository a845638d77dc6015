/*
 * Retrieves the card template for a given page id and passes it to a FormworkYellowCardListener.
 * RetrofitFactory creates the request, and BaseCallback hands back a MyYellowCardBean that is
 * checked before delivery.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

/***
 * Description:获取名片模板
 */
public class FormworkCardModel implements IBaseModel {

    private FormworkYellowCardListener formworkYellowCardListener;

    public FormworkCardModel(FormworkYellowCardListener formworkYellowCardListener) {
        this.formworkYellowCardListener = formworkYellowCardListener;
    }

    /**
     * pageId is forwarded unchanged to the template request.
     */
    public void getFormworkCardModel(Context context, int pageId) {
        Call<HttpBaseBean<MyYellowCardBean>> call = RetrofitFactory.getInstance(context).getFormworkYellowCard(pageId);

        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<MyYellowCardBean>() {
            @Override
            public void onSuccess(MyYellowCardBean myYellowCardBean) {
                // A missing bean on an otherwise successful response is turned into a failure with
                // a fixed message, so the success callback never receives null.
                if (myYellowCardBean != null) {
                    formworkYellowCardListener.onGetFormworkYellowCardSuccess(myYellowCardBean);
                } else {
                    formworkYellowCardListener.onGetFormworkYellowCardFailed("获取我的黄页失败");
                }

            }

            @Override
            public void onFailure(String msg) {
                formworkYellowCardListener.onGetFormworkYellowCardFailed(msg);

            }
        });


    }

    /**
     * 获取名片模板
     */
    public interface FormworkYellowCardListener {
        void onGetFormworkYellowCardSuccess(MyYellowCardBean myYellowCardBean);


        /**
         * Called both for failures reported by BaseCallback and for a successful response that
         * carried no bean.
         */
        void onGetFormworkYellowCardFailed(String msg);
    }
}
