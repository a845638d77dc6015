/*
 * Shows one club's profile and lets the member leave the club. The code from the intent is put on
 * screen at once. initData then asks getClubDetail for the rest and fills in the logo, name, short
 * introduction and introduction picture. The picture's URL is kept in intactIntro so that a tap
 * can open it full size. Leaving goes through a confirm dialog to quitClub. On success, quitClub
 * posts the plain string "onSuccess" on the default EventBus and closes both this screen and
 * ClubActivity.
 */
package com.dorrivik.mchat.ui_.mine.club;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.ClubDetail;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.AppLifeManager;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 俱乐部资料: the club's logo, name, code, short introduction and introduction picture, with the
 * way out of the club. The club is the "clubCode" extra.
 */
public class ClubDetailActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_intro)
    ImageView ivIntro;

    /**
     * Holds this activity so that the anonymous callbacks and the dialog subclass can reach it
     * without naming the outer instance.
     */
    private Context context;
    private String clubCode;
    /**
     * Null until the detail request succeeds with a body, so a tap on the picture before then does
     * nothing.
     */
    private String intactIntro;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        clubCode = getIntent().getStringExtra("clubCode");
        tvTitle.setText("俱乐部资料");
        tvCode.setText("俱乐部编号：" + clubCode);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Relies on initViews having already set clubCode; the server looks the club up by the
        // "code" parameter.
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("code", clubCode);
        // The parameters are packed into the map of request bodies that the Retrofit call takes.
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ClubDetail>> call = RetrofitFactory.getInstance(context).getClubDetail(urlParams);
        new BaseCallback<ClubDetail>(call).handleResponse(context, new BaseCallback.ResponseListener<ClubDetail>() {
            @Override
            public void onSuccess(ClubDetail clubDetail, String info) {
                // A null payload leaves the views as the layout set them and intactIntro stays
                // null.
                if (clubDetail != null) {
                    Glide.with(context).load(clubDetail.getImage()).into(ivHead);
                    tvName.setText(clubDetail.getName());
                    tvContent.setText(clubDetail.getBriefIntro());
                    intactIntro = clubDetail.getIntactIntro();
                    Glide.with(context).load(intactIntro).into(ivIntro);
                }
            }

            @Override
            public void onFailure(String info) {
                // On failure only the message is shown; the code label set in initViews stays.
                showToast(info);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_intro, R.id.tv_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.iv_intro:
                if (intactIntro != null) {
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(intactIntro);
                    // A one-item list opened at index 0, so the viewer shows just the introduction
                    // picture.
                    ZoomImageActivity.startAct(context, photos, 0, 0);
                }
                break;
            case R.id.tv_quit:
                // The quit request is sent only from onCommitClick, so dismissing the dialog
                // leaves the membership untouched.
                new AlertDialogUtils(context, "确定退出俱乐部?") {
                    @Override
                    protected void onCommitClick() {
                        quitClub();
                    }
                }.showDialog();
                break;
        }
    }

    /**
     * After leaving, the club screen behind this one is closed too, and the "onSuccess" post makes
     * the membership screen reload the user's club.
     */
    private void quitClub() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("code", clubCode);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).quitClub(urlParams);
        new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o, String info) {
                // The toast is shown before both screens close.
                showToast("已退出俱乐部");
                EventBus.getDefault().post("onSuccess");
                AppLifeManager.getAppManager().finishActivity(ClubActivity.class);
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }
}
