/*
 * Passes a photo post from the view to PhotoModel and relays the success or failure message back,
 * dropping it when no view is attached.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.model.PhotoModel;
import com.dorrivik.mchat.view.IPhotoView;

public class PhotoPresenter implements IBasePresenter<IPhotoView> {

    private  IPhotoView mView;
    private  PhotoModel mModel;

    public PhotoPresenter(IPhotoView view) {
        attachView(view);
        mModel = new PhotoModel(this);
    }

    /**
     * img and empowerWay go to the model unchanged, with no check here for a null or empty image
     * array.
     */
    public void postPhoto(Context context, String content, String[] img, int empowerWay) {
        mModel.postPhoto( context,  content,  img, empowerWay);
    }

    @Override
    public void attachView(IPhotoView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void onPostPhotoSuccess(String msg) {
        if (mView != null) mView.onPostPhotoSuccess(msg);
    }

    public void onPostPhotoFailed(String msg) {
        if (mView != null) mView.onPostPhotoFailed(msg);
    }


}
