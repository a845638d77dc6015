/*
 * Shows the logged-in user's QR code screen and lets a user with no referrer bind one by invite
 * code. The launch type picks the real-name or nickname avatar and name. The QR image is loaded
 * from a cached file for the user's uid, or generated from the uid and saved there.
 * isHaveInviteMsg then asks the server for referrer status. The response sets both the invite text
 * and the shared haveRefer field. onClick reads haveRefer to decide whether tapping that text
 * opens the binding dialog. A successful bind calls isHaveInviteMsg again, so the text and
 * haveRefer refresh.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.been_.HaveInvite;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Function: 个人二维码
 */
public class MyCodeActivity extends BaseMVPActivity implements View.OnClickListener {

    /**
     * Set to this activity in initWidgets; the dialog, its inflater and the bind request all use
     * it.
     */
    private Context context;
    private TextView tvInviteMsg;
    /**
     * Stays 0 until the status query succeeds, and onClick treats 0 like 2, so a tap before the
     * response arrives still opens the dialog.
     */
    private int haveRefer;//是否有推荐人  2没有 1有
    /**
     * Extra key written by startActivity and read back in initWidgets; both sides must use the
     * same constant.
     */
    private static final String USER_TYPE = "user_type";
    /**
     * Built lazily on the first showAlertDialog call and kept for later calls; the cancel and bind
     * callbacks dismiss it.
     */
    AlertDialog alertDialog;

    /**
     * If a caller launches the activity without this helper, the missing extra reads as 0 and the
     * nickname branch is used.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MyCodeActivity.class);
        intent.putExtra(USER_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public IBasePresenter createPresenter() {
        // No presenter; the two requests here are sent directly through RetrofitFactory and
        // BaseCallback.
        return null;
    }


    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_my_code;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // All data on this screen comes from local user storage, so the content is shown at once
        // and the network result only updates the invite text later.
        statusLayoutManager.showContent();
        context = this;
        int type = getIntent().getIntExtra(USER_TYPE, 0);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tvInviteMsg = (TextView) findViewById(R.id.tv_invite_msg);
        tv_title.setText("我的二维码");
        CircleImageView iv_user = (CircleImageView) findViewById(R.id.iv_user);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        ImageView iv_code = (ImageView) findViewById(R.id.iv_code);

        // Only type 1102 selects the real-name avatar and name; any other value, including the
        // default 0, uses the nickname pair. An empty name shows as "-".
        if (type == 1102) {
            Glide.with(this).load(UserUtils.getrealNameHeadImg(this)).into(iv_user);
            String realName = UserUtils.getrealName(this);
            realName = Tools.isEmpty(realName) ? "-" : realName;
            tv_name.setText(realName);
        } else {
            Glide.with(this).load(UserUtils.getnickNameHeadImg(this)).into(iv_user);
            String nickName = UserUtils.getnickName(this);
            nickName = Tools.isEmpty(nickName) ? "-" : nickName;
            tv_name.setText(nickName);
        }
        // Must run after tvInviteMsg is assigned above, because it registers the click listener on
        // that view.
        initEvent();
        // The uid is both the QR payload and the cache key: uid "123" encodes "123" and caches to
        // MY_CODE_IMG_PATH + "123.jpg", so a different account gets its own file.
        String code = UserUtils.getUid(this);
        String IMG_PATH = CaptureUtils.MY_CODE_IMG_PATH + code + ".jpg";
        if (new File(IMG_PATH).exists()) {
            Glide.with(this).load(IMG_PATH).into(iv_code);
        } else {
            // Generated at 400x400 with no logo bitmap, then written to the cache so the next
            // launch takes the file branch.
            Bitmap bitmap = CodeUtils.createImage(code, 400, 400, null);
            iv_code.setImageBitmap(bitmap);
            //保存二维码
            CaptureUtils.saveCodeBitmap(bitmap, code + ".jpg");
        }
        isHaveInviteMsg();
    }

    /**
     * Sends the request with only the base parameters AjaxParams builds from the context. The
     * result arrives asynchronously through BaseCallback.
     */
    private void isHaveInviteMsg() {
        AjaxParams ajaxParams = new AjaxParams(this);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<HaveInvite>> call = RetrofitFactory.getInstance(this).getHaveInvite(urlParams);
        BaseCallback<HttpBaseBean<HaveInvite>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(this, new BaseCallback.ResponseListener<HaveInvite>() {
            @Override
            public void onSuccess(HaveInvite haveInvite, String info) {
                // A null payload, or a haveRefer other than 1 or 2, leaves the text as the layout
                // set it.
                if (haveInvite != null) {
                    haveRefer = haveInvite.getHaveRefer();
                    if (haveRefer == 2) {
                        tvInviteMsg.setText("绑定上级推荐人");
                    } else if (haveRefer == 1) {
                        // The bound state shows the referrer's name and invite code taken from the
                        // same response.
                        tvInviteMsg.setText("已绑定上级推荐人(" + haveInvite.getReferName() + ")，推荐码" + haveInvite.getReferInviteCode());
                    }
                }
            }

            // A failed query leaves haveRefer at its previous value, so the click behaviour does
            // not change.
            @Override
            public void onFailure(String info) {

            }
        });
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvInviteMsg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite_msg:
                // Only a confirmed binding (1) blocks the dialog; 0 and 2 both open it.
                if (haveRefer != 1) {
                    showAlertDialog();
                }
                break;
        }
    }

    /**
     * Inflates the bind form and wires its cancel and confirm buttons. It then shows the stored
     * dialog.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_invite_layout, new LinearLayout(context), false);
        builder.setView(view);
        final EditText etInvite = (EditText) view.findViewById(R.id.et_invite);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        if (alertDialog == null) {
            alertDialog = builder.create();
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces is rejected by the empty check below.
                String inviteCode = etInvite.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    showToast("请输入上级推荐码或手机号");
                } else {
                    //绑定上级推荐人
                    AjaxParams ajaxParams = new AjaxParams(context);
                    ajaxParams.put("inviteCode", inviteCode);
                    Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                    Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).bindRefer(urlParams);
                    BaseCallback<HttpBaseBean<Object>> baseCallback = new BaseCallback<>(call);
                    baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Object>() {
                        @Override
                        public void onSuccess(Object o, String info) {
                            showToast("关联成功");
                            alertDialog.dismiss();
                            // Re-queries status so haveRefer can become 1 and the text switches to
                            // the bound form.
                            isHaveInviteMsg();
                        }

                        @Override
                        public void onFailure(String info) {
                            // On failure the dialog stays open with the typed code, and the
                            // server's message is shown.
                            showToast(info);
                        }
                    });

                }
            }
        });
        alertDialog.show();


    }
}
