/*
 * First step of the sign-up form. It prefills fields from two profile requests, lets the user pick
 * sex and birthday, checks the inputs, and forwards them with signUpId to ApplySecondActivity.
 * userInfoBasic fills name, phone and email and saves work unit and position through UserUtils.
 * userInfoExt fills sex, birthday, country, nation and native place and saves education, QQ,
 * college and address. The two requests run independently, and the dialog and the date picker can
 * later overwrite what they set.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.PersonalInfoBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.timepick.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;

/**
 * 申报第一步
 */
public class ApplyFirstActivity extends MPBaseActivity
{
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.et_name) EditText etName;
	@BindView(R.id.tv_sex) TextView tvSex;
	@BindView(R.id.tv_brithday) TextView tvBrithday;
	@BindView(R.id.et_id_num) EditText etIdNum;
	@BindView(R.id.et_country) EditText etCountry;
	@BindView(R.id.et_nation) EditText etNation;
	@BindView(R.id.et_native) EditText etNative;
	@BindView(R.id.et_phone) EditText etPhone;
	@BindView(R.id.et_email) EditText etEmail;

	/**
	 * Holds "yyyy-MM-dd" from the picker, or whatever getBirthTime returned from the server.
	 */
	private String birthday;
	/**
	 * true means 男 and false means 女; it stays false until the server or the dialog sets it.
	 */
	private boolean sex;
	private int signUpId;
	private CustomDatePicker customDatePicker;


	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_apply_first;
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		tvTitle.setText("基本信息");
		Intent intent = getIntent();
		signUpId = intent.getIntExtra("signUpId",0);
	}

	@Override
	protected void initEvent()
	{
		// The picker covers 1900-01-01 00:00 up to the current minute, in the same pattern that it
		// returns.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		String now = sdf.format(new Date());
		customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler()
		{

			@Override
			public void handle(String time)
			{
				// Keeps only the date part, e.g. "1990-05-20 00:00" becomes "1990-05-20".
				birthday = time.split(" ")[0];
				tvBrithday.setText(birthday);
			}
		}, "1900-01-01 00:00", now);
		// 不显示时和分
		customDatePicker.showSpecificTime(false);
		customDatePicker.setIsLoop(true);

	}

	@Override
	protected void initData()
	{
		//获取用户基本信息
		Call<HttpBaseBean<PersonalInfoBean>> basic = RetrofitFactory.getInstance(this).userInfoBasic();
		new BaseCallback<>(basic).handleResponse(new BaseCallback.ResponseListener<PersonalInfoBean>()
		{
			@Override
			public void onSuccess(PersonalInfoBean personalInfoBean)
			{
				// A null field leaves its view unchanged, so any text the user already typed
				// stays.
				if (personalInfoBean != null)
				{
					String name = personalInfoBean.getName();
					if (name != null)
					{
						etName.setText(name);
						// Puts the cursor at the end of the filled name.
						etName.setSelection(name.length());
					}
					String phone = personalInfoBean.getPhone();
					if (phone != null)
					{
						etPhone.setText(phone);
					}
					String email = personalInfoBean.getEmail();
					if (email != null)
					{
						etEmail.setText(email);
					}
					String workUnit = personalInfoBean.getWorkUnit();
					String position = personalInfoBean.getPosition();
					// Both values go to UserUtils as returned, including nulls.
					UserUtils.saveBaseInfo(ApplyFirstActivity.this, workUnit, position);
				}
			}
			@Override
			public void onFailure(String msg)
			{
			}
		});
		//获取用户个人信息
		Call<HttpBaseBean<PersonalInfoBean>> call = RetrofitFactory.getInstance(this).userInfoExt();
		new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<PersonalInfoBean>()
		{
			@Override
			public void onSuccess(PersonalInfoBean personalInfoBean)
			{
				if (personalInfoBean != null)
				{
					String sexName = personalInfoBean.getSexName();
					if (sexName != null)
					{
						tvSex.setText(sexName);
						// Only an exact "女" gives false; any other non-null name gives true.
						if (sexName.equals("女"))
						{
							sex = false;
						}else
						{
							sex = true;
						}
					}
					// Assigned even when null, which clears an earlier pick, and validation then
					// asks for a date again.
					birthday = personalInfoBean.getBirthTime();
					if (birthday != null)
					{
						tvBrithday.setText(birthday);
					}
					String country = personalInfoBean.getCountry();
					if (country != null)
					{
						etCountry.setText(country);
					}
					String nation = personalInfoBean.getNation();
					if (nation != null)
					{
						etNation.setText(nation);
					}
					String nativePlace = personalInfoBean.getNativePlace();
					if (nativePlace != null)
					{
						etNative.setText(nativePlace);
					}
					String educationName = personalInfoBean.getEducationName();
					String qqNum = personalInfoBean.getQqNum();
					String college = personalInfoBean.getCollege();
					String address = personalInfoBean.getAddress();
					UserUtils.saveUserMsg(ApplyFirstActivity.this, educationName, qqNum, college, address);
				}
			}
			@Override
			public void onFailure(String msg)
			{
			}
		});
	}

	@OnClick({R.id.iv_back, R.id.tv_sex, R.id.tv_brithday, R.id.tv_next})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_back:
				finish();
				break;
				//选择性别
			case R.id.tv_sex:
				showSexDialog();
				break;
				//出生日期
			case R.id.tv_brithday:
				// While the placeholder "请选择" is shown, the picker opens at the current time;
				// otherwise it opens at the shown date.
				if (tvBrithday.getText().toString().equals("请选择"))
				{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
					String now = sdf.format(new Date());
					customDatePicker.show(now);
				}else
				{
					customDatePicker.show(tvBrithday.getText().toString());
				}
				break;
			case R.id.tv_next:
				requestCommitFirst();
				break;
		}
	}

	//选择性别
	private void showSexDialog()
	{
		AlertDialog.Builder	builder = new AlertDialog.Builder(this);
		View				view    = LayoutInflater.from(this).inflate(R.layout.dialog_select_sex, null, false);
		builder.setView(view);
		// The dialog is captured by both click listeners, which dismiss it after setting sex.
		AlertDialog dialog = builder.create();
		dialog.show();
		TextView tvMale = (TextView) view.findViewById(R.id.male);
		TextView tvFemale = (TextView) view.findViewById(R.id.female);

		tvMale.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				sex = true;
				tvSex.setText("男");
				dialog.dismiss();
			}
		});
		tvFemale.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				sex = false;
				tvSex.setText("女");
				dialog.dismiss();
			}
		});

	}

	//点击下一步，输入基本信息
	private void requestCommitFirst()
	{
		String	name		= etName.getText().toString().trim();
		String	cardNumber	= etIdNum.getText().toString().trim();
		String	nationality	= etCountry.getText().toString().trim();
		String	nation		= etNation.getText().toString().trim();
		String	nativePlace	= etNative.getText().toString().trim();
		String	phone		= etPhone.getText().toString().trim();
		String	eMail		= etEmail.getText().toString().trim();
		String sexStr	= tvSex.getText().toString().trim();

		// Checks run in form order, and only the first empty field gets a toast.
		if (TextUtils.isEmpty(name))
		{
			showToast("请输入真实姓名");
		}
		else if (TextUtils.isEmpty(sexStr))
		{
			showToast("请选择性别");
		}
		else if (TextUtils.isEmpty(birthday))
		{
			showToast("请选择出生日期");
		}
		else if (TextUtils.isEmpty(cardNumber))
		{
			showToast("请输入身份证号");
		}
		else if (TextUtils.isEmpty(nationality))
		{
			showToast("请输入所属国籍");
		}
		else if (TextUtils.isEmpty(nation))
		{
			showToast("请输入所属民族");
		}
		else if (TextUtils.isEmpty(nativePlace))
		{
			showToast("请输入所属籍贯");
		}
		else if (TextUtils.isEmpty(phone))
		{
			showToast("请输入联系电话");
		}
		else if (TextUtils.isEmpty(eMail))
		{
			showToast("请输入联系邮箱");
		}
		else
		{
			// These keys are the same names ApplyFifthActivity reads from its intent, including
			// "eMail" with a capital M.
			Intent intent = new Intent(this, ApplySecondActivity.class);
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
			startActivity(intent);
		}
	}

}
