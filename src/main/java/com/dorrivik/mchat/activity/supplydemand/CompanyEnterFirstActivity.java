/*
 * First step of a company entry form. It collects a name and a type id, then starts
 * CompanyEnterSecondActivity with them. When the status extra equals 1301, initData loads a
 * SettledDetail for settledType and fills in both fields. It keeps that object in been so it can
 * be forwarded as well. The type is picked from a bottom popup whose list is fetched each time the
 * popup opens. The next button checks the name and the type before moving on.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.BussinessType;
import com.dorrivik.mchat.bean.SettledDetail;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.List;

import retrofit2.Call;

/**
 * 入驻企业
 */
public class CompanyEnterFirstActivity extends MPBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.et_shop_name)
    EditText etShopName;
    /**
     * A value of -1 means no type has been chosen yet, and the next button rejects it. Either the
     * detail load or a tap in the popup replaces it.
     */
    private int businessType = -1;
    private String businessName;
    private Context context;
    private LoadingDialog loadingDialog;
    private WindowManager.LayoutParams params;
    private int settledType;
    /**
     * This stays null unless the detail load's onSuccess runs. It is forwarded only when it is
     * non-null.
     */
    private SettledDetail been;
    private int status;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_enter_first;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("入驻第一步");
        // Both extras default to 0 when absent, so a plain launch skips the detail load.
        settledType = getIntent().getIntExtra("settledType", 0);
        status = getIntent().getIntExtra("status",0);
        context = this;
        loadingDialog = new LoadingDialog(this);
    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // For any other status value nothing is loaded, and the form starts empty.
        if(status == 1301){
            loadingDialog.show();
            Call<HttpBaseBean<SettledDetail>> call = RetrofitFactory.getInstance(this).getSettledDetail(settledType);
            BaseCallback<SettledDetail> baseCallback = new BaseCallback<>(call);
            baseCallback.handleResponse(new BaseCallback.ResponseListener<SettledDetail>() {
                @Override
                public void onSuccess(SettledDetail data) {
                    // The response is stored before the null check. A null reply leaves been null
                    // and the fields untouched.
                    been = data;
                    if(data != null){
                        //赋值
                        businessName = data.getBusinessName();
                        etShopName.setText(businessName);
                        // Puts the cursor after the loaded name.
                        etShopName.setSelection(etShopName.getText().length());
                        businessType = data.getBusinessType();
                        String businessTypeName = data.getBusinessTypeName();
                        tvType.setText(businessTypeName);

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
    }

    @OnClick({R.id.iv_back, R.id.ll_type, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_type:
                // Closes the soft keyboard before the bottom popup appears, but only when a
                // focused window token exists.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                showPopueWindow();
                break;
            case R.id.tv_next:
                // The name is read again at click time, so any edit the user made replaces the
                // loaded name. Whitespace-only input trims to empty and is rejected.
                businessName = etShopName.getText().toString().trim();
                if (TextUtils.isEmpty(businessName)) {
                    showToast("请输入企业名称");
                    return;
                }

                // A type set by the detail load passes this check, so an existing entry can go on
                // without opening the popup.
                if (businessType == -1) {
                    showToast("请选择企业类型");
                    return;
                }

                Intent intent = new Intent(this, CompanyEnterSecondActivity.class);
                intent.putExtra("businessName", businessName);
                intent.putExtra("businessType", businessType);
                intent.putExtra("settledType",settledType);
                if(been != null){
                    intent.putExtra("been",been);
                }
                startActivity(intent);
                break;
        }
    }


    /**
     * 企业类型选择弹窗
     */
    private void showPopueWindow() {

        final UploadPopupwindow popupwindow = new UploadPopupwindow(this, R.layout.bussiness_type, R.id.ll_photographs, 1000);
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.showAtLocation(findViewById(R.id.register_root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the activity to 0.7 alpha while the popup is open. The dismiss listener sets it
        // back to 1.
        params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        ListView mListView = (ListView) popupwindow.getContentView().findViewById(R.id.mListView);

        // The type list is requested each time the popup opens. On a null reply no adapter is set,
        // and a failure only shows a toast while the popup stays open.
        Call<HttpBaseBean<List<BussinessType>>> call = RetrofitFactory.getInstance(this).getBusinessType();
        BaseCallback<List<BussinessType>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<List<BussinessType>>() {
            @Override
            public void onSuccess(List<BussinessType> data) {
                if (data != null) {
                    //适配器
                    Adapter<BussinessType> adapter = new Adapter<BussinessType>(context, R.layout.item_bussiness_type, data) {
                        @Override
                        protected void convert(AdapterHelper helper, BussinessType item) {
                            helper.setText(R.id.tv_name, item.getName());
                            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tapped row's objId becomes the type id sent to the next
                                    // step, and its name is shown in tvType.
                                    businessType = item.getObjId();
                                    tvType.setText(item.getName());
                                    popupwindow.dismiss();
                                }
                            });
                        }
                    };
                    mListView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }


        });
    }

}
