/*
 * Handles a card screen: listing the user's cards, applying for a card with a company name and a
 * business image, and making a card from front and back images. Three models, one per action, are
 * built with this presenter as their listener. Each pair of listener methods passes success or
 * failure to the attached view if one is still set. Apart from the view, no state is shared
 * between the three actions.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.model.HomeYellowCardModel;
import com.dorrivik.mchat.model.MakeYellowCardModel;
import com.dorrivik.mchat.model.PostYellowCardModel;
import com.dorrivik.mchat.view.IHomeYellowCardView;

public class HomeYellowCardPresenter implements IBasePresenter<IHomeYellowCardView>,
        HomeYellowCardModel.HomeYellowCardListener, PostYellowCardModel.PostYellowCardListener,
        MakeYellowCardModel.MakeYellowCardListener {

    private IHomeYellowCardView mView;
    private HomeYellowCardModel mModel;
    private PostYellowCardModel postYellowCardModel;
    private MakeYellowCardModel makeYellowCardModel;

    public HomeYellowCardPresenter(IHomeYellowCardView view) {
        attachView(view);
        mModel = new HomeYellowCardModel(this);
        postYellowCardModel = new PostYellowCardModel(this);
        makeYellowCardModel = new MakeYellowCardModel(this);
    }

    /**
     * 获取黄页名片列表
     *
     * @param context
     */
    public void getHomeYellowCard(Context context) {
        mModel.getHomeYellowCard(context);
    }

    /**
     * 申请黄页名片
     *
     * @param context
     * @param companyName
     * @param businessImage 营业执照
     */
    public void getYellowPageApply(Context context, String companyName, String businessImage) {
        // companyName and businessImage are Strings forwarded as given. The result comes back
        // through onPostHomeYellowCardSuccess or onPostHomeYellowCardFailed.
        postYellowCardModel.getYellowPageApply(context, companyName, businessImage);
    }

    /**
     * 制作黄页名片
     *
     * @param context
     * @param imgToken
     * @param imageFront 正面照片
     * @param imageBack  反面照片
     */
    public void postMakeYellowCard(Context context, String imgToken, String imageFront, String imageBack) {
        // imgToken, imageFront and imageBack are forwarded in that order. The outcome arrives
        // through the onPostMakeYellowCard methods.
        makeYellowCardModel.postMakeYellowCard(context, imgToken, imageFront, imageBack);
    }

    @Override
    public void attachView(IHomeYellowCardView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Every callback below checks mView first, so none reports back after this call.
        mView = null;
    }

    @Override
    public void onGetHomeYellowCardSuccess(MyYellowCardBean myYellowCardBean) {
        // DeleteCardPresenter uses the same HomeYellowCardModel listener but passes the result to
        // onGetMineYellowSuccess instead.
        if (mView != null) mView.onGetHomeYellowCardSuccess(myYellowCardBean);
    }


    @Override
    public void onGetHomeYellowCardFailed(String msg) {
        if (mView != null) mView.onGetHomeYellowCardFailed(msg);
    }

    @Override
    public void onPostHomeYellowCardSuccess(String msg) {
        if (mView != null) mView.onPostHomeYellowCardSuccess(msg);
    }

    @Override
    public void onPostHomeYellowCardFailed(String msg) {
        if (mView != null) mView.onPostHomeYellowCardFailed(msg);
    }

    @Override
    public void onPostMakeYellowCardSuccess(String msg) {
        if (mView != null) mView.onPostMakeYellowCardSuccess(msg);
    }

    @Override
    public void onPostMakeYellowCardFailed(String msg) {
        if (mView != null) mView.onPostMakeYellowCardFailed(msg);
    }
}
