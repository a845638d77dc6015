/*
 * Adds members to an existing label chosen by id and realOrNick from the intent. On start it shows
 * a loading dialog and asks LabelAddContactsPresenter for candidate contacts.
 * onLabelContactsSuccess sorts them with PinYinComparator, creates the adapter, and fills the
 * letter sidebar. Typing in the search box filters that stored list and pushes the matches to the
 * adapter. Confirming gathers the uids of flagged entries and sends them through saveLabel with an
 * empty name. Success posts RefreshLabelContactsEvent and closes; every failure dismisses the
 * dialog and shows the message.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.SortLabelAddMemberAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.event.RefreshLabelContactsEvent;
import com.dorrivik.mchat.bean.httpbean.LabelFriend;
import com.dorrivik.mchat.listener.PinYinComparator;
import com.dorrivik.mchat.presenter.LabelAddContactsPresenter;
import com.dorrivik.mchat.utils.Cn2Spell;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.ILabelAddContactsView;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加标签成员
 */
public class LabelAddContactsActivity extends BaseMVPActivity<ILabelAddContactsView, LabelAddContactsPresenter> implements View.OnClickListener, ILabelAddContactsView {

    private RelativeLayout.LayoutParams relativeParams;
    private SideBar sidebar;
    private ListView lv_friend;
    /**
     * Uids sent on confirm; reused and cleared on each tap so repeated taps never pile up old
     * uids.
     */
    private List<String> idList;
    /**
     * Full candidate list, sorted in place. Filtering copies references to these same objects, so
     * selection flags set on a filtered view stay on the entries here.
     */
    private List<LabelFriend> list;
    private SortLabelAddMemberAdapter adapter;
    private static final String REALORNICK = "realOrNick";
    private static final String ID = "id";
    /**
     * Label id from the intent, 0 when absent; passed to both presenter calls.
     */
    private int id;
    private int realOrNick;
    private LinearLayout linear_privacy;
    private ImageView search_icon;
    private EditText friend_search;
    private LoadingDialog loadingDialog;

    public static void startActivity(Context context, int id, int realOrNick) {
        Intent intent = new Intent(context, LabelAddContactsActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(REALORNICK, realOrNick);
        context.startActivity(intent);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_label_add_contacts;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public LabelAddContactsPresenter createPresenter() {
        return new LabelAddContactsPresenter(this);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);

        statusLayoutManager.showContent();

        id = getIntent().getIntExtra(ID, 0);
        realOrNick = getIntent().getIntExtra(REALORNICK, 0);

        lv_friend = findViewById(R.id.lv_friend);

        sidebar = (SideBar) findViewById(R.id.sidebar);
        relativeParams = (RelativeLayout.LayoutParams) sidebar.getLayoutParams();
        linear_privacy = (LinearLayout) findViewById(R.id.linear_privacy);

        search_icon = (ImageView) findViewById(R.id.search_icon);
        friend_search = (EditText) findViewById(R.id.friend_search);

        // Scans the stored list for the first entry whose first pinyin matches the touched letter
        // ignoring case and scrolls to that row. Before the list has loaded it is null, and
        // touches are ignored.
        sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (selectStr.equalsIgnoreCase(list.get(i).getFirstPinYin())) {
                            lv_friend.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });

        initEvent();

        //获取可添加的标签成员
        getList();
    }

    /**
     * Reuses one dialog for both the load and the save; the result callbacks dismiss it.
     */
    private void getList() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        mPresenter.labelContacts(this, id, realOrNick);
    }

    private void initEvent() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);

        //输入框
        friend_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke; the search icon is shown only while the box is
                // empty.
                filterData(s.toString());
                if (Tools.isEmpty(String.valueOf(s))) {
                    search_icon.setVisibility(View.VISIBLE);
                } else {
                    search_icon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // An empty filter reuses the stored list itself; otherwise a new list gets the matches. An
        // entry matches when its upper-cased name contains the upper-cased filter, or its full
        // pinyin starts with it. For example, filter "nn" keeps a name "Ann" because "ANN"
        // contains "NN". The result is sorted again before the adapter gets it.
        List<LabelFriend> mSortList = new ArrayList<>();
        if (Tools.isEmpty(filterStr)) {
            mSortList = list;
        } else {
            mSortList.clear();
            for (LabelFriend sortModel : list) {
                String name = sortModel.getName();
                if (name.toUpperCase().contains(filterStr.toUpperCase()) ||
                        Cn2Spell.getPinYin(name).toUpperCase().startsWith(filterStr.toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(mSortList, new PinYinComparator());
        adapter.updateListView(mSortList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                if (idList == null) {
                    idList = new ArrayList<>();
                } else {
                    idList.clear();
                }
                // Flags are read from the full list, not the filtered view, so entries hidden by
                // the current filter still count if flagged. Before the load finishes, list is
                // null and the loop adds nothing.
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (list.get(i).isSelFlag()) {
                        idList.add(list.get(i).getUid());
                    }
                }
                // With no flagged entry nothing is sent, and a toast asks the user to pick
                // members.
                if (idList.size() > 0) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this);
                    }
                    loadingDialog.show();
                    mPresenter.saveLabel(this, id, realOrNick, "", idList);
                } else {
                    showToast("请选择要增加的标签成员", false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLabelContactsSuccess(List<LabelFriend> labelFriends) {
        // The privacy layout and the sidebar are shown only when at least one candidate comes
        // back.
        if (labelFriends.size() > 0) {
            linear_privacy.setVisibility(View.VISIBLE);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (labelFriends.size() > 0) {
            sidebar.setVisibility(View.VISIBLE);
        }
        list = labelFriends;
        // labelFriends and list are the same object, so this in-place sort also orders the letters
        // collected below.
        Collections.sort(list, new PinYinComparator());

        // The adapter is built once; getList runs only from initWidgets, so this callback normally
        // arrives once.
        if (adapter == null) {
            adapter = new SortLabelAddMemberAdapter(this, list);
            lv_friend.setAdapter(adapter);
        }

        // Upper-cased first pinyin in sorted order. The array returned by
        // SidebarUtlis.getPinyinList sizes the sidebar by its length and then supplies its
        // letters.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < labelFriends.size(); i++) {
            stringList.add(labelFriends.get(i).getFirstPinYin().toUpperCase());
        }
        Tools.setSideBar(relativeParams, sidebar, SidebarUtlis.getPinyinList(stringList).length);
        sidebar.setDataResource(SidebarUtlis.getPinyinList(stringList));
    }

    @Override
    public void onLabelContactsFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    /**
     * The refresh event lets label member screens reload after the save, then this screen closes.
     */
    @Override
    public void onAddLabelContactsSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
        EventBus.getDefault().post(new RefreshLabelContactsEvent());
        finish();
    }

    @Override
    public void onAddLabelContactsFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }
}
