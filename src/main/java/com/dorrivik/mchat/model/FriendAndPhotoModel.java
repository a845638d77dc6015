/*
 * Drives the friend-circle feed and the home-page photo album for a FriendAndPhotoPresenter. It
 * loads pages of posts and photos, deletes comments and photos, likes and unlikes entries, and
 * posts comments. Every method follows the same path: RetrofitFactory builds a Retrofit call,
 * BaseCallback runs it, and the listener maps the result onto a matching success or failure method
 * of the presenter. The two list loaders unwrap the bean to its data list, and the like methods
 * forward the entry returned by the server together with its id. The remaining methods discard the
 * payload and report a fixed message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.FriendAndPhotoBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.FriendAndPhotoPresenter;

import retrofit2.Call;

/***
 * Description:朋友圈获取信息 model
 */
public class FriendAndPhotoModel extends BaseModel<FriendAndPhotoPresenter> {
    public FriendAndPhotoModel(FriendAndPhotoPresenter presenter) {
        super(presenter);
    }

    /**
     * Loads one page of friend-circle posts; pageNo and pageSize go straight into the request.
     */
    public void getFriendAndPhotoModleList(Context context, int pageNo, int pageSize) {
        Call<HttpBaseBean<FriendAndPhotoBean>> call = RetrofitFactory.getInstance(context).friendAndPhotoModle(pageNo, pageSize);
        new BaseCallback<FriendAndPhotoBean>(call).handleResponse(new BaseCallback.ResponseListener<FriendAndPhotoBean>() {
            @Override
            public void onSuccess(FriendAndPhotoBean bean) {
                // A list size is never negative, so any bean carrying a list is forwarded as
                // success, empty or not. A null bean gets the fixed failure message.
                if (bean != null && bean.getDataList().size() >= 0) {
                    mPresenter.onGetFriendAndPhotoModleListSuccess(bean.getDataList());
                } else {
                    mPresenter.onGetFriendAndPhotoModleListFailed("获取朋友圈信息失败");

                }
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetFriendAndPhotoModleListFailed(msg);


            }
        });
    }

    /**
     * Loads one page of home-page photos, using the same bean type and the same success rule as
     * the friend-circle loader above.
     */
    public void getHomePagerPhoto(Context context, int pageNo, int pageSize) {
        Call<HttpBaseBean<FriendAndPhotoBean>> call = RetrofitFactory.getInstance(context).getHomePagerPhoto(pageNo, pageSize);

        new BaseCallback<FriendAndPhotoBean>(call).handleResponse(new BaseCallback.ResponseListener<FriendAndPhotoBean>() {
            @Override
            public void onSuccess(FriendAndPhotoBean bean) {
                if (bean != null && bean.getDataList().size() >= 0) {
                    mPresenter.onGetHomePagerPhotoSuccess(bean.getDataList());
                } else {
                    mPresenter.onGetHomePagerPhotoFailed("获取相册失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetHomePagerPhotoFailed(msg);

            }
        });
    }

    /**
     * 删除评论
     */
    public void getDeleteComments(Context context, int id) {
        // Deletes the comment with this id. The reply payload is ignored and the presenter gets a
        // fixed message.
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).deleteComments(id);

        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object bean) {
                mPresenter.onDeleteCommentsSuccess("删除成功");
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onDeleteCommentsFailed(msg);
            }
        });
    }

    /**
     * 删除相册
     */
    public void getDeleteHomePagePhoto(Context context, int id) {
        // Deletes the album photo with this id and reports only a fixed confirmation or the
        // failure text.
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).deletePhoto(id);

        new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object bean) {

                mPresenter.onDeleteHomePagerPhotoSuccess("删除成功");

            }

            @Override
            public void onFailure(String msg) {

                mPresenter.onDeleteHomePagerPhotoFailed(msg);

            }
        });
    }

    /**
     * 取消点赞
     */
    public void getCancelLike(Context context, int id) {
        // The response is typed as a single feed entry, which the presenter receives along with
        // the id that was unliked.
        Call<HttpBaseBean<FriendAndPhotoBean.dataList>> call=RetrofitFactory.getInstance(context).cancelLike(id);
        new BaseCallback<FriendAndPhotoBean.dataList>(call).handleResponse(new BaseCallback.ResponseListener<FriendAndPhotoBean.dataList>() {
            @Override
            public void onSuccess(FriendAndPhotoBean.dataList bean) {
                // id is the method parameter captured by the listener, so the presenter can tell
                // which entry the returned bean belongs to.
                mPresenter.onGetCancelLikeSuccess("取消点赞",id,bean);
            }

            @Override
            public void onFailure(String msg) {

                mPresenter.onGetCancelLikeFailed(msg);

            }
        });
    }

    /**
     * 点赞
     */
    public void getLike(Context context,int id){
        // Mirrors getCancelLike for adding a like. It uses the same entry response type and
        // forwards both the id and the returned entry to onGetLikeSuccess.
        Call<HttpBaseBean<FriendAndPhotoBean.dataList>> call=RetrofitFactory.getInstance(context).Like(id);
        new BaseCallback<FriendAndPhotoBean.dataList>(call).handleResponse(new BaseCallback.ResponseListener<FriendAndPhotoBean.dataList>() {
            @Override
            public void onSuccess(FriendAndPhotoBean.dataList bean) {

                mPresenter.onGetLikeSuccess("点赞",id,bean);
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetLikeFailed(msg);


            }
        });
    }

    /**
     * 朋友圈评论
     */
    public void postCommentsContent(Context context,int circleId,String disContent,String replyUid ){
        // RequestMapUtils builds the body from the circle id, comment text and replyUid. Success
        // is reported with a fixed message, and the payload is not used.
        Call<HttpBaseBean<Object>> call=RetrofitFactory.getInstance(context).postComments(RequestMapUtils.postCommentsContent(circleId,disContent,replyUid));
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object bean) {
                mPresenter.onPostCommentsContentSuccess("评论成功");
            }

            @Override
            public void onFailure(String msg) {

                mPresenter.onPostCommentsContentFailed(msg);
            }
        });
    }
}
