/*
 * Claims a red packet by posting its id. When the server returns a body, it opens
 * GetRedPacketActivity to show the result. The message and coin amount shown there come from the
 * caller, not from the response, and the screen is told the packet is not the user's own. A null
 * body or a failed request shows the server's info text as a toast instead.
 */
package com.dorrivik.mchat.new_ui;

import android.content.Context;
import android.content.Intent;

import com.dorrivik.mchat.been_.GetPackage;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.wealth.GetRedPacketActivity;
import com.dorrivik.mchat.utils.ToastUtils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class SendMessageUtil {
    /**
     * 领取红包Api
     */
    public static void getRedPacketApi(Context context, String id, String msg, int coin) {
        // Only the id is sent to the server; msg and coin are held by the callback for the result
        // screen.
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("id", id);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<GetPackage>> callBack = RetrofitFactory.getInstance(context).getPackage(urlParams);
        new BaseCallback<>(callBack).handleResponse(context, new BaseCallback.ResponseListener<GetPackage>() {
            @Override
            public void onSuccess(GetPackage bean, String info) {
                if (bean != null) {
                    Intent intent = new Intent(context, GetRedPacketActivity.class);
                    intent.putExtra("msg", msg);
                    intent.putExtra("coin", coin);
                    intent.putExtra("isRedPacket", true);
                    intent.putExtra("isMine", false);
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(context, info);
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtils.show(context, info);
            }
        });
    }
}
