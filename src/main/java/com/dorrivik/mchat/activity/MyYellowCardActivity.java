/*
 * Shows a yellow-page card, either the user's own or another user's, with actions to delete, edit,
 * send and export it. The "userid" extra is compared with the logged-in uid. A match shows the
 * own-card controls and loads through getHomeYellowCard; otherwise the other-card controls load
 * through getFormworkCardModel. onGetMineYellowSuccess stores the card in dataBean and its two
 * face URLs, and mounts a YellowCardFragment when both URLs are present. The click handlers do
 * nothing until dataBean is set. Delete and send both close the activity on success.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.fragment.YellowCardFragment;
import com.dorrivik.mchat.presenter.DeleteCardPresenter;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IDeleteCardView;
import com.dorrivik.mchat.widget.ActionSheetDialog;

import java.io.File;

/**
 * Acts as the view for DeleteCardPresenter, which reports load, delete and send results through
 * the IDeleteCardView callbacks below.
 */
public class MyYellowCardActivity extends BaseMVPActivity<IDeleteCardView, DeleteCardPresenter> implements IDeleteCardView, View.OnClickListener {

    /**
     * Read from the "uid" extra with its own initial 0 as the default; it is passed to
     * getFormworkCardModel and to the card fragment.
     */
    private int uid;
    private FrameLayout mine_yellow;
    /**
     * Front and back image URLs from the last successful load; the fragment and the export both
     * read them.
     */
    private String flonturl;
    private String backurl;
    private TextView icTitle;
    private ImageView icNextImage;
    private TextView icNextText;
    private LinearLayout linear_mingyellow;
    private LinearLayout linear_mingyellowcard;
    /**
     * Null until onGetMineYellowSuccess runs, so delete, edit and send are ignored before a card
     * has loaded.
     */
    private MyYellowCardBean dataBean;


    /**
     * Puts only the "userid" string; initView compares it with the logged-in uid to choose the
     * mode.
     */
    public static void startActivity(Context context, String userid) {
        Intent intent = new Intent(context, MyYellowCardActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        mine_yellow = (FrameLayout) findViewById(R.id.mine_yellow);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.delete_yellowcard).setOnClickListener(this);
        findViewById(R.id.update_yellowcard).setOnClickListener(this);
        findViewById(R.id.exchange_ming).setOnClickListener(this);
        linear_mingyellow = (LinearLayout) findViewById(R.id.linear_mingyellow);
        linear_mingyellowcard = (LinearLayout) findViewById(R.id.linear_mingyellowcard);
        findViewById(R.id.yellow_export).setOnClickListener(this);
        // Called after all views are found, because it sets their visibility and starts the load.
        initView();

    }

    private void initView() {
        // The shared title bar's right-side controls are not used on this screen.
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        Intent intent = getIntent();

         String userid = intent.getStringExtra("userid");
        uid = intent.getIntExtra("uid",uid);
        // The own-card path shows linear_mingyellow and hides linear_mingyellowcard; the other
        // path does the reverse.
        if (userid.equals(UserUtils.getUid(this))){
                icTitle.setText("我的黄页");
                linear_mingyellow.setVisibility(View.VISIBLE);
                linear_mingyellowcard.setVisibility(View.GONE);
                mPresenter.getHomeYellowCard(this);

        }else{

            icTitle.setText("企业黄页");
            linear_mingyellow.setVisibility(View.GONE);
            linear_mingyellowcard.setVisibility(View.VISIBLE);
            mPresenter.getFormworkCardModel(this,uid);
        }

    }


    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_my_yellow_card;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public DeleteCardPresenter createPresenter() {
        // Passes this activity as the view, so the presenter's results come back through the
        // callbacks here.
        return new DeleteCardPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.exchange_ming:
                setDialog();

                break;

            case R.id.delete_yellowcard:
                if (dataBean == null) break;
                mPresenter.getDeleteCard(this, dataBean.getId());
                break;
            case R.id.update_yellowcard:
                if (dataBean == null) break;
                // Opens the editor with the loaded card's id and the "黄页" label.
                MakeMingActivity.startActivity(this, dataBean.getId(), "黄页", "");
                break;
            case R.id.yellow_export:
                // A one-item action sheet; choosing it runs saveRealBNickBitmap for both faces.
                new ActionSheetDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("导出至图库", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        saveRealBNickBitmap();
                                    }
                                }).show();
                break;


        }
    }

    /**
     * Asks for confirmation before sending; the request uses the card owner's uid, and
     * onSendCardSuccess closes the screen.
     */
    private void setDialog() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("确认发送", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                if (dataBean == null) return;
                                // The owner's numeric uid is turned into a string by
                                // concatenation, and "1102" is passed as the type argument.
                                mPresenter.getdealFriendShip(MyYellowCardActivity.this, dataBean.getUserUid() + "", "1102", "");
                            }
                        }).show();
    }

    /**
     * The card no longer exists after a successful delete, so the screen closes.
     */
    @Override
    public void onGetDeleteCardSuccess(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public void onGetDeleteCardFailed(String msg) {
        showToast(msg);
    }


    @Override
    public void onGetMineYellowSuccess(MyYellowCardBean myYellowCardBean) {
        dataBean = myYellowCardBean;
        flonturl = myYellowCardBean.getImageFront();
        backurl = myYellowCardBean.getImageBack();
        // Both faces are needed; if either URL is empty the container is hidden and no fragment is
        // added.
        if (!TextUtils.isEmpty(flonturl) && !TextUtils.isEmpty(backurl)) {
            mine_yellow.setVisibility(View.VISIBLE);
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // replace, so a second success swaps out any fragment already in the container.
            transaction.replace(R.id.mine_yellow, YellowCardFragment.newInstance(flonturl, backurl, myYellowCardBean.getUserUid() + "",uid));
            transaction.commit();
        } else {
            mine_yellow.setVisibility(View.GONE);
        }

    }

    @Override
    public void onGetMineYellowFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onSendCardSuccess(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public void onSendCardFailed(String msg) {
        showToast(msg);
    }

    /**
     * 导出黄页正反面图片到图库
     */

    private void saveRealBNickBitmap() {
        // Names use the logged-in uid plus a hash of each face's URL, so a different card gets
        // different files.
        String fileName1 = UserUtils.getUid(this) + "_" + Integer.toHexString(String.valueOf(flonturl).hashCode()) + "flont_start.jpg";
        // Same scheme as the front name with a "back_start.jpg" suffix. A negative hash such as -1
        // becomes "ffffffff", so the name is uid + "_ffffffffback_start.jpg".
        String fileName2 = UserUtils.getUid(this) + "_" + Integer.toHexString(String.valueOf(backurl).hashCode()) + "back_start.jpg";
        //保存正面图片
        if (!new File(Tools.storePath + "/" + fileName1).exists()) {

            // Only a face not yet saved under Tools.storePath is downloaded as a bitmap and
            // written to the gallery when Glide delivers it. Each face is handled on its own, so
            // one export can show the success toast twice.
            Glide.with(this).asBitmap().load(flonturl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Tools.saveImageToGallery(MyYellowCardActivity.this, resource, fileName1);
                    showToast("导出成功", false);

                }
            });
        } else {
            // Already exported: nothing is written again, and the toast is still shown.
            showToast("导出成功", false);
            Log.e("TAG", "saveRealBNickBitmap正面: " );
        }

        // The back face gets the same check and download against its own file name.
        if (!new File(Tools.storePath + "/" + fileName2).exists()) {
            Glide.with(this).asBitmap().load(backurl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Tools.saveImageToGallery(MyYellowCardActivity.this, resource, fileName2);
                    showToast("导出成功", false);

                }
            });
        } else {
            showToast("导出成功", false);
            Log.e("TAG", "saveRealBNickBitmap反面: " );
        }
    }


}
