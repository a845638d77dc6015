/*
 * Hosts a shop web page in a WebView and exposes this activity to its JavaScript as jsObj, so the
 * page can ask the app to scan a code, open navigation to a location, open recharge, place a call,
 * close, or pick photos. initViews loads the URL from the webUrl extra. Each time loading reaches
 * 100 percent, it pushes a user info string into the page's sendAppInfo function; the string is
 * built from UserUtils values with SPUtils fallbacks. Scanner and photo picker results arrive in
 * onActivityResult and return to the page through sendScanResult and sendPhoto. On API 23 and
 * later, calls go through a CALL_PHONE permission round trip that keeps the number in the mobile
 * field in between.
 */
package com.dorrivik.mchat.ui_.webshop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.ui_.mine.recharge.RechargeActivity;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.DisplayUtil;
import com.dorrivik.mchat.util_.MobileUtil;
import com.dorrivik.mchat.util_.NavigationBarUtil;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class WebLeGoShopActivity extends EcBaseActivity {

    /**
     * Page address taken from the launching intent's webUrl extra; it is null if the extra is
     * absent.
     */
    private String webUrl;

    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Paths from the most recent photo picker result. selectPhoto subtracts its size from the
     * page's maxCount, so it starts empty and the first picker allows the full count.
     */
    private ArrayList<String> images;

    private Context context;

    /**
     * Request code for the photo picker; onActivityResult matches it to turn the selected files
     * into Base64 for the page.
     */
    private static final int REQUEST_CODE = 1101;
    /**
     * Request code for the runtime permission request made in getPermission and checked in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 1102;
    /**
     * Request code for the scanner activity, whose result is forwarded to the page's
     * sendScanResult.
     */
    private static final int REQUEST_SCAN = 1103;
    /**
     * Permissions needed before dialing; getPermission requests the first one not yet granted, one
     * per round trip.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CALL_PHONE,
    };

    /**
     * Number from the latest callPhone call. It is kept here because the permission result
     * callback receives no number and must retry with it.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_le_go_shop;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        webUrl = getIntent().getStringExtra("webUrl");
        images = new ArrayList<>();
        // JavaScript must be on both for the jsObj bridge and for the javascript: URLs used to
        // call sendAppInfo, sendScanResult and sendPhoto.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);//设置webview可以访问文件系统：false为不可以
        webSettings.setJavaScriptEnabled(true);//启用js脚本
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);//启用js脚本
        webSettings.setAllowFileAccess(true);//设置webview可以访问文件系统：false为不可以
        webSettings.setBuiltInZoomControls(true);//启用镶嵌在webview中显示缩放view
        webSettings.setBlockNetworkImage(false);//不阻止网络图片
        webSettings.setBlockNetworkLoads(false);//不阻止网络

        webSettings.setDomStorageEnabled(true);//启用Dom storage API

        // WebView.setWebContentsDebuggingEnabled exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {//设置WebView 远程调试
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Each user field prefers UserUtils and falls back to a stored preference key. uid and
        // token fall back only when null, while the name and the icon also fall back when empty.
        String uid = UserUtils.getUid(context);
        if (uid == null) {
            uid = SPUtils.getString(context, "uid");
        }

        String token = UserUtils.getUserToken(context);
        if (token == null) {
            token = SPUtils.getString(context, "token");
        }

        String userName = UserUtils.getrealName(context);
        if (TextUtils.isEmpty(userName)) {
            userName = SPUtils.getString(context, "real_name");
        }

        String userIcon = UserUtils.getrealNameHeadImg(context);
        if (TextUtils.isEmpty(userIcon)) {
            userIcon = SPUtils.getString(context, "user_Icon");
        }
        // The title bar height, passed through DisplayUtil.px2dip, becomes the first WebBaseInfo
        // value as a string; the second value is fixed at "0".
        int titleHight = DisplayUtil.px2dip(context, NavigationBarUtil.getTitleHight(context));
        WebBaseInfo info = new WebBaseInfo(titleHight + "", "0", uid, token, userName, userIcon);
        // Wrapping in single quotes makes the info text a single string literal argument when the
        // javascript: URL is evaluated.
        final String baseInfo = "'" + info.toString() + "'";
        // Registering this activity as jsObj exposes every @JavascriptInterface method below to
        // the loaded page.
        mWebView.addJavascriptInterface(this, "jsObj");
        mWebView.loadUrl(webUrl);
        // onProgressChanged runs for every page this WebView loads, so each page that reaches 100
        // percent receives sendAppInfo, and that page must define the function.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mWebView.loadUrl("javascript:sendAppInfo(" + baseInfo + ")");
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Requests storage and camera access together. RxPermissions emits true only when all three
     * are granted, and only then is the scanner started for REQUEST_SCAN. The data argument is not
     * read.
     */
    @JavascriptInterface
    public void goToScan(final String data) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent openCameraIntent = new Intent(WebLeGoShopActivity.this, CaptureActivity.class);
                            startActivityForResult(openCameraIntent, REQUEST_SCAN);
                        } else {
                            Toast.makeText(WebLeGoShopActivity.this, "存在未允许权限,无法打开相机", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Parses the page's JSON into BaseLacation and passes its lat and lng to gaodeGuide in that
     * order.
     */
    @JavascriptInterface
    public void goToOfflineShop(final String data) {
        BaseLacation baseLacation = new Gson().fromJson(data, BaseLacation.class);
        double lat = baseLacation.getLat();
        double lng = baseLacation.getLng();
        gaodeGuide(context, lat, lng);

    }

    /**
     * Opens RechargeActivity; the data argument is ignored.
     */
    @JavascriptInterface
    public void goToRecharge(final String data) {
        Intent intent = new Intent(context, RechargeActivity.class);
        startActivity(intent);
    }

    /**
     * Shows a confirmation dialog containing the number. On confirm, API 23 and later go through
     * getPermission, while older versions dial directly because permissions are granted at install
     * time there.
     */
    @JavascriptInterface
    public void callPhone(final String mobile) {
        this.mobile = mobile;
        AlertDialogUtils alertDialog = new AlertDialogUtils(context, getResources().getString(R.string.are_you_sure_call) + mobile + "?") {
            @Override
            protected void onCommitClick() {
                if (Build.VERSION.SDK_INT >= 23) {
                    getPermission(WebLeGoShopActivity.this.mobile);
                } else {
                    MobileUtil.callPhone(context, WebLeGoShopActivity.this.mobile);
                }
            }
        };
        alertDialog.showDialog();
    }

    /**
     * Delegates closing to AppLifeManager.finishActivity instead of calling finish() on this
     * activity.
     */
    @JavascriptInterface
    public void quitWeb(final String data) {
        AppLifeManager.getAppManager().finishActivity();
    }

    /**
     * Accumulator for the comma-joined Base64 payload; onActivityResult resets it to empty after
     * each send.
     */
    String fileBase64 = "";

    /**
     * Opens the picker with a limit of maxCount from the page's JSON minus the size of the
     * previous selection. For example, maxCount 9 after picking 3 allows 6 more. The camera and
     * GIFs are offered, and preview is off.
     */
    @JavascriptInterface
    public void selectPhoto(String data) {
        BasePhoto basePhoto = new Gson().fromJson(data, BasePhoto.class);
        int maxCount = basePhoto.getMaxCount();
        PhotoPicker.builder()
                .setPhotoCount(maxCount - images.size())
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, REQUEST_CODE);
    }


    /**
     * Routes scanner and picker results back into the page; other request codes reach only the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing scan extra becomes the text "null" through String.valueOf. The substring drops
        // the quotes Gson adds, so the escaped text sits inside the single-quoted argument.
        if (requestCode == REQUEST_SCAN && data != null) {
            // Gson escapes both quotes, backslashes and line breaks, so the text stays one string
            // literal; percent-encoding keeps it whole through the decoding of javascript: urls.
            String scanned = new Gson().toJson(String.valueOf(data.getStringExtra("qr_scan_result")));
            mWebView.loadUrl("javascript:sendScanResult('" + Uri.encode(scanned.substring(1, scanned.length() - 1)) + "')");
        }
        // Picker results are handled only when data is non-null, so cancelling the picker sends
        // nothing to the page.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                // The new selection replaces images rather than adding to it, which also changes
                // the limit the next selectPhoto computes.
                images = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

                // Unreadable files yield null and are skipped, so the payload can hold fewer
                // entries than images. For example, three paths with one unreadable give "A,B,"
                // before trimming.
                for (int i = 0; i < images.size(); i++) {
                    String img = images.get(i);
                    String imgBase64 = fileBase64String(img);
                    if (imgBase64 != null) {
                        fileBase64 += imgBase64 + ",";
                    }
                }

                // Drops the trailing comma. With no readable file the string stays empty and
                // sendPhoto receives ''.
                if (fileBase64.length() > 0) {
                    fileBase64 = fileBase64.substring(0, fileBase64.length() - 1);
                }
                // Base64 with NO_WRAP holds no quotes or line breaks, so the joined string fits
                // inside the single-quoted literal without escaping.
                mWebView.loadUrl("javascript:sendPhoto('" + fileBase64 + "')");
                // Reset so that the next picker result does not append to this payload.
                fileBase64 = "";
            }
        }
    }

    /**
     * Requests the first missing permission and returns, so the call is placed only when every
     * permission is granted. onRequestPermissionsResult calls this method again after a grant, and
     * the loop re-checks until nothing is missing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getPermission(String staffMobile) {
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
                return;
            }
        }
        MobileUtil.callPhone(context, staffMobile);
    }

    /**
     * On a grant, retries getPermission with the stored mobile, which dials if nothing else is
     * missing. On denial or cancellation it shows a toast and places no call.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // grantResults is empty when the request was cancelled
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPermission(mobile);
            } else {
                Toast.makeText(getApplicationContext(), "获取权限失败，请允许开启权限 ．．．", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and returns it as single-line Base64,
     * or null if opening or reading throws. The finally block closes the stream on every path.
     */
    private String fileBase64String(String filePath) {
        String base64 = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(filePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop.
            while ((length = fis.read(buffer)) >= 0) {
                baos.write(buffer, 0, length);
            }
            fis.close();
            // NO_WRAP keeps the output on one line so it can be embedded in a javascript: URL.
            base64 = new String(Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));

            return base64;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }

        return base64;
    }
    // 高德App包名
    public static final String GAODE_PACKAGENAME = "com.autonavi.minimap";

    /**
     * 去高德地图app
     *
     * @param context 上下文
     * @param x       目的地纬度
     * @param y       目的地经度
     */
    public static void gaodeGuide(Context context, double x, double y) {
        if (isAvilible(context, GAODE_PACKAGENAME)) {
            try {
                // x goes into lat and y into lon, matching goToOfflineShop, which passes latitude
                // and then longitude. For example, lat 31.2 and lng 121.4 give lat=31.2&lon=121.4.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication="
                        + context.getResources().getString(R.string.app_name) + "&poiname=我的目的地&lat="
                        + x + "&lon=" + y + "&dev=0");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=" + GAODE_PACKAGENAME);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 判断app是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true 已安装 false 未安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Collects the name of each installed package; contains then does an exact,
            // case-sensitive match against packageName.
            for (int i = 0; i < packageInfos.size(); i++) {
                String pName = packageInfos.get(i).packageName;
                packageNames.add(pName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * While the WebView has history, back steps through it. Once there is none, back finishes the
     * activity and still passes the key to the superclass. Other keys go only to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean updated = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            updated = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            updated = super.onKeyDown(keyCode, event);

        }
        return updated;
    }

}
