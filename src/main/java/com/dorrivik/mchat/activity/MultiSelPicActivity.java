/*
 * Lets the user pick several images from device storage and returns their paths to the caller.
 * Once READ_EXTERNAL_STORAGE is granted, getImages runs MyTask off the main thread. The task
 * queries MediaStore for JPEG and PNG images, groups them by parent folder and counts the image
 * files in each folder. onPostExecute then fills the grid with the folder holding the most images
 * and builds the folder popup. Choosing a folder in the popup calls selected, which swaps the
 * adapter's data, and tapping finish returns the adapter's selected paths under PIC_LIST.
 */
package com.dorrivik.mchat.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.MultiSelPicAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.ImageFloderBean;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.widget.ImageDirListPopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class MultiSelPicActivity extends BaseMVPActivity implements ImageDirListPopupWindow.OnImageDirSelected,
        View.OnClickListener {

    /**
     * Intent extra key for the maximum number of selectable images. It is read into maxNum with a
     * default of 0 and handed to the adapter.
     */
    public static final String SELPIC_MAX = "selpic_max";
    /**
     * Bundle key under which the selected paths are returned.
     */
    public static final String PIC_LIST = "pic_list";
    /**
     * Same value as Activity.RESULT_OK (-1), so a caller checking for RESULT_OK receives the list.
     */
    public static final int RESULTCODE = -1;

    private static final int MY_PERMISSIONS_READ_EXTERNAL_STORAGE = 1;
    private GridView mGirdView;
    private List<String> mImgs;
    private MultiSelPicAdapter mAdapter;
    /**
     * Folder paths already seen during the scan, so each folder is counted once. The scan sets it
     * to null when it ends.
     */
    private HashSet<String> mDirPaths = new HashSet<>();
    /**
     * Highest per-folder image count seen so far; mImgDir is updated together with it.
     */
    private int mPicsSize;
    private File mImgDir;
    private List<ImageFloderBean> mImageFloders = new ArrayList<>();
    private int mScreenHeight;

    private TextView mChooseDir;
    private TextView mImageCount;
    /**
     * Sum of the per-folder image counts across every scanned folder, shown in mImageCount.
     */
    private int totalCount = 0;

    private ImageDirListPopupWindow mListImageDirPopupWindow;

    private int maxNum;


    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_multisel_pic;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        maxNum = getIntent().getIntExtra(SELPIC_MAX,0);
        mScreenHeight = ScreenUtils.getScreenHeight(this);
        mGirdView = (GridView) findViewById(R.id.gv_pic);
        mChooseDir = (TextView) findViewById(R.id.tv_choose_dir);
        mImageCount = (TextView) findViewById(R.id.tv_total_count);

        // Click handlers are wired before loading, so back works even while the permission dialog
        // is pending.
        initEvent();
        // 动态权限申请
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_READ_EXTERNAL_STORAGE);
        } else {
            // 有权限，加载图片。
            getImages();
        }
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.rl_bottom).setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_READ_EXTERNAL_STORAGE) {
            // A denied request, or one cancelled with an empty grantResults, opens the app
            // settings screen instead of loading.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                getImages();
            } else {
                AppUtils.startAppSettings(this);
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_bottom:
                // The popup is built only after the scan finishes, so taps before then do nothing.
                if (mListImageDirPopupWindow == null) {
                    break;
                }
                mListImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
                mListImageDirPopupWindow.showAsDropDown(v, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the activity window to 30% opacity while the popup is showing; the dismiss
                // listener set in initListDirPopupWindw restores it to 1.0.
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
                break;

            case R.id.tv_finish:
                if(mAdapter != null) {
                    List<String> selectedImage = mAdapter.getSelectedImage();
                    // With nothing selected, finish does nothing and the screen stays open.
                    if(selectedImage.size() > 0) {
                        Intent i = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable(PIC_LIST, (Serializable) selectedImage);
                        i.putExtras(mBundle);
                        setResult(RESULTCODE, i);
                        finish();
                    }
                }
                break;
        }
    }

    private void getImages() {
        // Without mounted external storage no scan starts, so mAdapter and the popup are never
        // created.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showToast("\u6682\u65e0\u5916\u90e8\u5b58\u50a8", false);
            return;
        }

        MyTask myTask = new MyTask();
        myTask.execute();

    }

    private class MyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String firstImage = null;

            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = MultiSelPicActivity.this.getContentResolver();

            // 只查询png, jpg, jpeg格式的图片
            Cursor mCursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

            // Rows come sorted by DATE_MODIFIED ascending, so the first row seen for a folder,
            // kept as that folder's first image, is the earliest in that order.
            while (mCursor.moveToNext()) {

                // 获取图片的路径
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                LogUtils.e(path);
                // 拿到第一张图片的路径
                if (firstImage == null) {
                    firstImage = path;
                }

                // 获取该图片的父路径名
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }

                String dirPath = parentFile.getAbsolutePath();
                ImageFloderBean imageFloder = null;

                // Each folder is handled once; later rows from the same folder are skipped here.
                if (mDirPaths.contains(dirPath)) {
                    continue;
                } else {
                    mDirPaths.add(dirPath);

                    imageFloder = new ImageFloderBean();
                    imageFloder.setDir(dirPath);
                    imageFloder.setFirstImagePath(path);
                }

                // A folder whose listing returns null is already in mDirPaths but never reaches
                // mImageFloders, so it does not appear in the popup.
                if (parentFile.list() == null) {
                    continue;
                }

                // Counts files on disk with an image suffix rather than cursor rows, so the count
                // can include files the MediaStore query did not return.
                int picSize = parentFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {

                        // Suffix matching ignores case, so ".JPG" files are counted too.
                        String name = filename.toLowerCase(Locale.ROOT);
                        if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg"))
                            return true;

                        return false;
                    }
                }).length;
                totalCount += picSize;

                imageFloder.setCount(picSize);
                mImageFloders.add(imageFloder);

                // The strict comparison keeps the first folder found on a tie. For example,
                // folders with 5, 8 and 8 images leave mImgDir on the first 8-image folder, and
                // totalCount ends at 21.
                if (picSize > mPicsSize) {
                    mPicsSize = picSize;
                    mImgDir = parentFile;
                }
            }

            mCursor.close();

            // 扫描完成，辅助的HashSet也就可以释放内存了
            mDirPaths = null;

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread, so the grid and the popup are built here,
            // after every scan field has been written.
            statusLayoutManager.showContent();
            data2View();
            initListDirPopupWindw();
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * 为View绑定数据
     */
    private void data2View() {
        // mImgDir stays null when no folder produced a counted image; the grid is then left
        // without an adapter.
        if (mImgDir == null) {
            showToast("\u4e00\u5f20\u56fe\u7247\u6ca1\u626b\u63cf\u5230", false);
            return;
        }

        // Like selected(), this lists only names with an image extension.
        mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                String name = filename.toLowerCase(Locale.ROOT);
                return name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg");
            }
        }));
        mAdapter = new MultiSelPicAdapter(getApplicationContext(), R.layout.grid_selpic_item, mImgs,
                mImgDir.getAbsolutePath(), maxNum);
        mGirdView.setAdapter(mAdapter);
        // Shows the total across all folders, not the count for the displayed one.
        mImageCount.setText(totalCount + "\u5f20");
    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    private void initListDirPopupWindw() {
        // The popup spans the full width and 70% of the screen height, for example 1344 px on a
        // 1920 px screen. The folder list gathered by the scan is passed in.
        mListImageDirPopupWindow = new ImageDirListPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mScreenHeight * 0.7), mImageFloders, LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_selpic_dir, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 恢复背景亮度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    @Override
    public void selected(ImageFloderBean floder) {

        // The chosen folder is relisted with the same suffix filter, and the existing adapter is
        // given the new path and names rather than being replaced.
        mImgDir = new File(floder.getDir());
        mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                String name = filename.toLowerCase(Locale.ROOT);
                if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg"))
                    return true;
                return false;
            }
        }));

        mAdapter.setmDirPathAndDatas(mImgDir.getAbsolutePath(), mImgs);
        mAdapter.notifyDataSetChanged();
        // After a folder is chosen, the count shows that folder's scan count instead of the total.
        mImageCount.setText(floder.getCount() + "\u5f20");
        mChooseDir.setText(floder.getName());
        mListImageDirPopupWindow.dismiss();

    }
}
