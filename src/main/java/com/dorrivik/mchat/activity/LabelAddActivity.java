/*
 * Creates a new label from a typed name plus contacts picked in LabelSelContactsActivity, which is
 * started for a result and given the same page value. The returned MyFriend list is shown in a
 * list with a letter sidebar, and their uids are kept in uidList for saving. Tapping finish checks
 * that a name and at least one member are present. It then shows a loading dialog and calls
 * LabelAddPresenter.saveLabel. The presenter answers through onAddLabelSuccess or
 * onAddLabelFailed. Success posts a RefreshLabelsEvent carrying the page and closes the screen.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.GloupAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.event.RefreshLabelsEvent;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.presenter.LabelAddPresenter;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.ILabelAddView;
import com.dorrivik.mchat.widget.ClearableEditText;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建标签
 */
public class LabelAddActivity extends BaseMVPActivity<ILabelAddView, LabelAddPresenter> implements View.OnClickListener, ILabelAddView {

    private ClearableEditText et_name;
    private TextView tv_count;
    private ListView list_group;
    /**
     * Friends from the latest non-empty pick, in the order returned; the sidebar scans this list
     * to find rows.
     */
    private ArrayList<MyFriend> clist;
    private GloupAdapter adapter;
    /**
     * Uids sent to saveLabel; rebuilt from each non-empty pick so it matches the list shown.
     */
    private ArrayList<String> uidList = new ArrayList<>();
    /**
     * Request code used for the contact picker and matched in onActivityResult.
     */
    private static final int REQUESTCODE = 0x000;
    private SideBar group_sidebar;
    private RelativeLayout.LayoutParams relativeParams;
    private static final String PAGE = "page";
    /**
     * Page value from the intent, defaulting to 0; it is forwarded to the picker, picks the third
     * saveLabel argument, and is carried by the refresh event.
     */
    private int page;
    private LoadingDialog loadingDialog;

    public static void startActivity(Context context, int page) {
        Intent intent = new Intent(context, LabelAddActivity.class);
        intent.putExtra(PAGE, page);
        context.startActivity(intent);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_label_add;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public LabelAddPresenter createPresenter() {
        return new LabelAddPresenter(this);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();

        page = getIntent().getIntExtra(PAGE, 0);

        et_name = findViewById(R.id.et_name);

        tv_count = findViewById(R.id.tv_count);

        list_group = findViewById(R.id.list_group);

        group_sidebar = findViewById(R.id.group_sidebar);
        // The sidebar stays hidden until a pick returns at least one friend; initSideBar makes it
        // visible.
        group_sidebar.setVisibility(View.GONE);
        relativeParams = (RelativeLayout.LayoutParams) group_sidebar.getLayoutParams();

        initEvent();
    }

    /**
     * Runs after every non-empty pick and replaces the sidebar callback each time. Touching a
     * letter scrolls to the first row whose first pinyin matches it ignoring case; with no match
     * the list does not move.
     */
    private void initSideBar() {
        group_sidebar.setVisibility(View.VISIBLE);
        group_sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                if (clist != null) {
                    for (int i = 0; i < clist.size(); i++) {
                        if (selectStr.equalsIgnoreCase(clist.get(i).getFirstPinYin())) {
                            list_group.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            //选择联系人
            case R.id.tv_add:
                Intent intent = new Intent(this, LabelSelContactsActivity.class);
                intent.putExtra(PAGE, page);
                startActivityForResult(intent, REQUESTCODE);
                break;

            case R.id.tv_finish:
                // Surrounding spaces are trimmed, so a name of only spaces counts as empty.
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入标签名", false);
                    return;
                }
                if (uidList == null || uidList.size() == 0) {
                    showToast("请选择联系人", false);
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.show();
                // The second argument is always 0 here; page 0 sends 1102 as the third argument
                // and any other page sends 1101.
                mPresenter.saveLabel(this, 0, page == 0 ? 1102 : 1101, name, uidList);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {
            // Only result code 1 is handled, so any other code, such as a cancelled pick, leaves
            // the earlier selection untouched.
            if (resultCode == 1) {
                if (data != null) {
                    clist = (ArrayList<MyFriend>) data.getSerializableExtra("cList");
                    // A non-empty pick replaces the uids from earlier picks, matching the list
                    // shown below.
                    if (clist.size() > 0) {
                        uidList.clear();
                    }
                    for (int i = 0; i < clist.size(); i++) {
                        uidList.add(clist.get(i).getUid());
                    }
                    // The adapter and sidebar callback are rebuilt only for a non-empty pick.
                    if (clist.size() > 0) {
                        adapter = new GloupAdapter(this, R.layout.list_group_item, clist);
                        list_group.setAdapter(adapter);
                        initSideBar();
                    }
                    LogUtils.e(uidList.toString());
                    // The member count comes from uidList; for example, a pick of three friends
                    // shows "标签成员 (3)".
                    tv_count.setText("标签成员 (" + uidList.size() + ")");

                    // Collects each friend's first pinyin in upper case. For example, friends
                    // starting "z", "l", "z" give ["Z", "L", "Z"], which is handed to
                    // SidebarUtlis.getPinyinList. The resulting array's length sizes the sidebar
                    // through Tools.setSideBar, and the array itself becomes the letter set.
                    List<String> stringList = new ArrayList<>();
                    for (int i = 0; i < clist.size(); i++) {
                        stringList.add(clist.get(i).getFirstPinYin().toUpperCase());
                    }
                    Tools.setSideBar(relativeParams, group_sidebar, SidebarUtlis.getPinyinList(stringList).length);
                    group_sidebar.setDataResource(SidebarUtlis.getPinyinList(stringList));
                }
            }
        }
    }

    /**
     * Dismisses the dialog if one was made, then posts the page with the refresh event so
     * listeners for that tab can reload before this screen closes.
     */
    @Override
    public void onAddLabelSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
        EventBus.getDefault().post(new RefreshLabelsEvent(page));
        finish();
    }

    /**
     * On failure the screen stays open with its name and members intact, so finish can be tapped
     * again.
     */
    @Override
    public void onAddLabelFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }
}
