/*
 * Drives a feed screen and a home-page photo album. It covers paged feed and album loads, liking
 * and unliking, posting and deleting comments, and deleting album entries. Every request goes to
 * the single FriendAndPhotoModel, which receives this presenter at construction. The model reports
 * back by calling the public result methods by name rather than through a listener interface. Feed
 * and album loads both yield lists of FriendAndPhotoBean.dataList but go to separate view methods.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.FriendAndPhotoBean;
import com.dorrivik.mchat.model.FriendAndPhotoModel;
import com.dorrivik.mchat.view.IFriendAndPhotoModleView;

import java.util.List;

public class FriendAndPhotoPresenter implements IBasePresenter<IFriendAndPhotoModleView> {
    private IFriendAndPhotoModleView mView;
    private FriendAndPhotoModel mModel;

    public FriendAndPhotoPresenter(IFriendAndPhotoModleView view) {
        attachView(view);
        mModel = new FriendAndPhotoModel(this);
    }

    /**
     * 朋友圈列表
     *
     * @param context
     * @param pageNo
     * @param pageSize
     */
    public void getFriendAndPhotoModleType(Context context, int pageNo, int pageSize) {
        // pageNo and pageSize are forwarded unchanged, with no range check here. getHomePagerPhoto
        // below takes the same pair.
        mModel.getFriendAndPhotoModleList(context, pageNo, pageSize);
    }

    /**
     * 获取主页相册
     *
     * @param context
     * @param pageNo
     * @param pageSize
     */
    public void getHomePagerPhoto(Context context, int pageNo, int pageSize) {
        mModel.getHomePagerPhoto(context, pageNo, pageSize);
    }

    /**
     * 删除评论
     *
     * @param context
     * @param commentId
     */
    public void getDeleteComments(Context context, int commentId) {
        // commentId is an int passed straight to the model. The outcome arrives through
        // onDeleteCommentsSuccess or onDeleteCommentsFailed.
        mModel.getDeleteComments(context, commentId);
    }

    /**
     * 删除主页相册
     *
     * @param context
     * @param id
     */
    public void getDeleteHomePagePhoto(Context context, int id) {
        mModel.getDeleteHomePagePhoto(context, id);
    }

    /**
     * 取消点赞
     *
     * @param context
     * @param id
     */
    public void getCancelLike(Context context, int id) {
        // The like and unlike requests take only an id, yet their success methods carry a position
        // and a dataList item. Those extra values come from the model, not from this presenter.
        mModel.getCancelLike(context, id);
    }

    /**
     * 点赞
     *
     * @param context
     * @param id
     */
    public void getLike(Context context, int id) {
        mModel.getLike(context, id);
    }

    /**
     * 评论
     *
     * @param context
     * @param circleId
     * @param ctlContent
     * @param atUid
     */
    public void postCommentsContent(Context context, int circleId, String ctlContent, String atUid) {
        // circleId, ctlContent and atUid are forwarded in that order. A null or empty atUid is not
        // filtered here.
        mModel.postCommentsContent(context, circleId, ctlContent, atUid);
    }

    public void onGetFriendAndPhotoModleListSuccess(List<FriendAndPhotoBean.dataList> friendAndPhotoBeanList) {
        if (mView != null) mView.onGetFriendAndPhotoModleListSuccess(friendAndPhotoBeanList);
    }

    public void onGetFriendAndPhotoModleListFailed(String msg) {
        // The failure goes to the view method onGetFriendAndPhotoListFailed, whose name differs
        // from the success method's.
        if (mView != null) mView.onGetFriendAndPhotoListFailed(msg);
    }

    @Override
    public void attachView(IFriendAndPhotoModleView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Every result method checks mView first, so none reports back after this call.
        mView = null;
    }

    /**
     * 评论成功
     *
     * @param msg
     */
    public void onPostCommentsContentSuccess(String msg) {
        if (mView != null) mView.onPostCommentsContentSuccess(msg);
    }

    /**
     * 评论失败
     *
     * @param msg
     */
    public void onPostCommentsContentFailed(String msg) {
        if (mView != null) mView.onPostCommentsContentFailed(msg);
    }

    /**
     * 删除评论成功
     *
     * @param msg
     */
    public void onDeleteCommentsSuccess(String msg) {
        if (mView != null) mView.onDeleteCommentsSuccess(msg);
    }

    /**
     * 删除评论失败
     *
     * @param msg
     */
    public void onDeleteCommentsFailed(String msg) {
        if (mView != null) mView.onDeleteCommentsFailed(msg);
    }

    /**
     * 取消点赞成功
     *
     * @param msg
     */
    public void onGetCancelLikeSuccess(String msg, int position, FriendAndPhotoBean.dataList friendAndPhotoBean) {
        // position and friendAndPhotoBean are passed to the view untouched, alongside msg.
        if (mView != null) mView.onGetCancelLikeSuccess(msg, position, friendAndPhotoBean);
    }

    /**
     * 取消点赞失败
     *
     * @param msg
     */
    public void onGetCancelLikeFailed(String msg) {
        if (mView != null) mView.onGetCancelLikeFailed(msg);
    }

    /**
     * 点赞成功
     *
     * @param msg
     */
    public void onGetLikeSuccess(String msg, int position, FriendAndPhotoBean.dataList friendAndPhotoBean) {
        if (mView != null) mView.onGetLikeSuccess(msg, position, friendAndPhotoBean);
    }

    /**
     * 点赞失败
     *
     * @param msg
     */
    public void onGetLikeFailed(String msg) {
        if (mView != null) mView.onGetLikeFailed(msg);
    }

    /**
     * 查询主页相册列表成功
     *
     * @param photoList
     */
    public void onGetHomePagerPhotoSuccess(List<FriendAndPhotoBean.dataList> photoList) {
        // Album results go to onGetHomePagerPhotoListSuccess rather than the feed's success
        // method, even though the element type is the same.
        if (mView != null) mView.onGetHomePagerPhotoListSuccess(photoList);
    }

    /**
     * 查询主页相册列表失败
     *
     * @param msg
     */
    public void onGetHomePagerPhotoFailed(String msg) {
        if (mView != null) mView.onGetHomePagerPhotoListFailed(msg);
    }

    /**
     * 删除主页相册列表成功
     *
     * @param msg
     */
    public void onDeleteHomePagerPhotoSuccess(String msg) {
        if (mView != null) mView.onDeleteHomePagerPhotoSuccess(msg);
    }

    /**
     * 删除主页相册列表失败
     *
     * @param msg
     */
    public void onDeleteHomePagerPhotoFailed(String msg) {
        if (mView != null) mView.onDeleteHomePagerPhotoFailed(msg);
    }
}
