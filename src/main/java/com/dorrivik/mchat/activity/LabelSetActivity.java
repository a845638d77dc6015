/*
 * Lets the user choose labels for one contact. On opening, the presenter loads the label list for
 * the contact's friendType and uid, and an adapter shows it. The confirm button collects the objId
 * of each selected label and sends them with labelSet; success closes the screen. The add button
 * opens LabelAddActivity. One lazily created loading dialog is shown before each request and
 * dismissed by every callback.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.LabelSetAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.LabelFlag;
import com.dorrivik.mchat.presenter.LabelSetPresenter;
import com.dorrivik.mchat.view.ILabelSetView;
import com.dorrivik.mchat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class LabelSetActivity extends BaseMVPActivity<ILabelSetView, LabelSetPresenter> implements View.OnClickListener, ILabelSetView {
    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_label_set;
    }

    @Override
    protected void retryForData() {

    }

    /**
     * Intent extra keys that startActivity writes and initWidgets reads back.
     */
    private static final String UID = "uid";
    private static final String FRIENDTYPE = "friendType";
    private ListView lv_label;
    private TextView tv_add;

    /**
     * Null if the extra is missing, since getStringExtra returns null for absent keys.
     */
    private String uid;
    private int friendType;
    private LabelSetAdapter labelSetAdapter;
    private LoadingDialog loadingDialog;
    private List<LabelFlag> list;

    /**
     * Reused across confirm taps and cleared each time, so ids from an earlier tap never carry
     * over.
     */
    private List<Integer> idList;

    public static void startActivity(Context context, String uid, int friendType) {
        Intent intent = new Intent(context, LabelSetActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(FRIENDTYPE, friendType);
        context.startActivity(intent);
    }

    @Override
    public LabelSetPresenter createPresenter() {
        return new LabelSetPresenter(this);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        uid = getIntent().getStringExtra(UID);
        friendType = getIntent().getIntExtra(FRIENDTYPE, 0);
        lv_label = (ListView) findViewById(R.id.lv_label);
        initEvent();
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        // Results arrive in onLabelListSuccess or onLabelListFailed, both of which dismiss the
        // dialog.
        mPresenter.getLabelList(this,friendType,uid);
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // Passes 0 when friendType is 1102 and 1 for any other value.
                LabelAddActivity.startActivity(this, friendType == 1102?0:1);
                break;
            case R.id.tv_sure:
                if(idList==null){
                    idList = new ArrayList<>();
                }else{
                    idList.clear();
                }
                // The null check sits in the loop condition, so a tap before the list loads gives
                // an empty idList and the toast.
                for(int i=0;list != null && i<list.size();i++){
                    // Selection is read from the same LabelFlag objects that were handed to the
                    // adapter.
                    if(list.get(i).isSelFlag()){
                        idList.add(list.get(i).getObjId());
                    }
                }
                // At least one selected label is needed before a request is sent.
                if(idList.size() > 0){
                    if(loadingDialog == null){
                        loadingDialog = new LoadingDialog(this);
                    }
                    loadingDialog.show();
                    mPresenter.labelSet(this,uid,idList);
                }else{
                    showToast("请选择要增加的标签成员", false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLabelListSuccess(List<LabelFlag> list) {
        this.list = list;
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // The adapter is created once and bound to the first loaded list.
        if(labelSetAdapter == null){
            labelSetAdapter = new LabelSetAdapter(this,list);
            lv_label.setAdapter(labelSetAdapter);
        }
    }

    @Override
    public void onLabelListFailed(String msg) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    @Override
    public void onLabelSetSuccess(String msg) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        showToast(msg, false);
        // Closes only after the server confirms; on failure the screen stays open for another try.
        finish();
    }

    @Override
    public void onLabelSetFailed(String msg) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }
}
