/*
 * Settings screen that routes clicks to the account, help, feedback and about screens, and handles
 * logout and account deletion. Logout opens the login screen, clears stored user info, finishes
 * this screen and clears the JPush alias and tags. Deletion asks for confirmation in a dialog and
 * calls delUser. On success it also blanks the saved phone and password and calls
 * finishAllActivity before opening login. No presenter is used; createPresenter returns null.
 */
package com.dorrivik.mchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.utils.UserUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import retrofit2.Call;

public class SettingActivity extends BaseMVPActivity implements View.OnClickListener {
    private TextView icNextText;
    private ImageView icNextImage;
    private TextView icTitle;

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        findViewById(R.id.setting_accout).setOnClickListener(this);
        findViewById(R.id.setting_help).setOnClickListener(this);
        findViewById(R.id.setting_feedback).setOnClickListener(this);
        findViewById(R.id.setting_ming).setOnClickListener(this);
        findViewById(R.id.setting_exit).setOnClickListener(this);
        findViewById(R.id.tv_del_user).setOnClickListener(this);
        initView();
    }

    private void initView() {
        icTitle.setText(getString(R.string.set_up_the));
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.setting_accout:
                startActivity(new Intent(SettingActivity.this, AccountActivity.class));
                break;
            case R.id.setting_help:
                // The same screen serves help and feedback; the "setting" extra is 0 for help and
                // 1 for feedback.
                startActivity(new Intent(SettingActivity.this, HelpOpinionAboutActivity.class)
                        .putExtra("setting", 0));
                break;
            case R.id.setting_feedback:
                startActivity(new Intent(SettingActivity.this, HelpOpinionAboutActivity.class)
                        .putExtra("setting", 1));
                break;
            case R.id.setting_ming:
                AboutMingActivity.startActivity(this);
                break;
            case R.id.setting_exit:
                LoginRegistActivity.startActivity(this,true);
                UserUtils.clearUserNormalInfo(this);
                finish();
                // finish() only schedules closing, so the activity context is still usable here to
                // clear the push alias.
                cancleTagAndAlias();
                break;
            case R.id.tv_del_user:
                AlertDialogUtils dialogUtils = new AlertDialogUtils(SettingActivity.this, "确定注销账号？") {
                    @Override
                    protected void onCommitClick() {
                        AjaxParams ajaxParams = new AjaxParams(SettingActivity.this);
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(SettingActivity.this).delUser(urlParams);
                        new BaseCallback<>(call).handleResponse(SettingActivity.this, new BaseCallback.ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object o, String info) {
                                UserUtils.clearUserNormalInfo(SettingActivity.this);
                                // Blank strings overwrite the saved phone and password, unlike
                                // plain logout, which leaves them.
                                UserUtils.savePhoneAndPassword(SettingActivity.this,"","");
                                cancleTagAndAlias();
                                // Every activity known to AppLifeManager is asked to finish before
                                // the login screen is opened.
                                AppLifeManager.getAppManager().finishAllActivity();
                                LoginRegistActivity.startActivity(SettingActivity.this,true);
                            }

                            @Override
                            public void onFailure(String info) {

                            }
                        });
                    }
                };
                dialogUtils.showDialog();

                break;
        }
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    /**
     * Only logs the outcome. Code 0 is logged as success, 6002 as a timeout, and any other code
     * with its value.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success极光推送别名取消成功";
                    Log.e("TAG", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
                    Log.e("TAG", logs);
                    break;
                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    Log.e("TAG", logs);
            }

        }

    };

    //取消别名
    private void cancleTagAndAlias() {
        Set<String> tags = new HashSet<>();
        // An empty alias and an empty tag set are sent to JPush to remove both bindings for this
        // device.
        JPushInterface.setAliasAndTags(SettingActivity.this, "", tags, mAliasCallback);
    }
}
