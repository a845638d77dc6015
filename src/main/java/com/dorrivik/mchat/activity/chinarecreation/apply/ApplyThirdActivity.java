/*
 * Third screen of the same sign-up form: it carries the eighteen values from ApplySecondActivity
 * and adds six more before starting ApplyFourActivity. initViews prefills school, work unit,
 * position and address from UserUtils and copies every received extra into fields. onViewClicked
 * finishes, skips, or calls requestThird. Both forward paths send the same twenty-four keys, with
 * the received values unchanged, so the next screen sees one key set either way.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.utils.UserUtils;

public class ApplyThirdActivity extends MPBaseActivity{

    /**
     * Values from the earlier screens. None is displayed here; all are passed on exactly as
     * received.
     */
    private int signUpId,sameCityUid;
    private String name,birthday,cardNumber,nationality,nation,nativePlace,phone,eMail,
            politicalStatus,academicDegree,healthStatus,maritalStatus,height,weight,qq;
    private boolean sex;

    @BindView(R.id.ic_next_image)
    ImageView icNextImage;

    @BindView(R.id.ic_title)
    TextView icTitle;

    @BindView(R.id.ic_next_text)
    TextView icNextText;

    /**
     * Six inputs for this step. etSpecial's text goes out as "major", etWorkMain's as "job" and
     * etStrong's as "speciality".
     */
    @BindView(R.id.et_school)
    EditText etSchool;

    @BindView(R.id.et_special)
    EditText etSpecial;

    @BindView(R.id.et_work)
    EditText etWork;

    @BindView(R.id.et_work_main)
    EditText etWorkMain;

    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.et_strong)
    EditText etStrong;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_third;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title bar is set up as in the previous step: the text button shows the skip label
        // and the image button is hidden.
        icTitle.setText("拓展信息");
        icNextText.setVisibility(View.VISIBLE);
        icNextText.setText("跳过");

        icNextImage.setVisibility(View.GONE);


        // Only the school prefill moves the cursor. For a stored value "Physics" of length 7, the
        // selection is set to index 7, so typing appends to the end.
        String school =UserUtils.getCollege(this);
        if(school!=null){
            etSchool.setText(school);
            etSchool.setSelection(school.length());
        }
        // Each remaining prefill is skipped when UserUtils returns null, which leaves the layout's
        // own text in place.
        String workUnit =UserUtils.getWorkUnit(this);
        if(workUnit!=null){
            etWork.setText(workUnit);
        }
        String position =UserUtils.getPosition(this);
        if(position!=null){
            etWorkMain.setText(position);
        }
        String address =UserUtils.getAddress(this);
        if(address!=null){
            etAddress.setText(address);
        }

        // Keys and types must match what ApplySecondActivity puts: sameCityUid is read as an int
        // and sex as a boolean with default true. A missing string key becomes null and is
        // forwarded as null.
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
        politicalStatus=intent.getStringExtra("politicalStatus");
        academicDegree=intent.getStringExtra("academicDegree");
        healthStatus=intent.getStringExtra("healthStatus");
        maritalStatus=intent.getStringExtra("maritalStatus");
        height=intent.getStringExtra("height");
        weight=intent.getStringExtra("weight");
        sameCityUid=intent.getIntExtra("sameCityUid",0);
        qq=intent.getStringExtra("qq");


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

            // Skip sends every key that requestThird sends. Every received value is forwarded;
            // the keys this step adds are "", so ApplyFourActivity gets empty values
            // instead of null.
            case R.id.ic_next_text:
                Intent intent=new Intent(this,ApplyFourActivity.class);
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
                intent.putExtra("sameCityUid",sameCityUid);
                intent.putExtra("qq",qq);
                intent.putExtra("school","");
                intent.putExtra("major","");
                intent.putExtra("workUnit","");
                intent.putExtra("job","");
                intent.putExtra("address","");
                intent.putExtra("speciality","");
                startActivity(intent);
                break;

            case R.id.tv_next:
                requestThird();
                break;
        }
    }

    /**
     * Reads the six inputs trimmed, with no checks, so empty inputs are sent as "" and never block
     * the move to ApplyFourActivity.
     */
    private void requestThird(){
        String schol =etSchool.getText().toString().trim();
        String major =etSpecial.getText().toString().trim();
        String workUnit =etWork.getText().toString().trim();
        String job =etWorkMain.getText().toString().trim();
        String address =etAddress.getText().toString().trim();
        String speciality =etStrong.getText().toString().trim();

        Intent intent=new Intent(this,ApplyFourActivity.class);
        // The first eighteen extras repeat the received values exactly, in the same order as the
        // skip path, so the two paths differ only in the last six.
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
        intent.putExtra("sameCityUid",sameCityUid);
        intent.putExtra("qq",qq);
        // The local schol supplies the "school" key. ApplyFourActivity must read the key names,
        // not these local names.
        intent.putExtra("school",schol);
        intent.putExtra("major",major);
        intent.putExtra("workUnit",workUnit);
        intent.putExtra("job",job);
        intent.putExtra("address",address);
        intent.putExtra("speciality",speciality);
        startActivity(intent);
    }
}
