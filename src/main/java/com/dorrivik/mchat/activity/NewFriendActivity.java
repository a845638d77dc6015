/*
 * Shows the user's incoming friend requests as a paged, pull-to-refresh list, lets them accept,
 * reject or delete requests one at a time or in a batch, and offers a second mode for creating a
 * group from the listed people. The presenter fetches pages and runs operations, then reports back
 * through the INewFriendView callbacks; list callbacks pass each page to update, which feeds the
 * adapter and keeps the unfiltered baseList. The mode lives in type, and the group kind in
 * group_type. Selections are held in add_friend for friend mode and create_group for group mode,
 * and all_select tracks the select-all label.
 */
package com.dorrivik.mchat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.NewFriendAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.event.HomeFriendInfoEvent;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;
import com.dorrivik.mchat.bean.httpbean.NewFriendList;
import com.dorrivik.mchat.presenter.NewFriendPresenter;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.INewFriendView;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.xrefreshview.XRefreshView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 新的朋友
 */
public class NewFriendActivity extends BaseMVPActivity<INewFriendView, NewFriendPresenter> implements View.OnClickListener, INewFriendView {
    /**
     * Pull-to-refresh container wrapping the list; its refresh and load-more callbacks drive
     * retryForData and loadmore.
     */
    private XRefreshView rtefreshContent;
    private TextView tv_title;
    /**
     * Page cursor: retryForData resets it to 1 and onLoadMore increments it before each load-more
     * request.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the presenter, and also the divisor loadmore uses to guess whether another
     * page exists.
     */
    private int pageSize = 10;
    /**
     * objIds of requests to accept or reject. Single agree/disagree replaces its content, and both
     * operate callbacks clear it.
     */
    private List<String> add_friend = new ArrayList<>();
    /**
     * startUids picked for a new group; the current user's uid is appended only when the create
     * button is pressed.
     */
    private List<String> create_group = new ArrayList<>();
    private RecyclerView mRecyclerview;
    private NewFriendAdapter adapter;
    /**
     * The activity itself, used as Context and listener inside anonymous classes.
     */
    private NewFriendActivity thisRef;
    private RelativeLayout rl_deal;
    private TextView tv_selall, tv_accept, tv_right;
    /**
     * Unfiltered copy of every loaded page, in load order; mode switches and initRealOrNickList
     * rebuild the adapter content from it without refetching.
     */
    private List<NewFriendList.NewFriend> baseList = new ArrayList<>();
    private List<NewFriendList.NewFriend> realList = new ArrayList<>();//实名群
    private List<NewFriendList.NewFriend> nickList = new ArrayList<>();//昵称群
    /**
     * Scratch list reused for each group-mode load-more page; update clears it before filling.
     */
    private List<NewFriendList.NewFriend> loadlist = new ArrayList<>();//加载更多
    //全选
    private int all_select;
    /**
     * Current mode, TYPE_FRIEND or TYPE_GROUP; it selects the branch in onClick, the select
     * callback and update.
     */
    private int type;
    public static final int TYPE_FRIEND = 100;//接收
    public static final int TYPE_GROUP = 101;//建群
    private Dialog dialog;
    /**
     * Chosen group kind: 0 until a dialog choice, then 1102 (real-name, per the dialog title) or
     * 1101 (nickname); compared as a string in update and select-all.
     */
    private int group_type;
    private LoadingDialog loadingDialog;

    /**
     * Convenience launcher; adds no extras, so the screen always loads its data itself.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    public NewFriendPresenter createPresenter() {
        return new NewFriendPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        thisRef = this;
        // Registration is paired with the unregister in onDestroy; it is needed for
        // onFriendInfoEvent to be delivered.
        EventBus.getDefault().register(this);
        statusLayoutManager.showContent();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新的朋友");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(thisRef);
        type = TYPE_FRIEND;
        rtefreshContent = (XRefreshView) findViewById(R.id.xrv_refeshview);
        mRecyclerview = (RecyclerView) findViewById(R.id.rv_rcyclerview);
        rl_deal = (RelativeLayout) findViewById(R.id.rl_deal);
        setXrefeshViewConfig();
        findViewById(R.id.iv_back).setOnClickListener(thisRef);
        tv_selall = (TextView) findViewById(R.id.tv_selall);
        tv_selall.setOnClickListener(thisRef);
        tv_accept = (TextView) findViewById(R.id.tv_accept);
        tv_accept.setOnClickListener(thisRef);
        loadingDialog = new LoadingDialog(thisRef);
        loadingDialog.show();
        retryForData();
        setTitleRightTextAndAcceptText(type);
        all_select = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_accept:
                // Batch accept sends every checked objId with operation code 1102, the same code
                // the single agree listener uses.
                if (type == TYPE_FRIEND)
                    mPresenter.operateFriend(thisRef, add_friend, 1102);
                else if (type == TYPE_GROUP) {
                    loadingDialog.show();
                    //把本人加入群里
                    create_group.add(UserUtils.getUid(thisRef));
                    // A HashSet of String drops duplicate uids, which the list can hold if the
                    // user's own uid was appended by an earlier attempt. Copying back into newList
                    // loses the selection order.
                    Set<String> set = new HashSet<String>();
                    List<String> newList = new ArrayList<>();
                    // 利用的Set来去重，当然得保证类的hashCode（）和equals()方法得到重写，保证对象的唯一性。
                    set.addAll(create_group);
                    newList.addAll(set);
                    mPresenter.onCreateGroup(thisRef, newList, group_type);
                }
                break;
            case R.id.tv_right:
                // Toggles between the two modes. Entering group mode asks for the group kind.
                // Leaving it restores the full baseList in the adapter. Both paths drop the group
                // selection and reset the select-all label.
                if (type == TYPE_FRIEND) {
                    type = TYPE_GROUP;
                    setTitleRightTextAndAcceptText(type);
                    //显示弹窗,选择群类型
                    selectorDialog();
                } else if (type == TYPE_GROUP) {
                    type = TYPE_FRIEND;
                    setTitleRightTextAndAcceptText(type);
                    //更新列表
                    adapter.getAllList(baseList, type);
                }
                //清空Create_Group
                create_group.clear();
                tv_selall.setText("全选");
                all_select = 0;
                break;
            case R.id.tv_selall:
                switch (type) {
                    case TYPE_FRIEND:
                        // all_select 0 means the next tap selects all, and 1 means it deselects.
                        // updateSelected takes 1 to mark an item and 2 to unmark it, matching the
                        // checkbox callback.
                        switch (all_select) {
                            case 0:
                                // Only entries with request status 1101 are selectable in friend
                                // mode. For example, with 5 rows of which 2 have status 1101, only
                                // those 2 objIds are added and marked.
                                for (int i = 0; i < baseList.size(); i++) {
                                    NewFriendList.NewFriend entity = baseList.get(i);
                                    if (entity.getRequestStatus() == 1101) {
                                        if (!add_friend.contains(entity.getObjId())) {
                                            add_friend.add(entity.getObjId());
                                        }
                                        adapter.updateSelected(i, 1);
                                    }
                                }
                                tv_selall.setText("取消全选");
                                all_select = 1;
                                break;
                            case 1:
                                add_friend.clear();
                                for (int i = 0; i < baseList.size(); i++) {
                                    NewFriendList.NewFriend entity = baseList.get(i);
                                    if (entity.getSelFlag() == 1) {
                                        adapter.updateSelected(i, 2);
                                    }
                                }
                                tv_selall.setText("全选");
                                all_select = 0;
                                break;
                        }
                        break;
                    case TYPE_GROUP:
                        switch (all_select) {
                            case 0:
                                // Iterates the same filtered list the adapter was last given, so
                                // index i matches the adapter position. Here the selectable
                                // entries are those whose status is not 1101, and the startUid is
                                // collected instead of the objId.
                                if ("1101".equals(group_type + "")) {
                                    for (int i = 0; i < nickList.size(); i++) {
                                        NewFriendList.NewFriend entity = nickList.get(i);
                                        if (entity.getRequestStatus() != 1101) {
                                            if (!create_group.contains(entity.getStartUid())) {
                                                create_group.add(entity.getStartUid());
                                            }
                                            adapter.updateSelected(i, 1);
                                        }
                                    }
                                } else if ("1102".equals(group_type + "")) {
                                    for (int i = 0; i < realList.size(); i++) {
                                        NewFriendList.NewFriend entity = realList.get(i);
                                        if (entity.getRequestStatus() != 1101) {
                                            if (!create_group.contains(entity.getStartUid())) {
                                                create_group.add(entity.getStartUid());
                                            }
                                            adapter.updateSelected(i, 1);
                                        }
                                    }
                                }
                                tv_selall.setText("取消全选");
                                all_select = 1;
                                break;
                            // Clears the uid list, then unmarks every row of the current filtered
                            // list whose selFlag is 1.
                            case 1:
                                create_group.clear();
                                if ("1101".equals(group_type + "")) {
                                    for (int i = 0; i < nickList.size(); i++) {
                                        NewFriendList.NewFriend entity = nickList.get(i);
                                        if (entity.getSelFlag() == 1) {
                                            adapter.updateSelected(i, 2);
                                        }
                                    }
                                } else if ("1102".equals(group_type + "")) {
                                    for (int i = 0; i < realList.size(); i++) {
                                        NewFriendList.NewFriend entity = realList.get(i);
                                        if (entity.getSelFlag() == 1) {
                                            adapter.updateSelected(i, 2);
                                        }
                                    }
                                }
                                tv_selall.setText("全选");
                                all_select = 0;
                                break;
                        }
                        break;
                }
                break;
            default:
                break;

        }
    }

    /**
     * Wires the adapter's row callbacks to the presenter and the selection lists; called once,
     * before the adapter is attached to the RecyclerView.
     */
    private void setAdapterClick() {
        adapter.setOnAgreeClickListening(new NewFriendAdapter.setOnAgreeClickListen() {
            @Override
            public void onAgreeClick(String objId) {
                //同意添加好友
                add_friend.clear();
                add_friend.add(objId);
                mPresenter.operateFriend(thisRef, add_friend, 1102);
            }
        });
        adapter.setOnDisagreeClickListening(new NewFriendAdapter.setOnDisagreeClickListen() {
            @Override
            public void onDisagreeClick(String objId) {
                add_friend.clear();
                add_friend.add(objId);
                // Same path as agree, but with operation code 1103.
                mPresenter.operateFriend(thisRef, add_friend, 1103);

            }
        });
        adapter.setOnDeleteItemListening(new NewFriendAdapter.setOnDeleteItemListen() {
            @Override
            public void onDeleteItemClick(String objId) {
                //删除好友申请
                mPresenter.delFriendReq(thisRef, objId);
            }
        });
        adapter.setOnSelectItemListening(new NewFriendAdapter.setOnSelectItemListen() {
            // Keeps the mode's list in step with the checkbox. When the count reaches
            // adapter.getCanSelectedListSize(), the label flips to deselect-all; for example, with
            // 3 selectable rows, the third check makes size 3 == 3. Any uncheck resets the label.
            @Override
            public void onSelectItemClick(boolean isChecked, int position, String objId) {
                if (type == TYPE_FRIEND) {
                    if (isChecked) {
                        add_friend.add(objId);
                        adapter.updateSelected(position, 1);
                        if (add_friend.size() == adapter.getCanSelectedListSize()) {
                            tv_selall.setText("取消全选");
                            all_select = 1;
                        }

                    } else {
                        add_friend.remove(objId);
                        adapter.updateSelected(position, 2);
                        tv_selall.setText("全选");
                        all_select = 0;
                    }
                } else if (type == TYPE_GROUP) {
                    if (isChecked) {
                        create_group.add(objId);
                        adapter.updateSelected(position, 1);
                        if (create_group.size() == adapter.getCanSelectedListSize()) {
                            tv_selall.setText("取消全选");
                            all_select = 1;
                        }

                    } else {
                        create_group.remove(objId);
                        adapter.updateSelected(position, 2);
                        tv_selall.setText("全选");
                        all_select = 0;
                    }
                }
            }
        });
        adapter.setOnItemClickListening(new NewFriendAdapter.setOnItemClickListen() {
            @Override
            public void onItemClick(NewFriendList.NewFriend entity) {
                // Opens the request detail screen with the fields of the tapped entry.
                NewFriendInfoActivity.startActivity(thisRef, entity.getStartUid(), entity.getObjId(), entity.getMsg(), entity.getRequestStatus(), entity.getImageFront(), entity.getImageBack());
            }
        });
    }

    @Override
    protected void retryForData() {
        pageNo = 1;
        mPresenter.getNewFriendList(thisRef, pageNo, pageSize);
    }

    @Override
    public void onGetNewFriendListSuccess(NewFriendList friendList) {
        // Ends the refresh animation and the loading dialog, then shows the batch action bar
        // before the list is replaced.
        if (rtefreshContent != null) rtefreshContent.stopRefresh();
        if (loadingDialog != null) loadingDialog.dismiss();
        rl_deal.setVisibility(View.VISIBLE);
        update(friendList, true);
    }

    @Override
    public void onGetNewFriendListFailed(String msg) {
        if (rtefreshContent != null) rtefreshContent.stopRefresh();
        if (loadingDialog != null) loadingDialog.dismiss();
        // INVISIBLE hides the action bar but keeps its layout space; the content view is shown so
        // the screen is not left on a loading or error state.
        rl_deal.setVisibility(View.INVISIBLE);
        statusLayoutManager.showContent();
        showToast(msg, false);
    }

    @Override
    public void onOperateFriendSuccess(String msg) {
        if (loadingDialog != null) loadingDialog.dismiss();
        add_friend.clear();
        retryForData();
    }

    @Override
    public void onOperateFriendFailed(String msg) {
        // The selection is cleared even on failure, so the user must check items again.
        if (loadingDialog != null) loadingDialog.dismiss();
        add_friend.clear();
        showToast(msg, false);
    }

    @Override
    public void onDelFriendReqSuccess(String msg) {
        if (loadingDialog != null) loadingDialog.dismiss();
        showToast(msg);
        retryForData();
    }

    @Override
    public void onDelFriendReqFailed(String msg) {
        if (loadingDialog != null) loadingDialog.dismiss();
        showToast(msg, false);
    }

    @Override
    public void onCreateGroupSuccess(CreateGroupInfo groupInfo) {
        if (loadingDialog != null) loadingDialog.dismiss();
        //建群成功,跳转至群聊界面
        type = TYPE_FRIEND;
        setTitleRightTextAndAcceptText(type);
        adapter.getAllList(baseList, type);
        RongIM.getInstance().startConversation(thisRef, Conversation.ConversationType.GROUP, groupInfo.getGidNo(), groupInfo.getName());
    }

    @Override
    public void onCreateGroupFailed(String msg) {
        if (loadingDialog != null) loadingDialog.dismiss();
        showToast(msg);
    }

    /**
     * This reloads from page 1, and the result goes through the refresh path of
     * onGetNewFriendListSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendInfoEvent(HomeFriendInfoEvent event) {
        //刷新
        retryForData();
    }

    /**
     * Pull-down refresh is on. Further pages come through the automatic silent load-more, which
     * calls onLoadMore near the bottom of the list. The adapter and its listeners are also created
     * here.
     */
    private void setXrefeshViewConfig() {
        rtefreshContent.setPinnedTime(2000);
        rtefreshContent.setPullLoadEnable(false);
        rtefreshContent.setPullRefreshEnable(true);
        rtefreshContent.setMoveForHorizontal(false);
        rtefreshContent.setPinnedContent(true);
        rtefreshContent.enablePullUpWhenLoadCompleted(true);
        rtefreshContent.enableRecyclerViewPullUp(true);
        rtefreshContent.needAddFooterView();
        rtefreshContent.setSilenceLoadMore();
        rtefreshContent.setAutoLoadMore(true);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(thisRef));
        adapter = new NewFriendAdapter(thisRef, type);
        setAdapterClick();
        mRecyclerview.setAdapter(adapter);
        rtefreshContent.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted 300 ms later on the looper of the thread that created the
                // Handler, here the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryForData();
                    }
                }, 300);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                pageNo++;
                loadmore(pageNo);
            }
        });

    }

    /**
     * A page count that is a multiple of pageSize means the last page was full, so another may
     * exist. For example, 20 loaded with size 10 requests the next page, while 15 just stops the
     * load-more footer. An empty list (0 % 10 == 0) also requests.
     */
    private void loadmore(int pageNo) {
        if (baseList.size() % pageSize == 0) {
            mPresenter.getNewFriendListLoadMore(thisRef, pageNo, pageSize);
        } else {
            if (rtefreshContent != null) {
                rtefreshContent.stopLoadMore();
            }
        }
    }

    @Override
    public void onGetNewFriendListLoadMoreSuccess(NewFriendList friendList) {
        if (rtefreshContent != null) rtefreshContent.stopLoadMore();
        update(friendList, false);
    }

    private void update(NewFriendList friendList, boolean isRefresh) {
        // In friend mode the raw page goes to the adapter. In group mode only entries whose
        // friendType equals group_type are shown; refresh rebuilds the filtered list and load-more
        // appends to it. If group_type is still 0, neither group branch runs.
        switch (type) {
            case TYPE_FRIEND:
                if (isRefresh) {
                    adapter.getAllList(friendList.getDataList(), type);
                } else {
                    adapter.getAllListLoadMore(friendList.getDataList(), type);
                }
                break;
            case TYPE_GROUP:
                if (isRefresh) {
                    if ("1102".equals(group_type + "")) {
                        realList.clear();
                        for (NewFriendList.NewFriend entity : friendList.getDataList()) {
                            if (entity.getFriendType().equals("1102")) realList.add(entity);
                        }
                        adapter.getAllList(realList, type);
                    } else if ("1101".equals(group_type + "")) {
                        nickList.clear();
                        for (NewFriendList.NewFriend entity : friendList.getDataList()) {
                            if (entity.getFriendType().equals("1101")) nickList.add(entity);
                        }
                        adapter.getAllList(nickList, type);
                    }

                } else {
                    // For example, a 10-entry page with 4 of friendType 1102 in real-name mode
                    // appends 4 rows to realList and the adapter.
                    loadlist.clear();
                    if ("1102".equals(group_type + "")) {
                        for (NewFriendList.NewFriend entity : friendList.getDataList()) {
                            if (entity.getFriendType().equals("1102")) loadlist.add(entity);
                        }
                        realList.addAll(loadlist);
                        adapter.getAllListLoadMore(loadlist, type);
                    } else if ("1101".equals(group_type + "")) {
                        for (NewFriendList.NewFriend entity : friendList.getDataList()) {
                            if (entity.getFriendType().equals("1101")) loadlist.add(entity);
                        }
                        nickList.addAll(loadlist);
                        adapter.getAllListLoadMore(loadlist, type);
                    }
                }
                break;

            default:
                break;
        }

        // baseList always gets the whole unfiltered page whatever the mode, so loadmore's size
        // check and later mode switches see every entry.
        if (isRefresh) {
            baseList.clear();
            baseList.addAll(friendList.getDataList());
        } else {
            baseList.addAll(friendList.getDataList());
        }
    }

    /**
     * The title is reset only in friend mode; in group mode the dialog buttons set it to the
     * real-name or nickname text.
     */
    private void setTitleRightTextAndAcceptText(int type) {
        if (type == TYPE_FRIEND) {
            tv_title.setText("新的朋友");
            tv_right.setText("建群");
            tv_accept.setText("接受");
        } else if (type == TYPE_GROUP) {
            tv_right.setText("取消");
            tv_accept.setText("建群");
        }
    }

    /**
     * 选择窗口
     */
    private void selectorDialog() {
        dialog = new Dialog(thisRef, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(thisRef).inflate(R.layout.dialog_creategroup, null);
        TextView tv_real = (TextView) contentView.findViewById(R.id.tv_real);
        TextView tv_nick = (TextView) contentView.findViewById(R.id.tv_nick);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        tv_real.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //显示实名群
                tv_title.setText("创建实名群");
                // Integer.parseInt("1102") yields the int 1102, the value the string comparisons
                // in update and select-all expect.
                group_type = Integer.parseInt("1102");
                initRealOrNickList(0);
            }
        });
        tv_nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //显示昵称群
                tv_title.setText("创建昵称群");
                group_type = Integer.parseInt("1101");
                initRealOrNickList(1);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null)
            dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        // With BOTTOM gravity, y is an offset upward from the bottom edge, so the sheet sits 20 px
        // above it at full width.
        lp.y = 20; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * The parameter shadows the type field: 0 builds realList from friendType 1102 and 1 builds
     * nickList from 1101. Both filter baseList, all pages loaded so far, and show the result in
     * group mode without a network call.
     */
    private void initRealOrNickList(int type) {
        if (type == 0) {
            realList.clear();
            for (NewFriendList.NewFriend entity : baseList) {
                if (entity.getFriendType().equals("1102")) realList.add(entity);
            }
            adapter.getAllList(realList, TYPE_GROUP);
        } else if (type == 1) {
            nickList.clear();
            for (NewFriendList.NewFriend entity : baseList) {
                if (entity.getFriendType().equals("1101")) nickList.add(entity);
            }
            adapter.getAllList(nickList, TYPE_GROUP);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery to this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
