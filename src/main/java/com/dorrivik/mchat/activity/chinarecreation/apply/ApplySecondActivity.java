/*
 * Collects the second step of a multi-screen sign-up form and passes it on to ApplyThirdActivity.
 * initViews prefills the education and QQ inputs from UserUtils and copies the first step's values
 * out of the launching Intent into fields. onViewClicked then finishes, skips, or calls
 * requestSecond. Both forward paths start ApplyThirdActivity with the same eighteen extra keys, so
 * that screen reads a complete key set whichever button was pressed.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.utils.UserUtils;

public class ApplySecondActivity extends MPBaseActivity{

    @BindView(R.id.ic_next_image)
    ImageView icNextImage;

    @BindView(R.id.ic_next_text)
    TextView icNextText;

    @BindView(R.id.ic_title)
    TextView icTitle;

    @BindView(R.id.et_1)
    EditText et1;
    @BindView(R.id.et_2)
    EditText et2;
    @BindView(R.id.et_health)
    EditText etHealth;
    @BindView(R.id.et_marry)
    EditText etMarry;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_99)
    EditText et99;
    @BindView(R.id.et_qq)
    EditText etQq;


    /**
     * Values received from the launching screen. They are never shown or edited here; they are
     * held only until they are copied into the next screen's Intent.
     */
    private int signUpId;
    private String name,birthday,cardNumber,nationality,nation,nativePlace,phone,eMail;
    private boolean sex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_second;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Reuses the shared title bar: the right-hand image is hidden and the text button shows
        // the skip label, and that button is handled by the ic_next_text case below.
        icTitle.setText("其他信息");
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.VISIBLE);
        icNextText.setText("跳过");

        // Prefill happens only when UserUtils returns a value, so a null never replaces the
        // layout's own text. The user can still edit the prefilled text before pressing next.
        String school =UserUtils.getEducationName(this);
        if(school!=null){
            et2.setText(school);
        }

        String qq =UserUtils.getQQNum(this);
        if(qq!=null){
            etQq.setText(qq);
        }

        // getStringExtra yields null for any key the caller did not send, and those nulls are
        // forwarded unchanged. signUpId falls back to 0 and sex to true when absent.
        Intent intent=getIntent();
        signUpId=intent.getIntExtra("signUpId",0);
        name=intent.getStringExtra("name");
        sex=intent.getBooleanExtra("sex",true);
        birthday=intent.getStringExtra("birthday");
        cardNumber=intent.getStringExtra("cardNumber");
        nationality=intent.getStringExtra("nationality");
        nation=intent.getStringExtra("nation");
        nativePlace=intent.getStringExtra("nativePlace");
        phone=intent.getStringExtra("phone");
        eMail=intent.getStringExtra("eMail");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ic_back, R.id.ic_next_text, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;

            // Skipping ignores whatever is in this screen's inputs, prefilled values included. It
            // sends "" for seven of this step's keys and 0 for sameCityUid, so ApplyThirdActivity
            // reads empty values rather than null.
            case R.id.ic_next_text:
                Intent intent=new Intent(this,ApplyThirdActivity.class);
                intent.putExtra("signUpId",signUpId);
                intent.putExtra("name",name);
                intent.putExtra("sex",sex);
                intent.putExtra("birthday",birthday);
                intent.putExtra("cardNumber",cardNumber);
                intent.putExtra("nationality",nationality);
                intent.putExtra("nation",nation);
                intent.putExtra("nativePlace",nativePlace);
                intent.putExtra("phone",phone);
                intent.putExtra("eMail",eMail);
                intent.putExtra("politicalStatus","");
                intent.putExtra("academicDegree","");
                intent.putExtra("healthStatus","");
                intent.putExtra("maritalStatus","");
                intent.putExtra("height","");
                intent.putExtra("weight","");
                intent.putExtra("sameCityUid",0);
                intent.putExtra("qq","");
                startActivity(intent);
                break;

            case R.id.tv_next:
                requestSecond();
                break;
        }
    }

    /**
     * Every input is read trimmed, so "  170 " becomes "170" and an all-blank input becomes "". No
     * input is checked for being required or well formed before the next screen starts.
     */
    private void requestSecond(){
        String politicalStatus =et1.getText().toString().trim();
        String academicDegree =et2.getText().toString().trim();
        String healthStatus =etHealth.getText().toString().trim();
        String maritalStatus =etMarry.getText().toString().trim();
        String height =etHeight.getText().toString().trim();
        String weight =etWeight.getText().toString().trim();
        String sameCityUid =et99.getText().toString().trim();
        String qq =etQq.getText().toString().trim();

        Intent intent=new Intent(this,ApplyThirdActivity.class);
        intent.putExtra("signUpId",signUpId);
        intent.putExtra("name",name);
        intent.putExtra("sex",sex);
        intent.putExtra("birthday",birthday);
        intent.putExtra("cardNumber",cardNumber);
        intent.putExtra("nationality",nationality);
        intent.putExtra("nation",nation);
        intent.putExtra("nativePlace",nativePlace);
        intent.putExtra("phone",phone);
        intent.putExtra("eMail",eMail);
        intent.putExtra("politicalStatus",politicalStatus);
        intent.putExtra("academicDegree",academicDegree);
        intent.putExtra("healthStatus",healthStatus);
        intent.putExtra("maritalStatus",maritalStatus);
        intent.putExtra("height",height);
        intent.putExtra("weight",weight);
        // sameCityUid must be sent as an int because ApplyThirdActivity reads it with getIntExtra,
        // which returns its default 0 when the key holds a String. ConvertUtil is given 0 as its
        // second argument, matching that reader default.
        intent.putExtra("sameCityUid", ConvertUtil.convertToInt(sameCityUid,0));
        intent.putExtra("qq",qq);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
