/*
 * Shows a single user's card and lets the viewer send their own card to that user along with a
 * message. The uid and the two image URLs come from Intent extras set by startActivity. A
 * VPCardFragment shows the images only when both URLs are non-empty. The send button opens a
 * message dialog whose confirm button calls presenter.singleSendCard, and the presenter's success
 * callback closes the screen.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.fragment.VPCardFragment;
import com.dorrivik.mchat.presenter.SingleSendCardPresenter;
import com.dorrivik.mchat.view.IBatchSendCardView;
import com.dorrivik.mchat.widget.LoadingDialog;

public class CardCloudInfoActivity extends BaseMVPActivity<IBatchSendCardView, SingleSendCardPresenter> implements View.OnClickListener, IBatchSendCardView {

    private FrameLayout mine_vp;
    /**
     * These keys are shared by startActivity, which writes the extras, and initWidgets, which
     * reads them back.
     */
    private static final String USERUID = "userUid";
    private static final String IMAGEFRONT = "imageFront";
    private static final String IMAGEBACK = "imageBack";
    private String userUid;
    private String imageFront, imageBack;
    private LoadingDialog loadingDialog;

    public static void startActivity(Context context, String userUid,
                                     String imageFront, String imageBack) {
        Intent intent = new Intent(context, CardCloudInfoActivity.class);
        intent.putExtra(USERUID, userUid);
        intent.putExtra(IMAGEFRONT, imageFront);
        intent.putExtra(IMAGEBACK, imageBack);
        context.startActivity(intent);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_card_cloud_info;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public SingleSendCardPresenter createPresenter() {
        return new SingleSendCardPresenter(this);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();

        userUid = getIntent().getStringExtra(USERUID);
        imageFront = getIntent().getStringExtra(IMAGEFRONT);
        imageBack = getIntent().getStringExtra(IMAGEBACK);
        mine_vp = (FrameLayout) findViewById(R.id.mine_vp);
        ((TextView) findViewById(R.id.tv_title)).setText("铭片云");
        initContent();
        initEvent();
    }

    private void initContent() {
        // Both image URLs must be non-empty; if either is missing the card container is hidden and
        // no fragment is added.
        if (!TextUtils.isEmpty(imageFront) && !TextUtils.isEmpty(imageBack)) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            // A fragment restored after recreation is kept instead of adding a second one.
            if (mFragmentManager.findFragmentById(R.id.mine_vp) == null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                // The two middle arguments are passed as empty strings, followed by the fixed code
                // 1101 and the viewed user's uid.
                transaction.add(R.id.mine_vp, VPCardFragment.newInstance(imageFront, imageBack, "", "", 1101, userUid));
                transaction.commit();
            }
        } else {
            mine_vp.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_send:
                // The send button passes type 2, which selects request code "1101" in the dialog.
                showMessageDialog(2);
                break;
        }
    }

    private void showMessageDialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入留言");
        final EditText editText = new EditText(this);
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The message is trimmed but not checked, so an empty message is sent as it is.
                String message = editText.getText().toString().trim();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(CardCloudInfoActivity.this);
                }
                loadingDialog.show();
                if (type == 1) {
                    mPresenter.singleSendCard(CardCloudInfoActivity.this, userUid, "1102", message);
                } else if (type == 2) {
                    mPresenter.singleSendCard(CardCloudInfoActivity.this, userUid, "1101", message);
                }
            }
        });
        // The cancel button adds no action of its own and only closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();

    }

    @Override
    public void onSendCardSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
        // The screen closes only on success; a failure dismisses the loading dialog, shows the
        // message and keeps the screen open.
        finish();
    }

    @Override
    public void onSendCardFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }
}
