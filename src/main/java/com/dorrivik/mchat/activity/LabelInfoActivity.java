/*
 * Shows one label fetched by its id: its name in an editable field, its member count and its
 * member list. The presenter loads it when the screen opens and again whenever a
 * RefreshLabelContactsEvent is posted. Results come back through the ILabelInfoView callbacks, and
 * each callback dismisses the single shared loading dialog. A member is deleted with the list's
 * delete button, and a successful deletion replaces the shown list. The friend uids of the shown
 * members are kept in uidList and saved together with the edited name. A successful save posts a
 * RefreshLabelsEvent and closes the screen.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.LabelInfoAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.event.RefreshLabelContactsEvent;
import com.dorrivik.mchat.bean.event.RefreshLabelsEvent;
import com.dorrivik.mchat.bean.httpbean.LabelInfo;
import com.dorrivik.mchat.bean.httpbean.LabelMember;
import com.dorrivik.mchat.presenter.LabelInfoPresenter;
import com.dorrivik.mchat.view.ILabelInfoView;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.QQListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelInfoActivity extends BaseMVPActivity<ILabelInfoView, LabelInfoPresenter> implements View.OnClickListener, ILabelInfoView {
    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_label_info;
    }

    @Override
    protected void retryForData() {

    }

    /**
     * Intent extra keys that startActivity writes and initWidgets reads back.
     */
    private static final String ID = "id";
    private static final String REALORNICK = "realOrNick";

    private TextView tv_title;
    private EditText tv_name;
    private TextView tv_count;
    private QQListView lv_members;

    private LabelInfoAdapter infoAdapter;
    /**
     * Members currently shown, replaced on each successful load or delete; click positions from
     * the list view index into it.
     */
    private List<LabelMember> list;
    private int id;
    private LoadingDialog loadingDialog;
    /**
     * Friend uids of the shown members, rebuilt whenever list changes, so saving the label keeps
     * its current members.
     */
    private ArrayList<String> uidList = new ArrayList<>();

    /**
     * Passed through unchanged to the add-contacts screen, to saveLabel and to RefreshLabelsEvent.
     */
    private int realOrNick;

    /**
     * Both values fall back to 0 in initWidgets if this helper is bypassed and the extras are
     * missing.
     */
    public static void startActivity(Context context, int id, int realOrNick) {
        Intent intent = new Intent(context, LabelInfoActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(REALORNICK, realOrNick);
        context.startActivity(intent);
    }

    @Override
    public LabelInfoPresenter createPresenter() {
        return new LabelInfoPresenter(this);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        // The check avoids registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        id = getIntent().getIntExtra(ID, 0);
        realOrNick = getIntent().getIntExtra(REALORNICK, 0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_count = (TextView) findViewById(R.id.tv_count);
        lv_members = (QQListView) findViewById(R.id.lv_members);

        findViewById(R.id.subit_friend).setOnClickListener(this);
        initEvent();
        // Runs last because it needs id from the intent and the presenter created by the base
        // class.
        getLabelInfo();
    }

    /**
     * Creates the loading dialog lazily and reuses it for every request; the success and failure
     * callbacks dismiss it.
     */
    private void getLabelInfo() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        mPresenter.getLabelInfo(this, id);
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        lv_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks until members have loaded.
                if (list != null && list.size() > 0) {
                    PersonalPanelActivity.startActivity(LabelInfoActivity.this, list.get(position).getFriendUid());
                }
            }
        });
        lv_members.setDelButtonClickListener(new QQListView.DelButtonClickListener() {
            @Override
            public void clickHappend(int position) {
                if (list != null && list.size() > 0) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(LabelInfoActivity.this);
                    }
                    loadingDialog.show();
                    // Deletes by the member's objId and tagId; the outcome arrives in
                    // onDeleteMemberSuccess or onDeleteMemberFailed.
                    mPresenter.deleteMember(LabelInfoActivity.this, list.get(position).getObjId(), list.get(position).getTagId());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                LabelAddContactsActivity.startActivity(this, id, realOrNick);
                break;
            case R.id.subit_friend:
                // Trimming makes a name of only spaces count as empty, so it is rejected with a
                // toast.
                String name = tv_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入标签名", false);
                    break;
                }
                // Sends the name together with the current uidList; the outcome arrives in
                // onAddLabelSuccess or onAddLabelFailed.
                mPresenter.saveLabel(this, id, realOrNick, name, uidList);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because the reload shows a dialog and later touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshContactsEvent(RefreshLabelContactsEvent event) {
        getLabelInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetLabelInfoSuccess(LabelInfo labelInfo) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The title and the editable name both start from the server's name.
        tv_title.setText(labelInfo.getName());
        tv_name.setText(labelInfo.getName());
        tv_count.setText("标签成员 (" + labelInfo.getNumberOfPeople() + ")");
        // An empty or null user list leaves the previous list, adapter and uidList unchanged; only
        // title, name and count update.
        if (labelInfo.getUserList() != null && labelInfo.getUserList().size() > 0) {
            list = labelInfo.getUserList();
            // The adapter is created on the first non-empty result; later results swap its data
            // in.
            if (infoAdapter == null) {
                infoAdapter = new LabelInfoAdapter(this, list);
                lv_members.setAdapter(infoAdapter);
            } else {
                infoAdapter.setDatas(list);
                infoAdapter.notifyDataSetChanged();
            }
            // Cleared first so uidList mirrors the new list exactly, e.g. three members give
            // exactly three uids.
            uidList.clear();
            for (int i = 0; i < labelInfo.getUserList().size(); i++) {
                uidList.add(labelInfo.getUserList().get(i).getFriendUid());
            }
        }
    }

    @Override
    public void onGetLabelInfoFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    @Override
    public void onDeleteMemberSuccess(List<LabelMember> list) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast("删除成功", false);
        if (list != null) {
            // The count is taken from the returned list's size, e.g. a list of 4 shows "(4)".
            tv_count.setText("标签成员 (" + list.size() + ")");
            this.list = list;
            infoAdapter.setDatas(list);
            infoAdapter.notifyDataSetChanged();
            uidList.clear();
            for (int i = 0; i < list.size(); i++) {
                uidList.add(list.get(i).getFriendUid());
            }
        }
    }

    @Override
    public void onDeleteMemberFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }


    @Override
    public void onAddLabelSuccess(String msg) {
        showToast(msg);
        // Tells label lists for this realOrNick value to reload before the screen closes.
        EventBus.getDefault().post(new RefreshLabelsEvent(realOrNick));
        finish();
    }

    @Override
    public void onAddLabelFailed(String msg) {
        showToast(msg);

    }
}
