/*
 * Shows one card-bag entry whose id arrives in the "ObjId" intent extra. initViews reads the id
 * and shows a loading dialog, and initData requests the detail and fills two panels (base message
 * and detail) with the type, name, expiry, QR code, masked number and remark, and the front and
 * back images. The number and remark are kept in fields, so the two checkboxes can switch each
 * label between the plain text and an "x" mask of the same length. The "修改" action opens
 * AddCardBagActivity with the loaded CardBagDetail under request code 0, and a RESULT_OK for that
 * code reloads the detail.
 */
package com.dorrivik.mchat.activity.cardbag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.CardBagDetail;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CardBagDetailActivity extends MPBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_card_name_)
    TextView tvCardName_;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_card_QRCode_)
    ImageView ivCardQRCode_;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.iv_card_QRCode)
    ImageView ivCardQRCode;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.checkbox_card_num)
    CheckBox checkboxCardNum;
    @BindView(R.id.tv_card_remark)
    TextView tvCardRemark;
    @BindView(R.id.checkbox_card_remark)
    CheckBox checkboxCardRemark;
    @BindView(R.id.iv_card_face)
    ImageView ivCardFace;
    @BindView(R.id.iv_card_back)
    ImageView ivCardBack;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_base_msg)
    LinearLayout llBaseMsg;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private int objId;
    /**
     * Holds the latest successful response and may be null. It is passed as the "cardBag" extra
     * when editing, so it is still null if the edit action is tapped before any data has arrived.
     */
    public com.dorrivik.mchat.bean.CardBagDetail cardBag;
    private Context context;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_bag_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        tvTitle.setText("卡片详情");
        tvRight.setText("修改");
        tvRight.setVisibility(View.VISIBLE);
        context = this;
        // Falls back to -1 when the extra is absent, and that value is sent to the request
        // unchanged.
        objId = getIntent().getIntExtra("ObjId", -1);
    }

    @Override
    protected void initEvent() {
        checkboxCardNum.setOnCheckedChangeListener(this);
        checkboxCardRemark.setOnCheckedChangeListener(this);
    }

    /**
     * Picks the label from the id of the checkbox that changed. Checked shows the stored text, and
     * unchecked replaces each character with "x", so a number "1234" is shown as "卡片编号：xxxx" and
     * the label keeps its length.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkbox_card_num:
                if(isChecked){
                    tvCardNum.setText("卡片编号："+cardNumber);
                }else{
                    String starStr = "";
                    for(int i=0;i<cardNumber.length();i++){
                        starStr += "x";
                    }
                    tvCardNum.setText("卡片编号："+starStr);
                }
                break;
            case R.id.checkbox_card_remark:
                if(isChecked){
                    tvCardRemark.setText("卡片备注："+remark);
                }else{
                    String starStr = "";
                    for(int i=0;i<remark.length();i++){
                        starStr += "x";
                    }
                    tvCardRemark.setText("卡片备注："+starStr);
                }
                break;
        }
    }

    /**
     * Both start empty, so a checkbox toggled before the response arrives shows only the label
     * prefix. onSuccess then replaces them with the card's values.
     */
    private String cardNumber = "";
    private String remark = "";
    /**
     * Requests the detail for objId. On success the response fills the bound views, and on failure
     * the dialog is dismissed and the server message is shown. onActivityResult calls it again
     * after an edit and re-shows the dialog first, because both outcomes here dismiss it.
     */
    @Override
    protected void initData() {
        Call<HttpBaseBean<com.dorrivik.mchat.bean.CardBagDetail>> call = RetrofitFactory.
                getInstance(this).getCaBagDetail(objId);

        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<com.dorrivik.mchat.bean.CardBagDetail>() {
            @Override
            public void onSuccess(com.dorrivik.mchat.bean.CardBagDetail data) {
                // Assigned before the null check, so a null response also replaces any previously
                // loaded card.
                cardBag = data;
                if (data != null) {
                    tvCardType.setText(data.getCardTypeStr());
                    tvCardName_.setText(data.getCardName());
                    // An empty expiry leaves tvEndTime's existing text in place.
                    if(!TextUtils.isEmpty(data.getExpiredDate())){
                        tvEndTime.setText(data.getExpiredDate());
                    }
                    Glide.with(context).load(data.getQrCode()).into(ivCardQRCode_);

                    tvCardName.setText(data.getCardName());
                    // The same QR code URL feeds both panels, so either panel can be visible and
                    // show it.
                    Glide.with(context).load(data.getQrCode()).into(ivCardQRCode);

                    cardNumber = data.getCardNumber();
                    remark = data.getRemark();

                    // Builds masks the same length as the values; for example, a 16-character
                    // number gives 16 "x".
                    String cards = "";
                    for(int i=0;i<cardNumber.length();i++){
                        cards += "x";
                    }
                    String remarks = "";
                    for(int i=0;i<remark.length();i++){
                        remarks += "x";
                    }

                    // If a box was checked, this fires onCheckedChanged, which masks using the
                    // values assigned just above. The setText calls below write the same masked
                    // text either way.
                    checkboxCardNum.setChecked(false);
                    checkboxCardRemark.setChecked(false);

                    tvCardNum.setText("卡片编号："+cards);
                    tvCardRemark.setText("卡片备注："+remarks);

                    // Kept in fields so the image clicks can hand both URLs to ZoomImageActivity.
                    frontImg = data.getFrontImg();
                    backImg = data.getBackImg();
                    Glide.with(context).load(frontImg).into(ivCardFace);
                    Glide.with(context).load(backImg).into(ivCardBack);
                }
                loadingDialog.dismiss();

            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                showToast(msg);
            }
        });
    }

    private String frontImg;
    private String backImg;
    /**
     * Reused buffer for the zoom viewer. It is cleared before each use, so it holds exactly front
     * then back. The ArrayList cast at the call sites holds because it is created as an ArrayList.
     */
    List<String> img = new ArrayList<>();
    /**
     * Handles back, edit, image zoom and the panel switch. tv_see_detail and iv_close_detail swap
     * which of llBaseMsg and llDetail is visible, so only one panel shows at a time.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_see_detail, R.id.iv_close_detail, R.id.iv_card_back, R.id.iv_card_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, AddCardBagActivity.class);
                intent.putExtra("cardBag", cardBag);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_see_detail:
                llBaseMsg.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close_detail:
                llBaseMsg.setVisibility(View.VISIBLE);
                llDetail.setVisibility(View.GONE);
                break;
            case R.id.iv_card_face:
                img.clear();
                img.add(frontImg);
                img.add(backImg);
                // Index 0 opens the viewer on the front image, and the back-image click passes 1
                // with the same two-item list.
                ZoomImageActivity.startAct(this, (ArrayList<String>) img,0, 0);
                break;
            case R.id.iv_card_back:
                img.clear();
                img.add(frontImg);
                img.add(backImg);
                ZoomImageActivity.startAct(this, (ArrayList<String>) img,1, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 0:
                    loadingDialog.show();
                    initData();
                    break;
                default:
                    break;
            }
        }
    }
}
