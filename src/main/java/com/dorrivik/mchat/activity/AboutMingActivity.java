/*
 * Shows the about screen. It fills the title and version labels, asks its presenter for help
 * entries, and routes each row tap to one of three things: a web page in WebViewActivity, an
 * update check, or closing the screen. Tapping the version row first checks the two storage
 * permissions. If both are granted it calls UpdateUtil.checkAppUpdate at once; otherwise it
 * requests the missing ones and retries the update check from onRequestPermissionsResult.
 * mPermissionList is shared by those two steps and is refilled by each. Version results arriving
 * through onGetVersionCodeSuccess go through compareVersions to pick which VersionDialog to show.
 */
package com.dorrivik.mchat.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;
import com.dorrivik.mchat.bean.httpbean.VersionBean;
import com.dorrivik.mchat.presenter.AllHelpPresenter;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UpdateUtil;
import com.dorrivik.mchat.view.IAllHelpView;
import com.dorrivik.mchat.widget.dialog.VersionDialog;

import java.util.ArrayList;
import java.util.List;

public class AboutMingActivity extends BaseMVPActivity<IAllHelpView, AllHelpPresenter> implements IAllHelpView, View.OnClickListener {
    private TextView icTitle;
    private ImageView icNextImage;
    private TextView icNextText;
    private TextView about_privacy;
    private ProgressDialog progressDialog;
    private static final String TAG = "AboutMingActivity";
    private TextView version_code;
    private TextView version_text;

    /**
     * Scratch list of the storage permissions found not granted; it reflects only the most recent
     * check, because each check clears it before refilling.
     */
    List<String> mPermissionList = new ArrayList<>();
    // 版本更新前需要检查的存储权限
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult re-checks and starts
     * the update only when the returned code equals this value.
     */
    private int PERMISSION_STATE = 1;

    /**
     * Static launcher that starts this screen from the given Context with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutMingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // Switches the status layout straight to content rather than waiting for the help request
        // started below.
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.about_version).setOnClickListener(this);
        findViewById(R.id.about_agreement).setOnClickListener(this);
        findViewById(R.id.about_option).setOnClickListener(this);
        findViewById(R.id.about_we).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        about_privacy = (TextView) findViewById(R.id.about_privacy);
        version_code = (TextView) findViewById(R.id.version_code);
        version_text = (TextView) findViewById(R.id.version_text);
        // initView has to run after the findViewById lookups above, because it writes into
        // icTitle, about_privacy and the next-item views.
        initView();
        setContent();
        // The same version name fills both labels; only the first one is prefixed with the app's
        // display name.
        String versionCode = AppUtils.getAppVersionName(this);
        version_code.setText("铭片  " + versionCode);
        version_text.setText(versionCode);
    }

    private void setContent() {
        // Asks for the help entries; the outcome comes back through onAllHelpSuccess or
        // onAllHelpFailed.
        mPresenter.getAllHelp(this, 1002);
    }

    private void initView() {
        icTitle.setText(getString(R.string.about_ming));
        Tools.setColorTextGray(about_privacy);
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        about_privacy.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在检查，请稍后...");
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public AllHelpPresenter createPresenter() {
        return new AllHelpPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_about_ming;
    }

    @Override
    public void onClick(View v) {
        // Each web row opens WebViewActivity with a fixed page address and a title. The version
        // row runs the permission check instead of opening a page.
        switch (v.getId()) {
            case R.id.about_agreement://服务协议
                String url3 = "https://www.appsite.example/app_html/fwxy.html";
                WebViewActivity.startActivity(this, url3, "铭片软件许可及服务协议");
                break;
            case R.id.about_option://功能介绍
                String url1 = "https://www.appsite.example/app_html/gongneng.html";
                WebViewActivity.startActivity(this, url1, "功能介绍");
                break;
            case R.id.about_privacy://隐私政策
                String url4 = "https://www.appsite.example/app_html/yszc.html";
                WebViewActivity.startActivity(this, url4, "隐私政策");
                break;
            case R.id.about_version:
                showPermission();//版本更新
                break;
            case R.id.about_we://关于我们
                String url2 = "https://www.appsite.example/app_html/aboutus.html";
                WebViewActivity.startActivity(this, url2, "关于我们");
                break;
            case R.id.ic_back:
                finish();
                break;
        }
    }

    @Override
    public void onAllHelpSuccess(List<AllHelpBean> allHelpBeanList) {

    }

    @Override
    public void onAllHelpFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onGetVersionCodeSuccess(VersionBean versionBean) {
        // versionCode is the server's dotted version string and buildCode is the installed version
        // name; both go into compareVersions.
        String versionCode = versionBean.getVersion();
        String buildCode = AppUtils.getAppVersionName(this);
        // Versions are compared part by part as whole numbers, so "1.10" is newer than "1.9" and
        // "2.0" is newer than "1.12". parseInt throws NumberFormatException if a part is not a
        // plain number.
        // The last dialog argument is 1 only when the server version is strictly higher. Equal or
        // lower versions get 0.
        if (compareVersions(versionCode, buildCode) > 0) {
            VersionDialog dialog = new VersionDialog(this, 3, 0, 1);
            dialog.show();
        } else {
            VersionDialog dialog = new VersionDialog(this, 3, 0, 0);
            dialog.show();
        }

        Log.e(TAG, "onGetVersionCodeSuccess: " + versionCode);
        // This logs the local version name.
        Log.e(TAG, "onGetVersionCodeSuccess: " + buildCode);

    }

    @Override
    public void onGetVersionCodeFailed(String msg) {
    }

    /**
     * Returns -1, 0 or 1. Parts missing from the shorter string count as 0, so "1.2" equals
     * "1.2.0". For "2.1" against "2.1.3", indexes 0 and 1 tie, and index 2 compares 0 with 3, so
     * the result is -1.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Each part is trimmed before parsing, so spaces around the dots do not affect the
            // result.
            int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (va != vb) {
                // Returns at the first part that differs, so later parts are never read. For
                // example, "3.0" against "2.99" returns 1 at index 0.
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 申请存储权限
     **/
    public void showPermission() {
        // 判断哪些权限未授予
        mPermissionList.clear();
        // Collects only the permissions not yet granted. The list was cleared just before, so
        // entries from an earlier tap do not linger.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        /**
         * 判断是否已经赋予权限
         */
        if (mPermissionList.isEmpty()) {
            //权限已全部授予，检查更新
            UpdateUtil.checkAppUpdate(this, true);
        } else {
            //请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // Asks only for the missing permissions; the answer arrives in
            // onRequestPermissionsResult carrying PERMISSION_STATE as its request code.
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_STATE);
        }
    }

    /**
     * 响应授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_STATE) {
            mPermissionList.clear();//清空没有通过的权限
            //逐个判断你申请的权限是否通过了，没有通过的话保存起来
            for (int i = 0; i < permissions.length; i++) {
                // Reads the live permission state instead of grantResults. The update check starts
                // only when every requested permission is now granted.
                if (ContextCompat.checkSelfPermission(this, permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {
                //权限已全部授予，检查更新
                UpdateUtil.checkAppUpdate(this, true);
            } else {
                // If any permission is still denied, no update check runs and the user only sees
                // this toast.
                Toast.makeText(this, "请开启权限，拒绝将影响版本更新等功能", Toast.LENGTH_SHORT).show();
            }

        } else {
            // A result with any other request code gets only a generic prompt to enable
            // permissions.
            Toast.makeText(this, "请开启权限", Toast.LENGTH_SHORT).show();
        }
    }


}
