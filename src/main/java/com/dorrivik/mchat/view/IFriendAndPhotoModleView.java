/*
 * Callbacks for a feed of FriendAndPhotoBean.dataList items: loading two lists, liking and
 * unliking an item, posting and deleting comments, and deleting a home pager photo. Every request
 * has its own success and failure method.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.FriendAndPhotoBean;

import java.util.List;

public interface IFriendAndPhotoModleView extends IBaseView {

    void onGetFriendAndPhotoModleListSuccess(List<FriendAndPhotoBean.dataList> friendAndPhotoModleBean);
    void onGetFriendAndPhotoListFailed(String errorMsg);

    void onGetHomePagerPhotoListSuccess(List<FriendAndPhotoBean.dataList> homePagerPhotoModleBean);
    void onGetHomePagerPhotoListFailed(String errorMsg);

    /**
     * Besides the result String, the like and cancel-like success callbacks also receive an int
     * type and a dataList item.
     */
    void onGetLikeSuccess(String s, int type, FriendAndPhotoBean.dataList data);
    void onGetLikeFailed(String errorMsg);

    void onGetCancelLikeSuccess(String s, int type, FriendAndPhotoBean.dataList data);
    void onGetCancelLikeFailed(String errorMsg);

    void onPostCommentsContentSuccess(String commentsContentBean);
    void onPostCommentsContentFailed(String errorMsg);

    void onDeleteCommentsSuccess(String s);

    void onDeleteCommentsFailed(String errorMsg);

    void onDeleteHomePagerPhotoSuccess(String s);

    void onDeleteHomePagerPhotoFailed(String errorMsg);
}
