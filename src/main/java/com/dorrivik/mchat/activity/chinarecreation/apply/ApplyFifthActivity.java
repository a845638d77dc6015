/*
 * Collects personal images for the last step of a sign-up form, uploads them to OSS, and then
 * submits the form fields that earlier steps passed in the intent together with the uploaded image
 * URLs. initViews reads the forwarded fields. Picked images arrive in onActivityResult, which
 * appends to photos, photosLuBan, imgList and the picker view in step. The delete callback removes
 * the same position from each list. The commit button starts the upload, and OSSUtils reports back
 * through onOSSUploadSuccess, which posts submitSignUp and opens ApplyFinishActivity on success.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.PickerImageBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerBean;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerListener;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.PickerImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity is its own OSS upload listener, so upload results come back through the three
 * callback methods at the end of the class.
 */
public class ApplyFifthActivity extends MPBaseActivity implements OnOSSUploadListener
{
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.iv_picker_view) ImageShowPickerView ivPickerView;

	private Context					context;
	private LoadingDialog			loadingDialog;
	/**
	 * Passed to PhotoPicker when it starts, and matched again in onActivityResult to find that
	 * picker's result.
	 */
	private static final int		SELPIC_REQUEST_CODE	= 200;
	/**
	 * Paths that initEvent wraps in PickerImageBean entries and shows in the picker before any
	 * images are picked.
	 */
	private List<String>		img 				= new ArrayList<>();
	/**
	 * Beans that back the picker view; its size sets how many more photos PhotoPicker may return,
	 * up to a total of 9.
	 */
	private List<PickerImageBean>	imgList				= new ArrayList<>();

	/**
	 * An index in imgList, photos and photosLuBan refers to the same image, and the delete
	 * callback relies on this when it removes by position.
	 */
	private List<String> photos = new ArrayList<>();
	private List<String> photosLuBan = new ArrayList<>();

	/**
	 * Defaults to 0 when the intent carries no signUpId.
	 */
	private int signUpId;
	private String name,birthday,cardNumber,nationality,nation,nativePlace,phone,eMail,
					politicalStatus,academicDegree,healthStatus,maritalStatus,height,weight,
					qq,school,major,job,address,speciality,introduce,winPrize,workUnit;
	/**
	 * 0 means no value was passed, and onOSSUploadSuccess then leaves it out of the request.
	 */
	private int sameCityUid;
	/**
	 * true for 男 and false for 女, as chosen in ApplyFirstActivity; defaults to true when the extra
	 * is absent.
	 */
	private boolean sex;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_apply_fifth;
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		tvTitle.setText("个人图片信息");

		loadingDialog = new LoadingDialog(this);
		context = this;

		// A string extra that is absent stays null; the optional fields are then left out of the
		// submit request.
		Intent intent = getIntent();
		signUpId = intent.getIntExtra("signUpId",0);
		name = intent.getStringExtra("name");
		sex = intent.getBooleanExtra("sex",true);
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
		sameCityUid = intent.getIntExtra("sameCityUid",0);
		qq = intent.getStringExtra("qq");
		school = intent.getStringExtra("school");
		major = intent.getStringExtra("major");
		workUnit = intent.getStringExtra("workUnit");
		job = intent.getStringExtra("job");
		address = intent.getStringExtra("address");
		speciality = intent.getStringExtra("speciality");
		introduce = intent.getStringExtra("introduce");
		winPrize = intent.getStringExtra("winPrize");
	}

	@Override
	protected void initEvent()
	{
		ivPickerView.setImageLoaderInterface(new PickerImageLoader());
		ivPickerView.setShowAnim(true);
		// Matches the 9 used to cap the PhotoPicker count below.
		ivPickerView.setMaxNum(9);
		// Entries from img go into both imgList and the view before setNewData installs imgList.
		if (img.size() > 0)
		{
			for (int i=0; i < img.size(); i++)
			{
				PickerImageBean pickerImageBean = new PickerImageBean(img.get(i));
				imgList.add(pickerImageBean);
				ivPickerView.addData(pickerImageBean);
			}
		}
		ivPickerView.setNewData(imgList);

		ivPickerView.setPickerListener(new ImageShowPickerListener()
		{

			@Override//添加图片按钮
			public void addOnClickListener(int remainNum)
			{
				// Uses imgList.size() rather than remainNum. With 3 images already listed, the
				// picker allows 6 more.
				PhotoPicker.builder().setPhotoCount(9-imgList.size()).setShowCamera(true)
						.setShowGif(true)
						.setPreviewEnabled(false).start(ApplyFifthActivity.this, SELPIC_REQUEST_CODE);
			}

			@Override//图片点击
			public void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum)
			{
				LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + position);
			}

			@Override//图片删除按钮
			public void delOnClickListener(int position, int remainNum)
			{
				// Removes by position from every list that has entries, so the lists stay
				// index-aligned as long as they held the same images.
				if (imgList.size() > 0)
				{
					imgList.remove(position);
				}
				if (photos.size() > 0)
				{
					photos.remove(position);
				}
				if (photosLuBan.size() > 0)
				{
					photosLuBan.remove(position);
				}
				if (img.size() > 0)
				{
					img.remove(position);
				}
				LogUtils.e("移除照片  " + remainNum + "\n 索引" + position);
			}
		});
		ivPickerView.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a null result intent is ignored.
		if(resultCode == RESULT_OK&&data!=null)
		{
			switch (requestCode)
			{
				case SELPIC_REQUEST_CODE:
					List<String> dataList=data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
					// photos keeps the original paths. photosLuBan gets the original path at the
					// same position, replaced by the compressed path once compression succeeds.
					photos.addAll(dataList);
					// Each path is added to photosLuBan at once and compression starts in the
					// background. If the user submits before compression finishes, the original
					// file is uploaded.
					for (int i=0;i<dataList.size();i++)
					{
						final String path = dataList.get(i);
						photosLuBan.add(path);
						Luban.with(this)
								.load(dataList.get(i))
								.setCompressListener(new OnCompressListener()
								{
									@Override
									public void onStart()
									{

									}

									@Override
									public void onSuccess(File file)
									{
										// A successful compression replaces the original path; on
										// error the original path stays and is uploaded as is.
										int index = photosLuBan.indexOf(path);
										if (index >= 0)
										{
											photosLuBan.set(index, file.getPath());
										}
									}

									@Override
									public void onError(Throwable e)
									{

									}
								}).launch();
						// The view shows the original path, not the compressed one.
						PickerImageBean pickerImageBean = new PickerImageBean(dataList.get(i));
						imgList.add(pickerImageBean);
						ivPickerView.addData(pickerImageBean);
					}
					break;
			}
		}
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.iv_back,R.id.tv_commit})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_commit:
				// Submitting needs at least one picked image. If none is picked, the user gets
				// the toast instead.
				if (photosLuBan.size()>0){
					requestCommoit();
				}else {
					showToast("请上传个人图片");
				}
				break;
		}
	}

	//上传图片到OSS
	private void requestCommoit()
	{
		// Stays open until the upload fails or the submit request answers.
		loadingDialog.show();
		// The files in photosLuBan are uploaded, compressed where compression succeeded. The
		// result returns through this activity's OSSUploadListener methods.
		OSSUtils.ossUploadLocalFile(this, photosLuBan, new ArrayList<String>(),this);
	}

	@Override
	public void onOSSUploadSuccess(List<String> ossUrls)
	{
		// Only a non-empty URL list leads to the submit request.
		if (ossUrls.size() > 0)
		{
			AjaxParams ajaxParams = new AjaxParams();
			// Required fields are always put, even when an intent value was null.
			ajaxParams.put("signUpId", signUpId);
			ajaxParams.put("name", name);
			ajaxParams.put("sex", sex);
			ajaxParams.put("birthday",birthday);
			ajaxParams.put("cardNumber", cardNumber);
			ajaxParams.put("nationality",nationality);
			ajaxParams.put("nation", nation);
			ajaxParams.put("nativePlace", nativePlace);
			ajaxParams.put("phone",phone);
			ajaxParams.put("eMail", eMail);
			// TextUtils.isEmpty treats both null and "" as empty, so such optional fields are not
			// sent.
			if (!TextUtils.isEmpty(politicalStatus))
			{
				ajaxParams.put("politicalStatus",politicalStatus);
			}
			if (!TextUtils.isEmpty(academicDegree))
			{
				ajaxParams.put("academicDegree",academicDegree);
			}
			if (!TextUtils.isEmpty(healthStatus))
			{
				ajaxParams.put("healthStatus",healthStatus);
			}
			if (!TextUtils.isEmpty(maritalStatus))
			{
				ajaxParams.put("maritalStatus",maritalStatus);
			}
			if (!TextUtils.isEmpty(height))
			{
				ajaxParams.put("height",height);
			}
			if (!TextUtils.isEmpty(weight))
			{
				ajaxParams.put("weight",weight);
			}
			if (sameCityUid!=0)
			{
				ajaxParams.put("sameCityUid",sameCityUid);
			}
			if (!TextUtils.isEmpty(qq))
			{
				ajaxParams.put("qq",qq);
			}
			if (!TextUtils.isEmpty(school))
			{
				ajaxParams.put("school",school);
			}
			if (!TextUtils.isEmpty(major))
			{
				ajaxParams.put("major",major);
			}
			if (!TextUtils.isEmpty(workUnit))
			{
				ajaxParams.put("workUnit",workUnit);
			}
			if (!TextUtils.isEmpty(job))
			{
				ajaxParams.put("job",job);
			}
			if (!TextUtils.isEmpty(address))
			{
				ajaxParams.put("address",address);
			}
			if (!TextUtils.isEmpty(speciality))
			{
				ajaxParams.put("speciality",speciality);
			}
			if (!TextUtils.isEmpty(introduce))
			{
				ajaxParams.put("introduce",introduce);
			}
			if (!TextUtils.isEmpty(winPrize))
			{
				ajaxParams.put("winPrize",winPrize);
			}

			// URLs are sent in the order OSSUtils returned them.
			ajaxParams.put("imgs", ossUrls);
			//上传注册信息
			ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
			// The request carries the map that AjaxParams built from the puts above.
			Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).submitSignUp(urlParams);
			new BaseCallback<>(call).
				handleResponse(new BaseCallback.ResponseListener()
				{
					@Override
					public void onSuccess(Object o)
					{
						loadingDialog.dismiss();
						showToast("提交成功");
						// Opens the confirmation screen without finishing this activity.
						startActivity(new Intent(context,ApplyFinishActivity.class));
					}

					@Override
					public void onFailure(String msg)
					{
						showToast(msg);
						loadingDialog.dismiss();
					}
				});
		}
	}

	@Override
	public void onOSSUploadFailed(String msg)
	{
		// The failure message is not shown; only the dialog is closed.
		loadingDialog.dismiss();
	}

	@Override
	public void onOssUpdateProgree(long currsize, long totaisize)
	{

	}
}
