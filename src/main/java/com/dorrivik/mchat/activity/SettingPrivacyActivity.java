/*
 * Lists the user's friends so they can be flagged for one of two privacy rules, chosen by the
 * launch type, and sends the chosen uids to the presenter. initWidgets binds the views, and
 * initView reads the type and wires the refresh, sidebar and search listeners. Each fetch result
 * lands in onGetPrivacyListSuccess, which sorts the list by pinyin, shows it, and builds the
 * sidebar letters from it. SourceDateList holds the full list for filtering and displayList holds
 * what is shown, which the sidebar jump reads. Confirming collects the flagged uids and posts them
 * with code 1001 for type 1 or 1002 otherwise.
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
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.PrivacyAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.PrivacyBean;
import com.dorrivik.mchat.listener.PinYinComparator;
import com.dorrivik.mchat.presenter.PrivacyPresenter;
import com.dorrivik.mchat.utils.Cn2Spell;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IPrivacyView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 用途：
 * 隐私
 */

public class SettingPrivacyActivity extends BaseMVPActivity<IPrivacyView, PrivacyPresenter> implements IPrivacyView, View.OnClickListener {
    private final static String TAG = "SettingPrivacyActivity";

    private ImageView icNextImage;
    private TextView icNextText;
    private TextView icTitle;

    private ListView privacy_listview;
    private SideBar privacy_sidebar;
    private TextView dialog;
    private MaterialRefreshLayout privacy_refreshlayout;

    private EditText friend_search;
    private PrivacyAdapter adapter;

    /**
     * Launch type, read in initView; 1 picks the first title and code 1001, and any other value
     * picks the second title and code 1002.
     */
    private int type;
    /**
     * Reused on each confirm click; it is cleared before each collection.
     */
    private List<String> selectList = new ArrayList<>();
    private String[] friendUids;
    /**
     * A one-element array holding null, sent in place of friendUids when nothing is flagged.
     */
    private String[] friendUidNull = {null};
    private List<PrivacyBean> SourceDateList = new ArrayList<>();
    private List<PrivacyBean> displayList = new ArrayList<>();
    private LinearLayout linear_privacy;

    private RelativeLayout.LayoutParams relativeParams;


    /**
     * Passes the type as the "type" extra, which initView reads back.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, SettingPrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private ImageView search_icon;

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        privacy_listview = (ListView) findViewById(R.id.privacy_listview);
        privacy_sidebar = (SideBar) findViewById(R.id.privacy_sidebar);
        privacy_refreshlayout = (MaterialRefreshLayout) findViewById(R.id.privacy_refreshlayout);
        privacy_refreshlayout.setLoadMore(false);
        friend_search = (EditText) findViewById(R.id.friend_search);
        linear_privacy = (LinearLayout) findViewById(R.id.linear_privacy);
        relativeParams = (RelativeLayout.LayoutParams) privacy_sidebar.getLayoutParams();
        search_icon = (ImageView) findViewById(R.id.search_icon);
        //判断传递过来的参数是 1 还是2
        initView();
        setContent();
    }

    private void setContent() {
        // Requests the list from the presenter, which answers through onGetPrivacyListSuccess or
        // onGetPrivacyListFailed; both end the refresh animation.
        mPresenter.getPrivacyList(this);
    }

    private void initView() {
        Intent intent = getIntent();
        // With no extra, the field's starting value 0 is kept, which falls into the non-1 branch.
        type = intent.getIntExtra("type", type);
        if (type == 1) {
            icTitle.setText(getString(R.string.dont_friend));
        } else {
            icTitle.setText(getString(R.string.dont_look_friend));
        }
        icNextImage.setVisibility(View.GONE);
        icNextText.setText(getString(R.string.ok));
        privacy_refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Each pull-to-refresh fetches the whole list again and rebuilds the adapter.
                setContent();
            }
        });
        privacy_sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Scans the shown list for the first entry whose first pinyin equals the tapped
                // letter, ignoring case. Because the list is kept in pinyin order, that entry
                // starts the letter's group. A letter with no match leaves the list where it is.
                if (displayList != null) {
                    for (int i = 0; i < displayList.size(); i++) {
                        if (selectStr.equalsIgnoreCase(displayList.get(i).getFirstPinYin())) {
                            privacy_listview.setSelection(i);
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
        });
        // Starts the refresh animation, which runs the listener above and so issues a fetch.
        privacy_refreshlayout.autoRefresh();

        //第一次进页面即获取获取隐私
        // 根据输入框输入值的改变来过滤搜索
        friend_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
                // The search icon shows only while the box is empty.
                if (Tools.isEmpty(String.valueOf(s))) {
                    search_icon.setVisibility(View.VISIBLE);
                } else {
                    search_icon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_setting_privacy;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public PrivacyPresenter createPresenter() {
        return new PrivacyPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
        }
    }

    @Override
    public void onGetPrivacyListSuccess(final List<PrivacyBean> privacyList) {
        privacy_refreshlayout.finishRefresh();
        // On an empty result the sidebar and list area are left as they were, the adapter is not
        // replaced, and the confirm button gets no new listener; the sidebar letters below are
        // still rebuilt.
        if (privacyList.size() > 0) {
            privacy_sidebar.setVisibility(View.VISIBLE);
            linear_privacy.setVisibility(View.VISIBLE);
            //拼音排序 根据acsill
            Collections.sort(privacyList, new PinYinComparator());
            adapter = new PrivacyAdapter(this, R.layout.list_privacy_item, privacyList, type);
            privacy_listview.setAdapter(adapter);
            // Both fields point at the same list object, so sorting or filtering from
            // SourceDateList works on the list the adapter was built with.
            SourceDateList = privacyList;
            displayList = privacyList;
            // Collects the uids of flagged entries in list order, then asks for confirmation.
            // friendUids is null when no entry is flagged.
            icNextText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.clear();
                    // Walks the full fetched list, not the filtered one, so entries hidden by the
                    // current search still count if flagged.
                    for (int i = 0; i < privacyList.size(); i++) {
                        if (privacyList.get(i).isSelFlag()) {
                            selectList.add(privacyList.get(i).getUid());
                        }
                    }
                    friendUids = selectList.isEmpty() ? null : selectList.toArray(new String[selectList.size()]);
                    setDialog();
                }
            });
        }
        List<String> objects = new ArrayList<>();
        for (int i = 0; i < privacyList.size(); i++) {
            objects.add(privacyList.get(i).getFirstPinYin());
        }

        // Sizes the sidebar by the number of distinct letters returned for the entries' first
        // pinyin, then fills it with those letters.
        Tools.setSideBar(relativeParams, privacy_sidebar, SidebarUtlis.getPinyinList(objects).length);

        privacy_sidebar.setDataResource(SidebarUtlis.getPinyinList(objects));
    }


    @Override
    public void onGetPrivacyListFailed(String msg) {
        privacy_refreshlayout.finishRefresh();
        showToast(msg);
    }

    @Override
    public void onPostPrivacySelectSuccess(String msg) {
        showToast(msg);
        finish();
    }


    @Override
    public void onPostPrivacySelectFailed(String msg) {
        showToast(msg);
    }

    /**
     * Opens a one-item confirm sheet whose tap posts the selection; the result comes back through
     * onPostPrivacySelectSuccess, which closes the screen, or onPostPrivacySelectFailed, which
     * only shows a toast.
     */
    private void setDialog() {
        new ActionSheetDialog(SettingPrivacyActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.ok), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // When friendUids counts as empty, friendUidNull is sent;
                                // otherwise the collected uids are sent. In both cases the code is
                                // 1001 for type 1 and 1002 for any other type.
                                if (Tools.isEmpty(Arrays.toString(friendUids))) {
                                    if (type == 1) {
                                        mPresenter.postPrivacySelect(SettingPrivacyActivity.this, 1001, friendUidNull);
                                    } else {
                                        mPresenter.postPrivacySelect(SettingPrivacyActivity.this, 1002, friendUidNull);

                                    }
                                } else {
                                    if (type == 1) {
                                        mPresenter.postPrivacySelect(SettingPrivacyActivity.this, 1001, friendUids);
                                    } else {
                                        mPresenter.postPrivacySelect(SettingPrivacyActivity.this, 1002, friendUids);
                                    }
                                }

                            }
                        }).show();
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // 列表尚未加载时没有可过滤的数据
        if (adapter == null) {
            return;
        }
        List<PrivacyBean> mSortList = new ArrayList<>();

        if (Tools.isEmpty(filterStr)) {
            // An empty filter shows the whole source list, and the sort below then reorders that
            // list in place.
            mSortList = SourceDateList;
        } else {
            mSortList.clear();
            for (PrivacyBean sortModel : SourceDateList) {
                String name = sortModel.getName();
                // An entry is kept when its name contains the filter, ignoring case, or when its
                // full pinyin starts with the filter; for example, filter "li" keeps "Alice"
                // because "ALICE" contains "LI".
                if (name.toUpperCase().contains(filterStr.toUpperCase()) || Cn2Spell.getPinYin(name).toUpperCase().startsWith(filterStr.toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(mSortList, new PinYinComparator());
        adapter.updateListView(mSortList);
        // Keeps the sidebar jump pointing at the rows now shown, so a letter tap scrolls within
        // the filtered result.
        displayList = mSortList;
    }
}
