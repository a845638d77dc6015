/*
 * Full-screen pager for viewing a list of image URLs, starting at the page given in the launching
 * intent. The title shows "current/total" and changes as pages are selected; postionCode records
 * the page shown. If the type extra is 0, a save button is visible. A tap on it builds a file name
 * from the user id and the URL's tail, then either reports success at once or has Glide download
 * the bitmap and store it through Tools.saveImageToGallery. There is no presenter.
 */
package com.dorrivik.mchat.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.ImagePagerAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget_.zoomImag.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看窗口
 */
public class ZoomImageActivity extends BaseMVPActivity implements View.OnClickListener {
    private static final String TAG = "ZoomImageActivity";
    private List<String> imageArray;
    private int position;
    private ImagePagerAdapter adapter;
    private HackyViewPager zoom_viewpager;
    private TextView ic_title;
    private TextView image_save;

    /**
     * Index of the selected page, updated in onPageSelected and used to pick the URL to save; it
     * starts at 0.
     */
    private int postionCode;
    private static final String POSITION = "position";

    /**
     * urlList should not be null: initView reads its size right away.
     */
    public static void startAct(Context ctx, ArrayList<String> urlList, int position, int type) {
        Intent intent = new Intent(ctx, ZoomImageActivity.class);
        intent.putStringArrayListExtra("picarray", urlList);
        intent.putExtra(POSITION, position);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }


    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        ic_title = (TextView) findViewById(R.id.ic_title);
        zoom_viewpager = (HackyViewPager) findViewById(R.id.zoom_viewpager);
        image_save = (TextView) findViewById(R.id.image_save);
        image_save.setOnClickListener(this);


        initView();
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);

        }
    }

    /**
     * true sets the translucent-status flag bit in the window attributes and false clears it;
     * other flags are kept.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initView() {
        Intent intent = getIntent();
        imageArray = intent.getStringArrayListExtra("picarray");
        position = intent.getIntExtra(POSITION, 0);


        // type 0 shows the save button. Any other value hides it with INVISIBLE, which keeps its
        // layout space.
        int type = intent.getIntExtra("type", 0);
        if (type == 0) {
            image_save.setVisibility(View.VISIBLE);
        } else {
            image_save.setVisibility(View.INVISIBLE);
        }

        // Starts at "1/N"; from then on onPageSelected writes the 1-based page number.
        ic_title.setText("1/" + imageArray.size());
        Log.e(TAG, "initView: " + imageArray.size());

        adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageArray);
        zoom_viewpager.setAdapter(adapter);
        zoom_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based, so page 2 of 5 arrives as 1 and the title reads "2/5".
                ZoomImageActivity.this.postionCode = position;
                ic_title.setText(position + 1 + "/" + imageArray.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Moves the pager to the requested start page after the adapter and listener are attached.
        zoom_viewpager.setCurrentItem(position);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_zoom_image;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public IBasePresenter createPresenter() {
        // This screen has no presenter, so mPresenter stays null and must not be used here.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_save:
                final String imageUrl = imageArray.get(postionCode);


                // Keeps the last ten characters of the URL: ".../1234567890.jpg" gives
                // "567890.jpg", and uid 42 makes the name "42567890.jpg".
                String imageName = imageUrl.substring(imageUrl.length() - 10, imageUrl.length());

                final String fileName1 = UserUtils.getUid(this) + imageName;

                File file = new File(Tools.storePath + "/" + fileName1);

                // An existing file with that name counts as already saved, so the toast appears
                // without downloading again.
                if (file.exists()) {
                    showToast("保存成功", false);
                } else {
                    Glide.with(this).asBitmap()
                            .load(imageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Runs on Glide's ready callback: the save and the toast
                                    // follow only a successful load.
                                    Tools.saveImageToGallery(ZoomImageActivity.this, resource, fileName1);
                                    showToast("保存成功", false);
                                }
                            });
                }


                break;
        }
    }
}
