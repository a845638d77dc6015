/*
 * Shows an incoming friend request: the sender's message, a card of front and back images, and an
 * accept button whose text, style and enabled state depend on the request status passed in.
 * startActivity packs every value into intent extras, and initWidgets reads them back, sets up the
 * button and card, and wires the clicks. Accepting goes through
 * NewFriendInfoPresenter.operateFriend, which reports back through onOperateFriendSuccess or
 * onOperateFriendFailed. On success a HomeFriendInfoEvent is posted on the default EventBus and
 * the screen closes.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.event.HomeFriendInfoEvent;
import com.dorrivik.mchat.fragment.VPCardFragment;
import com.dorrivik.mchat.presenter.NewFriendInfoPresenter;
import com.dorrivik.mchat.view.INewFriendInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现好友详情
 */

public class NewFriendInfoActivity extends BaseMVPActivity<INewFriendInfoView, NewFriendInfoPresenter> implements View.OnClickListener, INewFriendInfoView {

    /**
     * Intent extra keys shared by startActivity, which writes them, and initWidgets, which reads
     * them, so a key changed in one place must be changed in the other.
     */
    private static final String UID = "uid";
    private static final String MESSAGE = "message";
    private static final String REQUEST_STATUS = "requestStatus";
    private static final String IMAGE_FRONT = "imageFront";
    private static final String IMAGE_BACK = "imageBack";
    private static final String OBJID = "objId";
    private String uid;
    private String msg;
    private String imageFront;
    private TextView bt_accept;
    private String imageBack;
    private FrameLayout fl_vp;
    private FragmentManager mFragmentManager;
    private String objId;
    /**
     * One-element list holding objId for operateFriend, built on the first accept tap and reused
     * on later taps.
     */
    private List<String> singleIDList;

    /**
     * requestStatus is stored as an int extra and the rest as strings; any string may be null, and
     * a null or empty image hides the card container.
     */
    public static void startActivity(Context context, String uid, String objId, String message, int requestStatus, String imageFront, String imageBack) {
        Intent intent = new Intent(context, NewFriendInfoActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(OBJID, objId);
        intent.putExtra(MESSAGE, message);
        intent.putExtra(REQUEST_STATUS, requestStatus);
        intent.putExtra(IMAGE_FRONT, imageFront);
        intent.putExtra(IMAGE_BACK, imageBack);
        context.startActivity(intent);
    }

    @Override
    public NewFriendInfoPresenter createPresenter() {
        return new NewFriendInfoPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_new_friend_info;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        uid = getIntent().getStringExtra(UID);
        msg = getIntent().getStringExtra(MESSAGE);
        imageFront = getIntent().getStringExtra(IMAGE_FRONT);
        imageBack = getIntent().getStringExtra(IMAGE_BACK);
        objId = getIntent().getStringExtra(OBJID);
        // A missing status extra reads as 0, which matches none of the checked codes, so the
        // button keeps its layout text and is disabled.
        int requestStatus = getIntent().getIntExtra(REQUEST_STATUS, 0);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("好友申请");
        fl_vp = (FrameLayout) findViewById(R.id.fl_vp);
        TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_msg.setText("留言：" + msg);
        bt_accept = (TextView) findViewById(R.id.bt_accept);
        // Only status 1101 leaves the button enabled for accepting; 1102 and 1201 also restyle it,
        // and every other value just disables it.
        if (requestStatus == 1101) {
            bt_accept.setText("接受铭片");
            bt_accept.setEnabled(true);
        } else {
            if (requestStatus == 1102) {// 已同意
                bt_accept.setBackgroundResource(R.drawable.bg_rectangle_white);
                bt_accept.setTextColor(getResources().getColor(R.color.colorPrimary));
                bt_accept.setText("已接受铭片");
            } else if (requestStatus == 1201) {
                bt_accept.setText("已拒绝");
                bt_accept.setBackgroundResource(R.drawable.bg_rectangle_gray);
            }
            bt_accept.setEnabled(false);
        }
        // Card setup must come after the extras are read, since initVP uses imageFront, imageBack
        // and uid.
        initVP();

        initEvent();

        findViewById(R.id.iv_info).setOnClickListener(this);
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        bt_accept.setOnClickListener(this);
    }

    private void initVP() {
        // 铭片
        if (TextUtils.isEmpty(imageFront) || TextUtils.isEmpty(imageBack)) {
            fl_vp.setVisibility(View.GONE);
        } else {
            fl_vp.setVisibility(View.VISIBLE);
            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }
            // The fragment always gets status 1102 and empty strings, whatever requestStatus this
            // screen received. A fragment is added only when the container holds none, so one
            // restored after recreation is kept.
            if (mFragmentManager.findFragmentById(R.id.fl_vp) == null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.add(R.id.fl_vp, VPCardFragment.newInstance(imageFront, imageBack, "", "", 1102, uid));
                transaction.commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_accept:
                // objId is fixed for this screen, so the list is built once; a tap after a failed
                // request sends the same list again.
                if (singleIDList == null) {
                    singleIDList = new ArrayList<>();
                    singleIDList.add(objId);
                }

                // 1102 is the same code that the status check in initWidgets treats as accepted.
                mPresenter.operateFriend(this, singleIDList, 1102);
                break;
            case R.id.iv_info:// 个人资料
                // Opens the sender's profile by uid, whatever the request status.
                PersonalPanelActivity.startActivity(this, uid);
                break;
        }
    }

    @Override
    public void onOperateFriendSuccess(String msg) {
        showToast(msg, false);
        bt_accept.setText("已添加");
        bt_accept.setEnabled(false);
        bt_accept.setBackgroundResource(R.drawable.bg_rectangle_gray);

        // 通知Home界面
        EventBus.getDefault().post(new HomeFriendInfoEvent());
        // Closing right after posting the event returns to the previous screen, so the button
        // changes above last only until then.
        finish();
    }

    @Override
    public void onOperateFriendFailed(String msg) {
        // The button stays enabled, so the accept tap can be repeated after a failure.
        showToast(msg, false);
    }
}
