/*
 * This is one step of a multi-screen application form. It reads the profile values gathered so far
 * from its launching intent and collects two free-text entries. On "next" it starts
 * ApplyFifthActivity with every received extra plus the two new texts. initViews fills the fields,
 * and onViewClicked validates the input and forwards the data. Nothing is sent to a server here.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;

public class ApplyFourActivity extends MPBaseActivity {
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.et_1)
    EditText et1;
    @BindView(R.id.et_2)
    EditText et2;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    /**
     * initViews copies these from the incoming intent and tv_next passes them on unchanged. This
     * screen never edits them.
     */
    private int signUpId;
    private String name;
    private boolean sex;
    private String birthday;
    private String cardNumber;
    private String nationality;
    private String nation;
    private String nativePlace;
    private String phone;
    private String eMail;
    private String politicalStatus;
    private String academicDegree;
    private String healthStatus;
    private String maritalStatus;
    private String height;
    private String weight;
    private int sameCityUid;
    private String qq;
    private String school;
    private String major;
    private String workUnit;
    private String job;
    private String address;
    private String speciality;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_four;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Sets the header title and hides the header's own next text and image, leaving tv_next as
        // the way forward.
        icTitle.setText("拓展信息");
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        Intent intent = getIntent();
        // When an extra is missing, the int values default to 0, sex defaults to true and the
        // string values become null. They are forwarded as they are, without checks.
        signUpId = intent.getIntExtra("signUpId", 0);
        name = intent.getStringExtra("name");
        sex = intent.getBooleanExtra("sex", true);
        birthday = intent.getStringExtra("birthday");
        cardNumber = intent.getStringExtra("cardNumber");
        nationality = intent.getStringExtra("nationality");
        nation = intent.getStringExtra("nation");
        nativePlace = intent.getStringExtra("nativePlace");
        phone = intent.getStringExtra("phone");
        eMail = intent.getStringExtra("eMail");
        politicalStatus = intent.getStringExtra("politicalStatus");
        academicDegree = intent.getStringExtra("academicDegree");
        healthStatus = intent.getStringExtra("healthStatus");
        maritalStatus = intent.getStringExtra("maritalStatus");
        height = intent.getStringExtra("height");
        weight = intent.getStringExtra("weight");
        sameCityUid = intent.getIntExtra("sameCityUid", 0);
        qq = intent.getStringExtra("qq");
        school = intent.getStringExtra("school");
        major = intent.getStringExtra("major");
        workUnit = intent.getStringExtra("workUnit");
        job = intent.getStringExtra("job");
        address = intent.getStringExtra("address");
        speciality = intent.getStringExtra("speciality");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * ic_back closes the screen without forwarding anything. tv_next validates the input and moves
     * to the next step.
     */
    @OnClick({R.id.ic_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_next:
                // Trimming makes input made only of whitespace count as empty in the check below.
                String introduce = et1.getText().toString().trim();
                String winPrize = et2.getText().toString().trim();
                // Only et1 is required. et2 may be blank and is then forwarded as an empty string.
                if (TextUtils.isEmpty(introduce)) {
                    showToast("请输入个人简历");
                    return;
                }
                // Each received value goes out under the same key it arrived with. The keys
                // introduce and winPrize are added for the text typed on this screen.
                Intent intent = new Intent(this, ApplyFifthActivity.class);
                intent.putExtra("signUpId", signUpId);
                intent.putExtra("name", name);
                intent.putExtra("sex", sex);
                intent.putExtra("birthday", birthday);
                intent.putExtra("cardNumber", cardNumber);
                intent.putExtra("nationality", nationality);
                intent.putExtra("nation", nation);
                intent.putExtra("nativePlace", nativePlace);
                intent.putExtra("phone", phone);
                intent.putExtra("eMail", eMail);
                intent.putExtra("politicalStatus", politicalStatus);
                intent.putExtra("academicDegree", academicDegree);
                intent.putExtra("healthStatus", healthStatus);
                intent.putExtra("maritalStatus", maritalStatus);
                intent.putExtra("height", height);
                intent.putExtra("weight", weight);
                intent.putExtra("sameCityUid", sameCityUid);
                intent.putExtra("qq", qq);
                intent.putExtra("school", school);
                intent.putExtra("major", major);
                intent.putExtra("workUnit", workUnit);
                intent.putExtra("job", job);
                intent.putExtra("address", address);
                intent.putExtra("speciality", speciality);
                intent.putExtra("introduce", introduce);
                intent.putExtra("winPrize", winPrize);
                // finish is not called, so this screen stays on the back stack under
                // ApplyFifthActivity.
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(Activity) finds the generated ApplyFourActivity_ViewBinding and builds
        // it against the window's decor view, which fills the @BindView fields and connects the
        // @OnClick handler.
        ButterKnife.bind(this);
    }
}
