/*
 * Shows the signed-in user's members in three level tabs, loading them from the server one page at
 * a time with pull-to-refresh and load-more, and lets the user send a friend request with an
 * optional message from any row. The shared fields page, level and adapter tie the tabs, the
 * refresh listeners and initData together: each new listing clears the adapter and resets page
 * before initData appends results. clubCode decides whether the title bar's right button opens the
 * club screen or the join-club screen. It is seeded from the intent and later replaced by
 * user-info reloads triggered through EventBus or by a successful join-club result.
 */
package com.dorrivik.mchat.ui_.mine.club;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.been_.Login;
import com.dorrivik.mchat.been_.MyMemberShipList;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.ui_.login.EnterClubActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 我的会员
 */
public class MyMemberShipActivity extends EcBaseActivity {
    /**
     * Set to this activity in initViews; the adapter, the dialog's EditText and every request
     * builder use it.
     */
    private Context context;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_num_one)
    TextView tvNumOne;
    @BindView(R.id.tv_num_two)
    TextView tvNumTwo;
    @BindView(R.id.tv_num_three)
    TextView tvNumThree;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerAdapter<MyMemberShipList.ListEntity> adapter;

    /**
     * One-based page number sent with each list request. It is reset to 1 for a refresh or a tab
     * switch, raised before each load-more, and lowered again when a request fails.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Tab currently shown (1, 2 or 3), sent as "level" with every list request and changed only by
     * the tab clicks in onViewClicked.
     */
    int level = 1;
    /**
     * Read from the "club" extra (default 0) and overwritten by reFreshClubData when user info
     * loads.
     */
    private int club;
    /**
     * Null or empty means the user has no club yet, which sends the right-button tap to
     * EnterClubActivity instead of ClubActivity.
     */
    private String clubCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_member_ship;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super so reFreshClubData stops receiving events once the activity is
        // gone; it pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        context = this;
        // Subscribes this instance so that any String posted on the default EventBus reaches
        // reFreshClubData.
        EventBus.getDefault().register(this);
        clubCode = getIntent().getStringExtra("clubCode");
        club = getIntent().getIntExtra("club", 0);

        tvTitle.setText("我的会员");
        tvRight.setText("俱乐部");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows the entry's avatar (loaded with Glide into a round image view), name and
        // phone, and an action button tied to that entry's uid.
        adapter = new RecyclerAdapter<MyMemberShipList.ListEntity>(context, R.layout.item_my_member) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, MyMemberShipList.ListEntity item) {
                CircleImageView iv_icon = (CircleImageView) helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getImg()).into(iv_icon);

                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_phone, item.getPhone());

                // The listener is set again on every bind, so a recycled row opens the dialog for
                // the item it currently shows.
                helper.setOnClickListener(R.id.tv_exhange, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showConnectDialog(item.getUid());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Asks for an optional note in a plain EditText dialog, then posts a friend request through
     * the com.dorrivik.mchat.http client with requestType "1102". A progress dialog covers the
     * call and is dismissed in both callbacks.
     */
    private void showConnectDialog(String uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建对话框构建器
        builder.setTitle("请输入留言");
        final EditText editText = new EditText(context);
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String message = editText.getText().toString().trim();
                showProgressDialog();
                AjaxParams ajaxParams = new AjaxParams();
                ajaxParams.put("friendUid", uid);
                ajaxParams.put("requestType", "1102");
                // A blank or whitespace-only note leaves out the "message" key entirely rather
                // than sending an empty string.
                if (!TextUtils.isEmpty(message)) {
                    ajaxParams.put("message", message);
                }
                ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).dealFriendShip(urlParams);
                new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        showToast("已发送申请");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                        dismissProgressDialog();
                    }
                });

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //更新信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshClubData(String onSuccess) {
        // Runs on the main thread for any String event and ignores the value passed. It reloads
        // user info and copies clubCode and club from it; a null result or a failure keeps the
        // previous values.
        com.dorrivik.mchat.http_.AjaxParams ajaxParams = new com.dorrivik.mchat.http_.AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<com.dorrivik.mchat.been_.HttpBaseBean<Login>> call = com.dorrivik.mchat.http_.RetrofitFactory.getInstance(context).getUserInfo(urlParams);
        new com.dorrivik.mchat.http_.BaseCallback<Login>(call).handleResponse(context, new com.dorrivik.mchat.http_.BaseCallback.ResponseListener<Login>() {
            @Override
            public void onSuccess(Login login, String info) {
                if (login != null) {
                    clubCode = login.getClubCode();
                    club = login.getClub();
                }
            }

            @Override
            public void onFailure(String info) {
            }
        });
    }

    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clearing before resetting page makes the reload rebuild the list from the first
                // page instead of appending duplicates.
                adapter.clear();
                page = 1;
                initData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request, so initData asks for the next page and appends
                // it to the rows already shown.
                page++;
                initData();
            }
        });

    }

    @Override
    protected void initData() {
        // Posts page, pageSize (20) and level. On success the returned entries are appended, never
        // replacing rows, which is why callers clear first. Both callbacks end the refresh or
        // load-more animation through ScrollDragUtils.
        com.dorrivik.mchat.http_.AjaxParams ajaxParams = new com.dorrivik.mchat.http_.AjaxParams(context);
        ajaxParams.put("page", page);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("level", level);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<com.dorrivik.mchat.been_.HttpBaseBean<MyMemberShipList>> call = com.dorrivik.mchat.http_.RetrofitFactory.getInstance(context).getMyMemberShipList(urlParams);
        new com.dorrivik.mchat.http_.BaseCallback<MyMemberShipList>(call).handleResponse(context, new com.dorrivik.mchat.http_.BaseCallback.ResponseListener<MyMemberShipList>() {
            @Override
            public void onSuccess(MyMemberShipList myMemberShipList, String info) {
                if (myMemberShipList != null) {
                    List<MyMemberShipList.ListEntity> list = myMemberShipList.getList();
                    adapter.addAll(list);
                }
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
                // Undoes the load-more increment so the next pull asks for the same page again.
                // For example, if page 3 fails, page goes back to 2 and the next load-more retries
                // 3. Page 1 is left alone.
                if (page > 1) {
                    page--;
                }
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }


    /**
     * Handles back, the club button and the three level tabs. Each tab enlarges and darkens its
     * own label (18, black_color12), sets the other two to 15 and gray_666, then reloads from page
     * 1 for its level.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_num_one, R.id.tv_num_two, R.id.tv_num_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right: {
                // With no club code, the join screen is opened for result with type and request
                // code 1102. Otherwise ClubActivity receives the current code.
                if (clubCode == null || TextUtils.isEmpty(clubCode)) {
                    Intent intent = new Intent(context, EnterClubActivity.class);
                    intent.putExtra("type", 1102);
                    startActivityForResult(intent, 1102);
                } else {
                    Intent intent = new Intent(context, ClubActivity.class);
                    intent.putExtra("clubCode", clubCode);
                    startActivity(intent);
                }
            }
            break;
            case R.id.tv_num_one:
                tvNumOne.setTextSize(18);
                tvNumOne.setTextColor(getResources().getColor(R.color.black_color12));
                tvNumTwo.setTextSize(15);
                tvNumTwo.setTextColor(getResources().getColor(R.color.gray_666));
                tvNumThree.setTextSize(15);
                tvNumThree.setTextColor(getResources().getColor(R.color.gray_666));
                level = 1;
                adapter.clear();
                page = 1;
                initData();
                break;
            case R.id.tv_num_two:
                tvNumOne.setTextSize(15);
                tvNumOne.setTextColor(getResources().getColor(R.color.gray_666));
                tvNumTwo.setTextSize(18);
                tvNumTwo.setTextColor(getResources().getColor(R.color.black_color12));
                tvNumThree.setTextSize(15);
                tvNumThree.setTextColor(getResources().getColor(R.color.gray_666));
                level = 2;
                adapter.clear();
                page = 1;
                initData();
                break;
            case R.id.tv_num_three:
                tvNumOne.setTextSize(15);
                tvNumOne.setTextColor(getResources().getColor(R.color.gray_666));
                tvNumTwo.setTextSize(15);
                tvNumTwo.setTextColor(getResources().getColor(R.color.gray_666));
                tvNumThree.setTextSize(18);
                tvNumThree.setTextColor(getResources().getColor(R.color.black_color12));
                level = 3;
                adapter.clear();
                page = 1;
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1102 is handled; the returned "code" extra becomes
        // clubCode, so the next right-button tap goes to ClubActivity if it is non-empty.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1102:
                    clubCode = data.getStringExtra("code");
                    break;
            }
        }
    }
}
