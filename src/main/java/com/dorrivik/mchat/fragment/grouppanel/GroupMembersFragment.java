/*
 * Shows a group's members sorted by pinyin, with a letter sidebar, a text filter and a
 * delete-selection mode. The member list is loaded directly through Retrofit when the view is set
 * up, and again whenever a RefreshMembersEvent arrives. The presenter handles batch removal and
 * also has a member-load callback that updates the same state. Three lists are kept: list is the
 * sorted full set, shownList is the filtered view or null when unfiltered, and groupMemberList
 * holds the server order that selection and removal use. The title-bar buttons change meaning with
 * isSelFlag, which chageStyle switches.
 */
package com.dorrivik.mchat.fragment.grouppanel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.PersonalHomePageActivity;
import com.dorrivik.mchat.activity.PersonalPanelActivity;
import com.dorrivik.mchat.adapter.GroupMembersAdapter;
import com.dorrivik.mchat.base.BaseActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.event.RefreshMembersEvent;
import com.dorrivik.mchat.bean.httpbean.GroupMember;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.listener.PinYinComparator;
import com.dorrivik.mchat.presenter.GroupMembersPresenter;
import com.dorrivik.mchat.utils.Cn2Spell;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IGroupMembersView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class GroupMembersFragment extends BaseMVPFragment<IGroupMembersView, GroupMembersPresenter> implements View
        .OnClickListener, IGroupMembersView {
    private static final String CHATID = "chatId";
    private static final String MASTER = "master";
    private String chatId;
    private EditText et_search;
    private ListView lv_members;
    private GroupMembersAdapter membersAdapter;
    /**
     * Sorted members behind the adapter. It is created in initEvent, so it must exist before
     * groupMembers runs its callback.
     */
    private List<GroupMember> list;
    /**
     * Filtered list currently handed to the adapter, or null meaning the adapter shows list. Item
     * clicks and sidebar jumps resolve positions against whichever one applies.
     */
    private List<GroupMember> shownList;
    private SideBar sidebar;
    private RelativeLayout.LayoutParams relativeParams;
    private TextView iv_back, iv_more;
    /**
     * True while the screen is in delete-selection mode. The back button then cancels the mode
     * instead of leaving, and the more button deletes instead of opening the menu.
     */
    private boolean isSelFlag = false;
    private RelativeLayout rl_send;
    private BaseActivity context;
    private List<String> idList;
    /**
     * Members in the order the server returned them. deleteMember records indices into this list,
     * and refreshData removes entries by those same indices.
     */
    private List<GroupMember> groupMemberList;
    private LoadingDialog loadingDialog;
    /**
     * Indices into groupMemberList of the members sent for removal, kept until the removal
     * succeeds.
     */
    private List<Integer> pointList;
    private int type;
    /**
     * A value of 1 opens the menu with both add and delete; any other value gives the add-only
     * menu.
     */
    private int master;

    public static GroupMembersFragment newInstance(String chatId, int master) {
        GroupMembersFragment fragment = new GroupMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CHATID, chatId);
        bundle.putInt(MASTER, master);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public GroupMembersPresenter createPresenter() {
        return new GroupMembersPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_group_members;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getHoldingActivity();
        chatId = getArguments().getString(CHATID);
        master = getArguments().getInt(MASTER);
        /** right sidebar */
        sidebar = (SideBar) view.findViewById(R.id.sidebar);
        relativeParams = (RelativeLayout.LayoutParams) sidebar.getLayoutParams();
        et_search = (EditText) view.findViewById(R.id.et_search);
        ((TextView) view.findViewById(R.id.tv_title)).setText("群成员");
        lv_members = (ListView) view.findViewById(R.id.lv_members);
        iv_more = (TextView) view.findViewById(R.id.iv_more);
        rl_send = (RelativeLayout) view.findViewById(R.id.rl_send);
        // initEvent must run before groupMembers because it creates list, which the load callback
        // clears and refills.
        initEvent(view);
        initSearch();
        groupMembers();
    }

    private void groupMembers() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<GroupMember>>> call = RetrofitFactory.getInstance(context).groupMembers(urlParams);
        new BaseCallback<>(call).handleResponse(context,
                new BaseCallback.ResponseListener<List<GroupMember>>() {
                    @Override
                    public void onSuccess(List<GroupMember> groupMembers, String info) {
                        // Refills the existing list object instead of replacing it, so an adapter
                        // built on it sees the new data. Setting shownList to null drops any
                        // active filter.
                        list.clear();
                        list.addAll(groupMembers);
                        Collections.sort(list, new PinYinComparator());
                        // Keeps the unsorted response so that the indices gathered in deleteMember
                        // refer to this order.
                        groupMemberList = groupMembers;
                        shownList = null;
                        if (membersAdapter == null) {
                            membersAdapter = new GroupMembersAdapter(getHoldingActivity(), R.layout
                                    .list_search_group_item, list);
                            lv_members.setAdapter(membersAdapter);
                        } else {
                            membersAdapter.setDatas(list);
                            membersAdapter.notifyDataSetChanged();
                        }
                        List<String> objects = new ArrayList<>();
                        // Sidebar letters come from every member's first pinyin, upper-cased; the
                        // derived array's length and contents set up the sidebar as in
                        // AddMemberFragment.
                        for (int i = 0; i < groupMembers.size(); i++) {
                            objects.add(groupMembers.get(i).getFirstPinYin().toUpperCase());
                        }
                        Tools.setSideBar(relativeParams, sidebar, SidebarUtlis.getPinyinList(objects).length);
                        sidebar.setDataResource(SidebarUtlis.getPinyinList(objects));
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info, false);
                    }
                });
    }

    private void initSearch() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, including deleting back to empty text, which restores
                // the full list.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void filterData(String filterStr) {
        List<GroupMember> mSortList = new ArrayList<>();
        // For empty text, mSortList becomes list itself. The sort below is then applied to list in
        // place, and shownList ends up pointing at list.
        if (Tools.isEmpty(filterStr)) {
            mSortList = list;
        } else {
            mSortList.clear();
            for (GroupMember sortModel : list) {
                String name = sortModel.getName();
                // A member matches when its name contains the text in any case, or when its pinyin
                // starts with it. For example, the filter "nn" keeps "Anna" through the contains
                // test.
                if (name.toUpperCase().contains(filterStr.toUpperCase()) || Cn2Spell.getPinYin(name).toUpperCase()
                        .startsWith(filterStr.toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(mSortList, new PinYinComparator());
        // Before the first load there is no adapter, so the filtered result is discarded and
        // shownList keeps its value.
        if (membersAdapter != null) {
            shownList = mSortList;
            membersAdapter.updateListView(mSortList);
        }
    }

    private void initEvent(View view) {
        iv_back = (TextView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_del).setOnClickListener(this);
        lv_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is looked up in the list currently shown. Tapping your own row opens your
                // home page with request code 1102, and any other row opens that member's panel by uid.
                List<GroupMember> shown = shownList != null ? shownList : list;
                if (UserUtils.getUid(getHoldingActivity()).equals(shown.get(position).getUid())) {
                    PersonalHomePageActivity.startActivity(getHoldingActivity(), 1102);
                } else {
                    PersonalPanelActivity.startActivity(getHoldingActivity(), shown.get(position).getUid());
                }
            }
        });
        // Created only when absent, so a re-created view keeps the earlier list object.
        if (list == null) {
            list = new ArrayList<>();
        }
        sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Uses the filtered list when one is shown, so the row index found matches what
                // the ListView displays.
                List<GroupMember> shown = shownList != null ? shownList : list;
                if (shown != null) {
                    for (int i = 0; i < shown.size(); i++) {
                        if (selectStr.equalsIgnoreCase(shown.get(i).getFirstPinYin())) {
                            lv_members.setSelection(i);
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // In selection mode the back button only leaves that mode; otherwise it closes the
                // fragment.
                if (isSelFlag) {
                    /** 取消状态 */
                    chageStyle(false);
                } else {
                    removeFragment();
                }
                break;
            case R.id.iv_more:
                // In selection mode this button has been relabelled as delete; otherwise it opens
                // the menu chosen by master.
                if (isSelFlag) {
                    /** 删除 */
                    deleteMember();
                } else {
                    /** 根据是否是群主界面选择相应操作界面 */
                    if (master == 1) {
                        /** 群主操作 */
                        setDialogGroupManger();
                    } else {
                        /** 群成员操作 */
                        setDialogMembers();
                    }
                }
                break;
            case R.id.tv_cancel:
                // Hides the send bar and turns off the adapter's selection display; isSelFlag and
                // the title-bar buttons are not changed here.
                rl_send.setVisibility(View.GONE);
                if (membersAdapter != null) {
                    membersAdapter.setSelFlag(false);
                    membersAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_del:
                deleteMember();
                break;
        }
    }

    private void deleteMember() {
        // Both lists are reused and cleared on each press, so they describe only the current
        // selection.
        if (idList == null) {
            idList = new ArrayList<>();
        } else {
            idList.clear();
        }
        if (pointList == null) {
            pointList = new ArrayList<>();
        } else {
            pointList.clear();
        }
        // Selection is read from each member's selFlag in groupMemberList order. With [A, B, C, D]
        // and B and D ticked, idList gets their uids and pointList gets [1, 3]. Before the first
        // load groupMemberList is null, so nothing is collected.
        for (int i = 0; groupMemberList != null && i < groupMemberList.size(); i++) {
            if (groupMemberList.get(i).isSelFlag()) {
                idList.add(groupMemberList.get(i).getUid());
                pointList.add(i);
            }
        }
        // With no selection only a prompt appears. Otherwise the loading dialog stays up until one
        // of the batch-quit callbacks dismisses it.
        if (idList.size() > 0) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getHoldingActivity());
            }
            loadingDialog.show();
            mPresenter.batchQuitGroup(context, idList, chatId);
        } else {
            showToast("请选择要删除的群成员", false);
        }
    }

    @Override
    public void onGetGroupMembersSuccess(List<GroupMember> groupMemberList) {
        // Does the same state updates as the load callback in groupMembers, except that an
        // existing adapter is given groupMemberList instead of the sorted list.
        list.clear();
        list.addAll(groupMemberList);
        Collections.sort(list, new PinYinComparator());
        this.groupMemberList = groupMemberList;
        shownList = null;
        if (membersAdapter == null) {
            membersAdapter = new GroupMembersAdapter(getHoldingActivity(), R.layout.list_search_group_item, list);
            lv_members.setAdapter(membersAdapter);
        } else {
            membersAdapter.setDatas(groupMemberList);
            membersAdapter.notifyDataSetChanged();
        }
        List<String> objects = new ArrayList<>();
        for (int i = 0; i < groupMemberList.size(); i++) {
            objects.add(groupMemberList.get(i).getFirstPinYin().toUpperCase());
        }
        Tools.setSideBar(relativeParams, sidebar, SidebarUtlis.getPinyinList(objects).length);
        sidebar.setDataResource(SidebarUtlis.getPinyinList(objects));
    }

    @Override
    public void onGetGroupMembersFailed(String msg) {
        showToast(msg, false);
    }

    @Override
    public void onBatchQuitGroupSuccess(String msg) {
        // Dismisses the dialog before the local list is trimmed to match the removal.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast("移除成功", false);
        /** 刷新数据 */
        refreshData();
    }

    private void refreshData() {
        // 从后往前移除，避免下标偏移
        for (int i = pointList.size() - 1; i >= 0; i--) {
            // The cast makes this remove by index; an Integer argument would call remove(Object)
            // and search for an equal element. With pointList [1, 3], index 3 is removed first,
            // then index 1.
            groupMemberList.remove((int) pointList.get(i));
        }
        // After removal, list points at the trimmed server-order list and the filter is cleared,
        // so clicks resolve against it.
        list = groupMemberList;
        shownList = null;
        membersAdapter.setDatas(groupMemberList);
        membersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBatchQuitGroupFailed(String msg) {
        // On failure, pointList and groupMemberList are left as they are, so every member stays
        // listed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    /**
     * Receives the event posted after members are added, on the main thread, and reloads the
     * members.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMembersEvent(RefreshMembersEvent event) {
        LogUtils.d("onRefreshMembersEvent");
        // Reloads through the same Retrofit request used at start-up, which resets the lists and
        // the sidebar.
        groupMembers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initWidgets so the bus no longer delivers events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setDialogGroupManger() {
        new ActionSheetDialog(getHoldingActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("新增", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                /** 新增 */
                                addFragment(AddMemberFragment.newInstance(chatId));
                            }
                        })
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                /** 删除功能 */
                                chageStyle(true);
                            }
                        }).show();
    }

    private void chageStyle(boolean isSelFlag) {
        this.isSelFlag = isSelFlag;
        if (isSelFlag) {
            // Selection mode turns both title-bar buttons into text buttons with no icons.
            iv_back.setText("取消");
            iv_back.setCompoundDrawables(null, null, null, null);
            iv_more.setText("删除");
            iv_more.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_back);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
            // its minimum size as bounds first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawable1 = getResources().getDrawable(R.drawable.icon_more);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            iv_back.setText("");
            iv_back.setCompoundDrawables(drawable, null, null, null);
            iv_more.setText("");
            iv_more.setCompoundDrawables(null, null, drawable1, null);
        }
        if (membersAdapter != null) {
            // The adapter follows the same flag so rows can show or hide their selection state.
            membersAdapter.setSelFlag(isSelFlag);
            membersAdapter.notifyDataSetChanged();
        }
    }

    private void setDialogMembers() {
        // Menu for any master value other than 1: it only offers adding members.
        new ActionSheetDialog(getHoldingActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("新增", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                /** 新增 */
                                addFragment(AddMemberFragment.newInstance(chatId));
                            }
                        }).show();
    }
}
