/*
 * Connects a conversation screen to four models: looking up a person's panel info, posting a
 * collection, loading a group's members and loading chat info for a list of ids. Each request
 * method forwards its arguments straight to one model. The presenter hands itself to every model
 * as the listener, so results come back through the listener methods here and are passed on to the
 * attached view. The view reference is the only shared state, and it is set in the constructor
 * before any model exists.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.ChatInfo;
import com.dorrivik.mchat.bean.httpbean.GroupMember;
import com.dorrivik.mchat.bean.httpbean.PersonalPanelInfo;
import com.dorrivik.mchat.model.ChatListModel;
import com.dorrivik.mchat.model.CollectionModle;
import com.dorrivik.mchat.model.MembersModel;
import com.dorrivik.mchat.model.PersonalInfoModel;
import com.dorrivik.mchat.view.IConversationView;

import java.util.HashMap;
import java.util.List;

public class ConversationPresenter implements IBasePresenter<IConversationView>,
              PersonalInfoModel.OnGetPersonalInfoListener, CollectionModle.CollectionListener,
              MembersModel.OnGroupMembersListener, ChatListModel.OnChatListListener {

    private IConversationView mView;

    private PersonalInfoModel personalInfoModel;
    private CollectionModle collectionModle;
    private MembersModel groupMembersModel;
    private ChatListModel chatListModel;

    /**
     * The view is attached first, then each model is built with this presenter as its listener.
     * All four models live as long as the presenter and are never replaced.
     */
    public ConversationPresenter(IConversationView view) {
        attachView(view);
        personalInfoModel = new PersonalInfoModel(this);
        collectionModle = new CollectionModle(this);
        groupMembersModel = new MembersModel(this);
        chatListModel = new ChatListModel(this);
    }

    @Override
    public void attachView(IConversationView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Every callback below checks mView first, so a request still in flight after this point
        // does not report back.
        mView = null;
    }

    /**
     * 获取个人信息
     * @param context
     * @param uid
     */
    public void getPersonalInfo(Context context, String uid) {
        // uid is forwarded as given, with no null or empty check here. The outcome comes back
        // through onGetPersonalInfoSuccess or onGetPersonalInfoFailed.
        personalInfoModel.getPersonalInfo(context, uid);
    }

    /**
     * 收藏
     * @param context
     * @param content
     * @param friendUid
     */
    public void postCollection(Context context, String content, String friendUid) {
        // content and friendUid go to the model unchanged. The model answers through the
        // CollectionListener methods onSuccessListeneer and onFailedListener.
        collectionModle.postCollection(context, content, friendUid);
    }

    /**
     * 获取个人信息成功
     * @param panelInfo
     */
    @Override
    public void onGetPersonalInfoSuccess(PersonalPanelInfo panelInfo) {
        if (mView != null) mView.onGetPersonalInfoSuccess(panelInfo);
    }

    /**
     * 获取个人信息失败
     * @param msg
     */
    @Override
    public void onGetPersonalInfoFailed(String msg) {
        if (mView != null) mView.onGetPersonalInfoFailed(msg);
    }

    /**
     * 收藏成功
     * @param msg
     */
    @Override
    public void onSuccessListeneer(String msg) {
        // The model's onSuccessListeneer reaches the view under the name onPostCollectionSuccess,
        // and onFailedListener below maps to onPostCollectionFailed.
        if (mView != null) mView.onPostCollectionSuccess(msg);
    }

    /**
     * 收藏失败
     * @param msg
     */
    @Override
    public void onFailedListener(String msg) {
        if (mView != null) mView.onPostCollectionFailed(msg);
    }


    /**
     * 获取群成员
     * @param context
     * @param gid
     */
    public void groupMembers(Context context, int gid) {
        // gid is an int here. GroupMembersPresenter offers the same lookup through its own
        // MembersModel.
        groupMembersModel.groupMembers(context, gid);
    }

    @Override
    public void onGetGroupMembersSuccess(List<GroupMember> groupMemberList) {
        if (mView != null) mView.onGetGroupMembersSuccess(groupMemberList);
    }

    @Override
    public void onGetGroupMembersFailed(String msg) {
        if (mView != null) mView.onGetGroupMembersFailed(msg);
    }

    /**
     * 获取会话信息
     * @param context
     * @param ids
     */
    public void getChatList(Context context, List<String> ids) {
        // ids is passed on unchanged. On success the view receives a HashMap keyed by String, as
        // given to onChatListSuccess.
        chatListModel.getChatList(context, ids);
    }

    @Override
    public void onChatListSuccess(HashMap<String, ChatInfo> chatMap) {
        if (mView != null) mView.onChatListSuccess(chatMap);
    }

    @Override
    public void onChatListFailed(String msg) {
        if (mView != null) mView.onChatListFailed(msg);
    }

}
