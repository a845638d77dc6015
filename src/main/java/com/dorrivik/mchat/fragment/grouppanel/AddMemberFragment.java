/*
 * Shows the friends who can be added to the group given by the uid argument, lets the user tick
 * some, and submits them as one batch. initWidgets reads the uid, wires the letter sidebar and the
 * buttons, then asks the presenter for the friend list. groupLabelFriendsSuccess stores that list,
 * builds the sidebar letters and creates the adapter once. The confirm button collects the ticked
 * friends' uids and calls batchAddGroup. Its success callback posts a RefreshMembersEvent so a
 * subscribed member list reloads, then removes this fragment.
 */
package com.dorrivik.mchat.fragment.grouppanel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.SearchActivity;
import com.dorrivik.mchat.adapter.SortAddMemberAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.event.RefreshMembersEvent;
import com.dorrivik.mchat.bean.httpbean.GroupLabelFriend;
import com.dorrivik.mchat.presenter.AddMemberPresenter;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IAddMemberView;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddMemberFragment extends BaseMVPFragment<IAddMemberView, AddMemberPresenter> implements IAddMemberView,
        View.OnClickListener {
    private static final String UID = "uid";
    private String uid;
    private ListView lv_friend;
    private SortAddMemberAdapter adapter;
    private SideBar sidebar;
    private List<GroupLabelFriend> list;
    private RelativeLayout.LayoutParams relativeParams;
    private List<String> idList;
    private LoadingDialog loadingDialog;

    /**
     * Stores the group uid in the arguments bundle, which initWidgets reads back; create the
     * fragment through this method so getArguments is not null there.
     */
    public static AddMemberFragment newInstance(String uid) {
        AddMemberFragment fragment = new AddMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString(UID, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AddMemberPresenter createPresenter() {
        return new AddMemberPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_add_member;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        uid = getArguments().getString(UID);
        lv_friend = (ListView) view.findViewById(R.id.lv_friend);
        sidebar = (SideBar) view.findViewById(R.id.sidebar);
        relativeParams = (RelativeLayout.LayoutParams) sidebar.getLayoutParams();
        // Scrolls the list to the first friend whose first pinyin letter equals the tapped letter,
        // ignoring case. For example, tapping "B" over [A-friend, B-friend] selects row 1. If
        // nothing matches, or the list has not loaded yet, the list does not move.
        sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (selectStr.equalsIgnoreCase(list.get(i).getFirstPinYin())) {
                            lv_friend.setSelection(i);
                            return;
                        }
                    }
                }
            }
        });
        initEvent(view);
        // The request is sent after the views and listeners exist, because its success callback
        // fills the sidebar and sets the list adapter.
        mPresenter.groupLabelFriends(getHoldingActivity(), uid);
    }

    private void initEvent(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.v_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                removeFragment();
                break;
            case R.id.tv_sure:
                /** 批量增加群成员 */
                if (idList == null) {
                    idList = new ArrayList<>();
                } else {
                    idList.clear();
                }
                // Until groupLabelFriendsSuccess sets list, nothing counts as ticked. Selection is read from
                // each item's selFlag, not from the adapter.
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (list.get(i).isSelFlag()) {
                        idList.add(list.get(i).getFriendUid());
                    }
                }
                // An empty selection sends nothing and only shows a prompt. Otherwise the loading
                // dialog, created once, stays up until one of the two batch-add callbacks
                // dismisses it.
                if (idList.size() > 0) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getHoldingActivity());
                    }
                    loadingDialog.show();
                    mPresenter.batchAddGroup(getHoldingActivity(), idList, uid);
                } else {
                    showToast("请选择要增加的群成员", false);
                }
                break;
            case R.id.v_search:
                SearchActivity.startActivity(getHoldingActivity(), 1);
                break;
        }
    }

    @Override
    public void groupLabelFriendsSuccess(List<GroupLabelFriend> groupLabelFriends) {
        // Keeps the list object itself, so the confirm button later reads the selFlag values on
        // these same items.
        list = groupLabelFriends;
        List<String> objects = new ArrayList<>();
        for (int i = 0; i < groupLabelFriends.size(); i++) {
            objects.add(groupLabelFriends.get(i).getFirstPinYin().toUpperCase());
        }
        // The letter array is computed twice from the same upper-cased first-pinyin strings: its
        // length goes to Tools.setSideBar with the sidebar's layout params, and its contents
        // become the sidebar letters.
        Tools.setSideBar(relativeParams, sidebar, SidebarUtlis.getPinyinList(objects).length);
        sidebar.setDataResource(SidebarUtlis.getPinyinList(objects));
        // The adapter is built only on the first successful load and is handed the same list
        // object.
        if (adapter == null) {
            adapter = new SortAddMemberAdapter(getHoldingActivity(), list);
            lv_friend.setAdapter(adapter);
        }
    }

    @Override
    public void groupLabelFriendsFailed(String msg) {
        showToast(msg, false);
    }

    @Override
    public void onBatchAddGroupSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
        // Posted before removal so GroupMembersFragment, which subscribes to this event, reloads
        // its members.
        EventBus.getDefault().post(new RefreshMembersEvent());
        removeFragment();
    }

    @Override
    public void onBatchAddGroupFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }
}
