/*
 * Lists the members passed in the userList extra, one row per member with avatar, name and phone,
 * and lets the user send a friendship request with an optional note to any of them. The row button
 * opens a dialog with a text field. Confirming it posts a dealFriendShip request for that member's
 * uid while a progress dialog is shown. The progress dialog is dismissed on both success and
 * failure, each with a toast.
 */
package com.dorrivik.mchat.ui_.mine.areaagent;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.dorrivik.mchat.been_.AgentLevDetail;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import de.hdodenhof.circleimageview.CircleImageView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class AgentMemberActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_member;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("区县成员");
        // This is an unchecked cast of the list that AgentDetailActivity put in as a Serializable
        // extra. The adapter is built from it at construction, which is why initData fetches
        // nothing.
        List<AgentLevDetail.UserListEntity> userList = (List<AgentLevDetail.UserListEntity>) getIntent().getSerializableExtra("userList");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerAdapter<AgentLevDetail.UserListEntity> adapter = new RecyclerAdapter<AgentLevDetail.UserListEntity>(context, R.layout.item_my_member, userList) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final AgentLevDetail.UserListEntity item) {
                CircleImageView iv_icon = helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getImg()).into(iv_icon);
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_phone, item.getPhone());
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

    private void showConnectDialog(final String uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入留言");
        // The EditText is the dialog's only content and is read only when the positive button is
        // pressed.
        final EditText editText = new EditText(context);
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is trimmed first, so a note of only spaces counts as empty and the
                // message field is left out of the request altogether.
                String message = editText.getText().toString().trim();
                // The progress dialog is shown before the request and dismissed in both callbacks,
                // so it stays up until the call returns either way.
                showProgressDialog();
                AjaxParams ajaxParams = new AjaxParams();
                ajaxParams.put("friendUid", uid);
                ajaxParams.put("requestType", "1102");
                if (!TextUtils.isEmpty(message)) {
                    ajaxParams.put("message", message);
                }
                ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).dealFriendShip(urlParams);
                // This BaseCallback comes from com.dorrivik.mchat.http, and its listener's onSuccess
                // takes a single argument.
                new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        showToast("已发送申请");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The failure text that BaseCallback delivers is shown as the toast.
                        showToast(msg);
                        dismissProgressDialog();
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; nothing is sent.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppLifeManager.getAppManager().finishActivity();
    }
}
