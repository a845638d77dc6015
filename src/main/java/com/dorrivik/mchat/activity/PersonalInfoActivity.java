/*
 * Shows and edits the user's profile in two switchable modes: a real-name form whose save can
 * continue through extended and company sections, and a nickname form saved in a single request.
 * On start it asks the presenter for the basic, extended, company and level data. Each success
 * callback fills its views and keeps the server's image URLs in url1 to url7. The level decides
 * which sections are visible and how far the save chain runs. Picking an image records its target
 * slot, keeps the local path in list or arraylist and shows a preview; saving first uploads that
 * file, stores the returned URL by pickedState, then posts.
 */
package com.dorrivik.mchat.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;
import com.dorrivik.mchat.bean.httpbean.PersonalInfoBean;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.presenter.UserInfoBasicPresenter;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IUserInfoBasicView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.CityPop;
import com.dorrivik.mchat.widget.OnMultiClickListener;
import com.dorrivik.mchat.widget.RoundImageView;
import com.dorrivik.mchat.widget.dialog.CmpTypeDialog;
import com.dorrivik.mchat.widget.dialog.ConstellationDialog;
import com.dorrivik.mchat.widget.dialog.EducationDialog;
import com.dorrivik.mchat.widget.dialog.SexSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 完善信息界面
 */

public class PersonalInfoActivity extends BaseMVPActivity<IUserInfoBasicView, UserInfoBasicPresenter> implements IUserInfoBasicView, View.OnClickListener, OnOSSUploadListener, CityPop.PopwindownListener {
    /**
     * Request codes that onActivityResult tells apart: an album pick, a camera capture, and the
     * crop of a captured photo.
     */
    private static final int SELPIC_REQUEST_CODE = 1;
    private static final int TAKE_PICTURE_REQUEST_CODE = 2;
    private static final int CUT_REQUEST_CODE = 3;
    /**
     * Hint texts and star marks, recolored by setColorText; the second and third hints are hidden
     * according to the level in onGetBaseInfoListSuccess.
     */
    private TextView text_hint, text_hinttwo, text_hintthree, star_one, star_two, star_three;
    /**
     * filePath and cutfilepath hold timestamp-based names set just before the camera or crop
     * activity starts, and they must keep those values until onActivityResult rebuilds the same
     * Uri from them.
     */
    private String filePath, cutfilepath, nicheng_email, base_email, more_email;//拍照的存取路径
    /**
     * False while the real-name form is shown and true for the nickname form; it chooses which
     * post a save starts with and which code is passed to the QR-code and home-page screens.
     */
    private boolean status;
    /**
     * Form sections: the nickname and real-name pair are swapped by the mode switch, and the ext
     * and more pairs are shown or hidden by the level.
     */
    private LinearLayout linear_nickname, linear_relname, linear_ext, linear_more, linear_extt, linear_moree;
    /**
     * Image views that receive previews; the state value set when a view is tapped decides which
     * one a picked image goes to.
     */
    private RoundImageView edit_headImg, nick_headImg, nick_introImgFirst, nick_introImgSecend,
            ext_introImgFirst, ext_introImgSecend, more_cmpLogo, more_cmpLogotwo;
    private LinearLayout ll_headImg;
    private TextView icTitle, ext_sexName, nick_birthTime, nick_constellationName, more_cmpTypeName,
            nick_sexName, icNextText, ext_educationName, more_estTime, more_authTime, ext_birthTime,
            more_areaIdselect, more_industryIdselect, more_areaId, more_industryId;
    private EditText nick_nickname, nick_age, nick_identity, nick_address, nick_signature, nick_phone,
            nick_email, nick_interests, nick_motto, nick_otherNum, nick_intro;//昵称信息
    private EditText user_name, user_familyName, user_givenName, user_workUnit, user_position,
            user_workAddress, work_phone, user_phone, user_email, user_zipCode;//实名信息
    private EditText ext_styleName, ext_styleHao, ext_country, ext_nativePlace, ext_nation, ext_address,
            ext_personalWebsite, ext_college, ext_achievement, ext_interests, ext_motto, ext_qqNum, ext_wxNum,
            ext_wbNum, ext_otherNum, ext_intro;//拓展信息
    private EditText more_cmpName, more_department, more_idCard, more_legal, more_regCapital, more_busTime,
            more_busArea, more_regAuthority, more_uscCode, more_cmpFax, more_cmpEmail, more_cmpWebsite, more_address;//实名更多信息
    /**
     * Built on first use by initTimePicker and then reused; its one listener writes into the field
     * chosen by stat.
     */
    private DatePickerDialog timePickerView;
    private ImageView icNextImage, iv_next, iv_user;
    /**
     * Last date string built by the date picker, in unpadded year-month-day form.
     */
    private String time;
    /**
     * stat picks the date field (1 more_estTime, 2 more_authTime, 3 nick_birthTime, otherwise
     * ext_birthTime); state is the image slot for the next pick, numbered 1 to 7 as in
     * onOSSUploadSuccess; imagetype is 0 for the square logo view and 1 for the rectangular one;
     * popType is 0 for the area list and 1 for the industry list; baseInfoLev is the level from
     * the base info call; pickedState copies state only when an image actually arrives.
     */
    private int stat, state, imagetype, popType, baseInfoLev, pickedState;
    /**
     * Boxed so they can be null: areaId and industryId stay null until the company data or a list
     * pick sets them, and they are passed unchanged to postUserInfoMore; sexCode is recomputed
     * from the shown text before each ext or nick post.
     */
    private Integer sexCode, areaId, industryId;
    /**
     * Created lazily by the first upload progress report, so it is still null when a save needs no
     * upload; every dismiss below is null-guarded for that reason.
     */
    private ProgressDialog progressDialogUpdate;
    /**
     * Image URLs loaded from the server: url1 real-name head, url2 and url3 ext intro images, url4
     * company logo, url5 to url7 nickname head and intro images; each is the fallback sent when
     * its slot has no new upload.
     */
    private String url1, url2, url3, url4, url5, url6, url7;
    /**
     * Uploaded URLs per slot, set only in onOSSUploadSuccess: ossUrl to ossUrl2 for nickname slots
     * 1 to 3, ossUrl3 for the real-name head, ossUrl4 and ossUrl5 for the ext intro images,
     * ossUrl6 for the logo; once set they stay for later saves in this activity.
     */
    private String ossUrl, ossUrl1, ossUrl2, ossUrl3, ossUrl4, ossUrl5, ossUrl6;
    /**
     * Album path waiting for upload; a crop result replaces it with a new empty list, and an album
     * pick clears arraylist, so at most one of the two lists is non-empty.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Cropped camera photo path waiting for upload; cleared when an album pick arrives.
     */
    private ArrayList<String> arraylist = new ArrayList<>();

    /**
     * Supplies the presenter, built with this activity as its view; every request and post below
     * goes through it.
     */
    @Override
    public UserInfoBasicPresenter createPresenter() {
        return new UserInfoBasicPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_personal_info;
    }

    /**
     * Left empty: data is loaded from initWidgets and again on each mode switch, not through a
     * retry.
     */
    @Override
    protected void retryForData() {
    }

    /**
     * Binds every view by id and wires listeners before calling initView and setDatas; setDatas
     * has to run after the lookups because its callbacks write into these views.
     */
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        // Back, mode-switch and QR-code header buttons all go through onClick.
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.iv_switch).setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        iv_user = findViewById(R.id.iv_user);
        icTitle = findViewById(R.id.ic_title);
        icNextImage = findViewById(R.id.ic_next_image);
        iv_next = findViewById(R.id.iv_next);
        icNextText = findViewById(R.id.ic_next_text);

        text_hint = findViewById(R.id.text_hint);
        text_hinttwo = findViewById(R.id.text_hinttwo);
        text_hintthree = findViewById(R.id.text_hintthree);
        star_one = findViewById(R.id.star_one);
        star_two = findViewById(R.id.star_two);
        star_three = findViewById(R.id.star_three);

        linear_nickname = findViewById(R.id.linear_nickname);
        linear_relname = findViewById(R.id.linear_relname);
        nick_sexName = findViewById(R.id.nick_sexName);
        nick_constellationName = findViewById(R.id.nick_constellationName);

        ll_headImg = findViewById(R.id.ll_headImg);
        edit_headImg = findViewById(R.id.user_headImg);
        ext_introImgFirst = findViewById(R.id.ext_introImgFirst);
        ext_introImgSecend = findViewById(R.id.ext_introImgSecend);
        nick_headImg = findViewById(R.id.nick_headImg);
        nick_introImgFirst = findViewById(R.id.nick_introImgFirst);
        nick_introImgSecend = findViewById(R.id.nick_introImgSecend);
        more_cmpLogo = findViewById(R.id.more_cmpLogo);
        more_cmpLogotwo = findViewById(R.id.more_cmpLogotwo);

        linear_ext = findViewById(R.id.linear_ext);
        linear_extt = findViewById(R.id.linear_extt);
        linear_more = findViewById(R.id.linear_more);
        linear_moree = findViewById(R.id.linear_moree);

        nick_nickname = findViewById(R.id.nick_nickname);
        nick_age = findViewById(R.id.nick_age);
        nick_birthTime = findViewById(R.id.nick_birthTime);
        nick_identity = findViewById(R.id.nick_identity);
        nick_address = findViewById(R.id.nick_address);
        nick_signature = findViewById(R.id.nick_signature);
        nick_phone = findViewById(R.id.nick_phone);
        nick_email = findViewById(R.id.nick_email);
        nick_interests = findViewById(R.id.nick_interests);
        nick_motto = findViewById(R.id.nick_motto);
        nick_otherNum = findViewById(R.id.nick_otherNum);
        nick_intro = findViewById(R.id.nick_intro);

        user_name = findViewById(R.id.user_name);
        user_familyName = findViewById(R.id.user_familyName);
        user_givenName = findViewById(R.id.user_givenName);
        user_workUnit = findViewById(R.id.user_workUnit);
        user_position = findViewById(R.id.user_position);
        user_workAddress = findViewById(R.id.user_workAddress);
        work_phone = findViewById(R.id.work_phone);
        user_phone = findViewById(R.id.user_phone);
        user_email = findViewById(R.id.user_email);
        user_zipCode = findViewById(R.id.user_zipCode);
        // Enter key events are consumed so the given-name field does not act on them; when event
        // is null, as for an IME action sent without a key event, false leaves the default
        // handling in place.
        user_givenName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 屏蔽回车键
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        ext_sexName = findViewById(R.id.ext_sexName);
        ext_educationName = findViewById(R.id.ext_educationName);
        ext_styleName = findViewById(R.id.ext_styleName);
        ext_styleHao = findViewById(R.id.ext_styleHao);
        ext_country = findViewById(R.id.ext_country);
        ext_nativePlace = findViewById(R.id.ext_nativePlace);
        ext_nation = findViewById(R.id.ext_nation);
        ext_birthTime = findViewById(R.id.ext_birthTime);
        ext_address = findViewById(R.id.ext_address);
        ext_personalWebsite = findViewById(R.id.ext_personalWebsite);
        ext_college = findViewById(R.id.ext_college);
        ext_achievement = findViewById(R.id.ext_achievement);
        ext_interests = findViewById(R.id.ext_interests);
        ext_motto = findViewById(R.id.ext_motto);
        ext_qqNum = findViewById(R.id.ext_qqNum);
        ext_wxNum = findViewById(R.id.ext_wxNum);
        ext_wbNum = findViewById(R.id.ext_wbNum);
        ext_otherNum = findViewById(R.id.ext_otherNum);
        ext_intro = findViewById(R.id.ext_intro);

        more_cmpTypeName = findViewById(R.id.more_cmpTypeName);
        more_cmpName = findViewById(R.id.more_cmpName);
        more_department = findViewById(R.id.more_department);
        more_idCard = findViewById(R.id.more_idCard);
        more_legal = findViewById(R.id.more_legal);
        more_regCapital = findViewById(R.id.more_regCapital);
        more_estTime = findViewById(R.id.more_estTime);
        more_busTime = findViewById(R.id.more_busTime);
        more_busArea = findViewById(R.id.more_busArea);
        more_regAuthority = findViewById(R.id.more_regAuthority);
        more_authTime = findViewById(R.id.more_authTime);
        more_uscCode = findViewById(R.id.more_uscCode);
        more_cmpFax = findViewById(R.id.more_cmpFax);
        more_cmpEmail = findViewById(R.id.more_cmpEmail);
        more_cmpWebsite = findViewById(R.id.more_cmpWebsite);
        more_areaId = findViewById(R.id.more_areaId);
        more_areaIdselect = findViewById(R.id.more_areaIdselect);
        more_industryId = findViewById(R.id.more_industryId);
        more_industryIdselect = findViewById(R.id.more_industryIdselect);
        more_address = findViewById(R.id.more_address);

        // initView runs first so the title, header button and listeners are in place before any
        // reply arrives.
        initView();
        setDatas();
    }

    /**
     * Four requests are sent without waiting between them; each reply is handled by its own
     * success or failure callback, and the level reply also decides the save chain's length.
     */
    private void setDatas() {
        mPresenter.getUserInfoBasic(this);
        mPresenter.getUserInfoExt(this);
        mPresenter.getUserInfoMore(this);
        mPresenter.getBaseinfo(this);
    }

    /**
     * Turns the header into save mode: the text button saves, the image button is hidden and the
     * title starts as the real-name title, matching status being false.
     */
    private void initView() {
        setColorText();
        icNextText.setText(getString(R.string.save_info));
        icNextText.setOnClickListener(this);
        icTitle.setText(getString(R.string.personal_relname_info));
        icNextImage.setVisibility(View.GONE);

        ext_sexName.setOnClickListener(this);
        nick_sexName.setOnClickListener(this);
        nick_constellationName.setOnClickListener(this);
        ext_educationName.setOnClickListener(this);
        more_cmpTypeName.setOnClickListener(this);

        edit_headImg.setOnClickListener(this);
        ll_headImg.setOnClickListener(this);
        nick_headImg.setOnClickListener(this);
        nick_introImgFirst.setOnClickListener(this);
        nick_introImgSecend.setOnClickListener(this);
        ext_introImgFirst.setOnClickListener(this);
        ext_introImgSecend.setOnClickListener(this);
        more_cmpLogo.setOnClickListener(this);
        more_cmpLogotwo.setOnClickListener(this);
        iv_user.setOnClickListener(this);

        more_estTime.setOnClickListener(this);
        more_authTime.setOnClickListener(this);
        nick_birthTime.setOnClickListener(this);
        ext_birthTime.setOnClickListener(this);

        // The area and industry pickers use OnMultiClickListener instead of this activity's
        // onClick; each fetches its list, and the reply opens a CityPop.
        more_areaIdselect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getArea(PersonalInfoActivity.this);
            }
        });

        more_industryIdselect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getYellowCard(PersonalInfoActivity.this);
            }
        });

    }

    /**
     * Colors the three hints red and the three stars yellow through Tools.
     */
    private void setColorText() {
        Tools.setColorTextRed(text_hint);
        Tools.setColorTextRed(text_hinttwo);
        Tools.setColorTextRed(text_hintthree);
        Tools.setColorTextYellow(star_one);
        Tools.setColorTextYellow(star_two);
        Tools.setColorTextYellow(star_three);
    }

    /**
     * Handles every view wired to this listener. For pickers, stat or state is set right after the
     * dialog is shown; this works because the chosen value only comes back later through a
     * callback.
     */
    @Override
    public void onClick(View v) {
        // Code passed to MyCodeActivity and PersonalHomePageActivity: 1101 in nickname mode and
        // 1102 in real-name mode. It is computed on every click although only two cases use it.
        int type = Integer.parseInt(status ? "1101" : "1102");
        switch (v.getId()) {
            case R.id.ext_birthTime:
                showTimePickerView();
                stat = 4;
                break;
            case R.id.ext_educationName:
                // The dialog writes its choice into ext_educationName; postUserInfoExt later turns
                // that text back into a code with Tools.setSeleteCodeDect.
                EducationDialog educat = new EducationDialog(this, 3, 0);
                educat.setTVSex(ext_educationName);
                educat.show();
                break;
            case R.id.ext_introImgFirst:
                setDialog();
                state = 5;
                break;
            case R.id.ext_introImgSecend:
                setDialog();
                state = 6;
                break;
            case R.id.ext_sexName:
                SexSelectDialog sexSelectDialog1 = new SexSelectDialog(this, 3, 0);
                sexSelectDialog1.setTVSex(ext_sexName);
                sexSelectDialog1.show();
                break;
            case R.id.ic_back:
                finish();
                break;
            // Save button: a pending image is uploaded first if there is one, otherwise the post
            // for the current mode starts at once.
            case R.id.ic_next_text:
                setDialogNickOrReal();
                break;
            case R.id.iv_code:
                MyCodeActivity.startActivity(this, type);
                break;
            // Swaps the visible form, updates the title and reloads that form from the server,
            // which also refreshes url1 or url5 to url7 before the next save.
            case R.id.iv_switch:
                if (status == false) {
                    icTitle.setText(getString(R.string.personal_nickname_info));
                    linear_nickname.setVisibility(View.VISIBLE);
                    linear_relname.setVisibility(View.GONE);
                    mPresenter.getUserInfoNick(this);
                    status = true;
                } else {
                    icTitle.setText(getString(R.string.personal_relname_info));
                    linear_nickname.setVisibility(View.GONE);
                    linear_relname.setVisibility(View.VISIBLE);
                    mPresenter.getUserInfoBasic(this);
                    status = false;
                }
                break;
            case R.id.iv_user:
                PersonalHomePageActivity.startActivity(this, type);
                break;
            // The head row and the head image itself both target slot 4, the real-name head.
            case R.id.ll_headImg:
                setDialog();
                state = 4;
                break;
            case R.id.more_authTime:
                showTimePickerView();
                stat = 2;
                break;
            // Both logo views target slot 7; setDialogTwo first asks for a shape, and the shape
            // decides which view shows the preview.
            case R.id.more_cmpLogo:
                setDialogTwo();
                state = 7;
                break;
            case R.id.more_cmpLogotwo:
                setDialogTwo();
                state = 7;
                break;
            case R.id.more_cmpTypeName:
                CmpTypeDialog cmp = new CmpTypeDialog(this, 3, 0);
                cmp.setTVSex(more_cmpTypeName);
                cmp.show();
                break;
            case R.id.more_estTime:
                showTimePickerView();
                stat = 1;
                break;
            case R.id.nick_birthTime:
                showTimePickerView();
                stat = 3;
                break;
            case R.id.nick_constellationName:
                // The chosen text goes into nick_constellationName, and postUserInfoNick maps it
                // back to a code with Tools.setSeleteCode.
                ConstellationDialog dialog = new ConstellationDialog(this, 3, 3);
                dialog.setTVSex(nick_constellationName);
                dialog.show();
                break;
            case R.id.nick_headImg:
                setDialog();
                state = 1;
                break;
            case R.id.nick_introImgFirst:
                setDialog();
                state = 2;
                break;
            case R.id.nick_introImgSecend:
                setDialog();
                state = 3;
                break;
            case R.id.nick_sexName:
                SexSelectDialog sexSelectDialog2 = new SexSelectDialog(this, 3, 0);
                sexSelectDialog2.setTVSex(nick_sexName);
                sexSelectDialog2.show();
                break;
            case R.id.user_headImg:
                setDialog();
                state = 4;
                break;
        }
    }

    /**
     * Logo shape chooser: square sets imagetype 0 for more_cmpLogo, rectangle sets 1 for
     * more_cmpLogotwo, and then the photo source sheet opens; imagetype keeps its last value
     * between picks.
     */
    private void setDialogTwo() {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("正方形", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imagetype = 0;
                                setDialog();
                            }
                        })
                .addSheetItem("长方形", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imagetype = 1;
                                setDialog();
                            }
                        })
                .show();
    }

    /**
     * Builds the shared picker on the first call and shows it; which field gets the date depends
     * on stat at the moment the date is set.
     */
    private void showTimePickerView() {
        if (timePickerView == null) {
            initTimePicker();
        }
        timePickerView.show();
    }

    /**
     * The null check repeats the caller's guard, so the dialog is built at most once even if this
     * is called directly.
     */
    private void initTimePicker() {
        if (timePickerView == null) {
            timePickerView = Tools.getDatePickerDialog(PersonalInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months start at 0, so the variable named day holds the 1-based
                    // month.
                    int day = month + 1;
                    // No zero padding: a month index of 2 with a day of 5 gives the year followed
                    // by -3-5.
                    time = year + "-" + day + "-" + dayOfMonth;
                    // stat 4, and any value other than 1 to 3, falls through to ext_birthTime.
                    if (stat == 1) {
                        more_estTime.setText(time);
                    } else if (stat == 2) {
                        more_authTime.setText(time);
                    } else if (stat == 3) {
                        nick_birthTime.setText(time);
                    } else {
                        ext_birthTime.setText(time);
                    }

                }
            });
        }
    }

    /**
     * 上传信息
     */
    private void setDialogNickOrReal() {
        // Only one image source can be pending, so at most one branch uploads, and the post then
        // starts from onOSSUploadSuccess; when nothing is pending, the post for the current mode
        // starts directly and no progress dialog exists.
        if ((list.size() > 0 && list != null)) {
            OSSUtils.ossUploadLocalFile(this, list, new ArrayList<String>(), this);
        } else if (arraylist.size() > 0 && arraylist != null) {
            OSSUtils.ossUploadLocalFile(this, arraylist, new ArrayList<String>(), this);
        } else {
            if (status == false)
                postUserInfoBase();
            else
                postUserInfoNick();
        }


    }

    /**
     * 选择照片
     */
    private void setDialog() {
        // Camera writes to a new timestamp file and returns with TAKE_PICTURE_REQUEST_CODE; the
        // album opens MultiSelPicActivity limited to one picture and returns with
        // SELPIC_REQUEST_CODE. The caller records the slot in state.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // A fresh name per shot, the current milliseconds followed by
                                // .jpg; onActivityResult rebuilds the same Uri from it with
                                // CaptureUtils.buildUri.
                                filePath = System.currentTimeMillis() + ".jpg";
                                CaptureUtils.takePicture(PersonalInfoActivity.this, filePath, TAKE_PICTURE_REQUEST_CODE);
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(PersonalInfoActivity.this, MultiSelPicActivity.class);
                                intent.putExtra("selpic_max", 1);
                                startActivityForResult(intent, SELPIC_REQUEST_CODE);
                            }
                        })
                .show();
    }

    /**
     * Album results are previewed at once, camera results go to cropping first, and crop results
     * are previewed. pickedState is copied from state only when an image arrives, so opening a
     * picker and cancelling it does not move the upload target.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELPIC_REQUEST_CODE) {
            if (data != null && resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The picker's list replaces the pending album list, and the camera list is
                    // cleared so only this image will be uploaded.
                    list = (List<String>) bundle.getSerializable("pic_list");
                    arraylist.clear();
                    pickedState = state;
                    if (state == 1) {
                        Glide.with(this).load(list.get(0)).into(nick_headImg);
                    } else if (state == 2) {
                        Glide.with(this).load(list.get(0)).into(nick_introImgFirst);
                    } else if (state == 3) {
                        Glide.with(this).load(list.get(0)).into(nick_introImgSecend);
                    } else if (state == 4) {
                        Glide.with(this).load(list.get(0)).into(edit_headImg);
                    } else if (state == 5) {
                        Glide.with(this).load(list.get(0)).into(ext_introImgFirst);
                    } else if (state == 6) {
                        Glide.with(this).load(list.get(0)).into(ext_introImgSecend);
                    } else {

                        // Slot 7, and any state outside 1 to 6, lands here; imagetype from
                        // setDialogTwo picks the square or rectangular view, and the other view is
                        // hidden.
                        if (imagetype == 0) {
                            Glide.with(this).load(list.get(0)).into(more_cmpLogo);
                            more_cmpLogo.setVisibility(View.VISIBLE);
                            more_cmpLogotwo.setVisibility(View.GONE);
                        } else {
                            Glide.with(this).load(list.get(0)).into(more_cmpLogotwo);
                            more_cmpLogo.setVisibility(View.GONE);
                            more_cmpLogotwo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (requestCode == TAKE_PICTURE_REQUEST_CODE) {
            // The result code is not checked here; whether the camera file exists decides if
            // cropping starts, so nothing happens when no file was written.
            Uri uri = CaptureUtils.buildUri(PersonalInfoActivity.this, filePath);
            if (new File(uri.getPath()).exists()) {
                cutfilepath = System.currentTimeMillis() + ".jpg";
                // The crop output is screen width by 70 percent of screen height; for example, a
                // 1080 by 1920 screen gives 1080 by 1344, written under the new cutfilepath.
                CaptureUtils.startPhotoZoom(this, uri, CUT_REQUEST_CODE, ScreenUtils.getScreenWidth(this), (int) (ScreenUtils.getScreenHeight(this) * 0.7F), cutfilepath);
            }
        } else if (requestCode == CUT_REQUEST_CODE) {
            Uri uri = CaptureUtils.buildUri(PersonalInfoActivity.this, cutfilepath);
            if (new File(uri.getPath()).exists()) {
                //切割后的图片路径
                arraylist.clear();
                arraylist.add(uri.getPath());
                // A new empty list is assigned rather than clearing the old one, so the list
                // returned by the picker is dropped, not modified, and the cropped file is the
                // only pending upload.
                list = new ArrayList<>();
                pickedState = state;
                if (state == 1) {
                    Glide.with(this).load(arraylist.get(0)).into(nick_headImg);
                } else if (state == 2) {
                    Glide.with(this).load(arraylist.get(0)).into(nick_introImgFirst);
                } else if (state == 3) {
                    Glide.with(this).load(arraylist.get(0)).into(nick_introImgSecend);
                } else if (state == 4) {
                    Glide.with(this).load(arraylist.get(0)).into(edit_headImg);
                } else if (state == 5) {
                    Glide.with(this).load(arraylist.get(0)).into(ext_introImgFirst);
                } else if (state == 6) {
                    Glide.with(this).load(arraylist.get(0)).into(ext_introImgSecend);
                } else {
                    if (imagetype == 0) {
                        Glide.with(this).load(arraylist.get(0)).into(more_cmpLogo);
                        more_cmpLogo.setVisibility(View.VISIBLE);
                        more_cmpLogotwo.setVisibility(View.GONE);
                    } else {
                        Glide.with(this).load(arraylist.get(0)).into(more_cmpLogotwo);
                        more_cmpLogo.setVisibility(View.GONE);
                        more_cmpLogotwo.setVisibility(View.VISIBLE);
                    }

                }
            }
        }

    }

    /**
     * 提交更多信息
     */
    private void postUserInfoMore() {
        // Last step of the real-name chain, reached from onPostUserInfoExtListSuccess only when
        // the level is neither 0 nor 1. All texts are trimmed, the company type text is mapped to
        // a code by Tools, and areaId and industryId are sent as they are, possibly null.
        String more_cmpTypeName2 = more_cmpTypeName.getText().toString().trim();
        String more_cmpName2 = more_cmpName.getText().toString().trim();
        String more_department2 = more_department.getText().toString().trim();
        String more_idCard2 = more_idCard.getText().toString().trim();
        String more_legal2 = more_legal.getText().toString().trim();
        String more_regCapital2 = more_regCapital.getText().toString().trim();
        String more_estTime2 = more_estTime.getText().toString().trim();
        String more_busTime2 = more_busTime.getText().toString().trim();
        String more_busArea2 = more_busArea.getText().toString().trim();
        String more_regAuthority2 = more_regAuthority.getText().toString().trim();
        String more_authTime2 = more_authTime.getText().toString().trim();
        String more_uscCode2 = more_uscCode.getText().toString().trim();
        String more_cmpFax2 = more_cmpFax.getText().toString().trim();
        String more_cmpEmail2 = more_cmpEmail.getText().toString().trim();
        String more_cmpWebsite2 = more_cmpWebsite.getText().toString().trim();
        String more_address2 = more_address.getText().toString().trim();

        // A new logo upload wins; otherwise url4 from the server is stored into ossUrl6, and that
        // assignment stays for later saves.
        if (Tools.isEmpty(ossUrl6)) {
            ossUrl6 = url4;
        }
        int cmpType = Tools.setSeleteCmpType(more_cmpTypeName2);
        mPresenter.postUserInfoMore(this, more_cmpName2, cmpType, more_department2, more_idCard2, more_legal2, more_regCapital2, more_estTime2, more_busTime2, more_busArea2, more_regAuthority2, more_authTime2, more_uscCode2, more_cmpFax2, more_cmpEmail2, more_cmpWebsite2, ossUrl6, areaId, more_address2, industryId);
    }

    /**
     * 提交拓展信息
     */
    private void postUserInfoExt() {
        // Second step of the real-name chain, called from onPostUserInfoBaseListSuccess whenever
        // the level is not 0.
        String ext_styleName2 = ext_styleName.getText().toString().trim();
        String ext_styleHao2 = ext_styleHao.getText().toString().trim();
        String ext_sexName2 = ext_sexName.getText().toString().trim();
        String ext_country2 = ext_country.getText().toString().trim();
        String ext_nativePlace2 = ext_nativePlace.getText().toString().trim();
        String ext_nation2 = ext_nation.getText().toString().trim();
        String ext_birthTime2 = ext_birthTime.getText().toString().trim();
        String ext_address2 = ext_address.getText().toString().trim();
        String ext_personalWebsite2 = ext_personalWebsite.getText().toString().trim();
        String ext_college2 = ext_college.getText().toString().trim();
        String ext_educationName2 = ext_educationName.getText().toString().trim();
        String ext_achievement2 = ext_achievement.getText().toString().trim();
        String ext_interests2 = ext_interests.getText().toString().trim();
        String ext_motto2 = ext_motto.getText().toString().trim();
        String ext_qqNum2 = ext_qqNum.getText().toString().trim();
        String ext_wxNum2 = ext_wxNum.getText().toString().trim();
        String ext_wbNum2 = ext_wbNum.getText().toString().trim();
        String ext_otherNum2 = ext_otherNum.getText().toString().trim();
        String ext_intro2 = ext_intro.getText().toString().trim();
        // Each slot with no new upload takes its server URL.
        if (Tools.isEmpty(ossUrl4)) {
            ossUrl4 = url2;
        }
        if (Tools.isEmpty(ossUrl5)) {
            ossUrl5 = url3;
        }

        // The shown sex and education texts are turned back into codes, so they must match what
        // SexSelectDialog, EducationDialog or the server wrote into those views.
        sexCode = Tools.setSelextSex(ext_sexName2);
        int educationCode = Tools.setSeleteCodeDect(ext_educationName2);
        mPresenter.postUserInfoExt(this, ext_styleName2, ext_styleHao2, sexCode, ext_country2, ext_nativePlace2, ext_nation2, ext_birthTime2, ext_address2, ext_personalWebsite2, ext_college2, educationCode, ext_achievement2, ext_interests2, ext_motto2, ext_qqNum2, ext_wxNum2, ext_wbNum2, ext_otherNum2, ext_intro2, ossUrl4, ossUrl5);
    }

    /**
     * 提交实名信息
     */
    private void postUserInfoBase() {
        // First step of every real-name save, run directly or after an upload; its success
        // callback decides whether the ext and more posts follow.
        String user_name2 = user_name.getText().toString().trim();
        String user_familyName2 = user_familyName.getText().toString().trim();
        String user_givenName2 = user_givenName.getText().toString().trim();
        String user_workUnit2 = user_workUnit.getText().toString().trim();
        String user_position2 = user_position.getText().toString().trim();
        String user_workAddress2 = user_workAddress.getText().toString().trim();
        String work_phone2 = work_phone.getText().toString().trim();
        String user_phone2 = user_phone.getText().toString().trim();
        String user_email2 = user_email.getText().toString().trim();
        String user_zipCode2 = user_zipCode.getText().toString().trim();
        String ossurl;
        // Unlike the other slots, ossUrl3 is left unchanged and the choice goes into a local
        // variable, so ossUrl3 stays empty until an upload sets it.
        if (Tools.isEmpty(ossUrl3)) {
            ossurl = url1;
        } else {
            ossurl = ossUrl3;
        }
        Log.d("PersonalInfo", "email = " + user_email2);
        mPresenter.postUserInfoBase(this, user_name2, user_familyName2, user_givenName2, user_workUnit2, user_position2, user_workAddress2, work_phone2, user_phone2, user_email2, user_zipCode2, ossurl);

    }

    /**
     * 提交昵称信息
     */
    private void postUserInfoNick() {
        // Nickname save, a single request; its success callback finishes the activity.
        String nick_nickname2 = nick_nickname.getText().toString().trim();
        String nick_sexName2 = nick_sexName.getText().toString().trim();
        String nick_age2 = nick_age.getText().toString().trim();
        String nick_birthTime2 = nick_birthTime.getText().toString().trim();
        String nick_constellationName2 = nick_constellationName.getText().toString().trim();
        String nick_identity2 = nick_identity.getText().toString().trim();
        String nick_address2 = nick_address.getText().toString().trim();
        String nick_signature2 = nick_signature.getText().toString().trim();
        String nick_phone2 = nick_phone.getText().toString().trim();
        String nick_email2 = nick_email.getText().toString().trim();
        String nick_interests2 = nick_interests.getText().toString().trim();
        String nick_motto2 = nick_motto.getText().toString().trim();
        String nick_otherNum2 = nick_otherNum.getText().toString().trim();
        String nick_intro2 = nick_intro.getText().toString().trim();

        // This works like the ext chain: each empty slot among head, first intro and
        // second intro is filled from the loaded URLs.
        if (Tools.isEmpty(ossUrl)) {
            ossUrl = url5;
        }
        if (Tools.isEmpty(ossUrl1)) {
            ossUrl1 = url6;
        }
        if (Tools.isEmpty(ossUrl2)) {
            ossUrl2 = url7;
        }

        sexCode = Tools.setSelextSex(nick_sexName2);
        int collCode = Tools.setSeleteCode(nick_constellationName2);
        // An empty age is sent as 0, and any other text is parsed as an int; the constellation
        // text becomes a code through Tools.setSeleteCode.
        mPresenter.postUserInfoNick(this, nick_nickname2, sexCode, (Tools.isEmpty(nick_age2)) ? 0 : Integer.parseInt(nick_age2), nick_birthTime2, collCode, nick_identity2, nick_address2, nick_signature2, nick_phone2, nick_email2, nick_interests2, nick_motto2, nick_otherNum2, ossUrl, nick_intro2, ossUrl1, ossUrl2);

    }

    /**
     * Fills the real-name form; an empty value is written as an empty string so that text from an
     * earlier load is cleared.
     */
    @Override
    public void onGetUserInfoBasicListSuccess(PersonalInfoBean data) {
        if (Tools.isEmpty(data.getName())) {
            setTextViewText(R.id.user_name, "");
        } else {
            setTextViewText(R.id.user_name, data.getName());
        }
        if (Tools.isEmpty(data.getFamilyName())) {
            setTextViewText(R.id.user_familyName, "");
        } else {
            setTextViewText(R.id.user_familyName, data.getFamilyName());
        }

        if (Tools.isEmpty(data.getGivenName())) {
            setTextViewText(R.id.user_givenName, "");
        } else {
            setTextViewText(R.id.user_givenName, data.getGivenName());
        }

        if (Tools.isEmpty(data.getWorkUnit())) {
            setTextViewText(R.id.user_workUnit, "");
        } else {
            setTextViewText(R.id.user_workUnit, data.getWorkUnit());
        }

        if (Tools.isEmpty(data.getPosition())) {
            setTextViewText(R.id.user_position, "");
        } else {
            setTextViewText(R.id.user_position, data.getPosition());
        }

        if (Tools.isEmpty(data.getWorkAddress())) {
            setTextViewText(R.id.user_workAddress, "");
        } else {
            setTextViewText(R.id.user_workAddress, data.getWorkAddress());
        }

        if (Tools.isEmpty(data.getWorkPhone())) {
            setTextViewText(R.id.work_phone, "");
        } else {
            setTextViewText(R.id.work_phone, data.getWorkPhone());
        }

        if (Tools.isEmpty(data.getPhone())) {
            setTextViewText(R.id.user_phone, "");
        } else {
            setTextViewText(R.id.user_phone, data.getPhone());
        }

        if (Tools.isEmpty(data.getEmail())) {
            setTextViewText(R.id.user_email, "");
        } else {
            setTextViewText(R.id.user_email, data.getEmail());
        }

        if (Tools.isEmpty(data.getZipCode())) {
            setTextViewText(R.id.user_zipCode, "");
        } else {
            setTextViewText(R.id.user_zipCode, data.getZipCode());
        }
        // url1 is the head fallback in postUserInfoBase; the same image also goes into iv_user,
        // which a later nickname load replaces.
        url1 = data.getHeadImg();
        Glide.with(this).load(url1).into(edit_headImg);
        Glide.with(this).load(url1).into(iv_user);
    }


    @Override
    public void onGetUserInfoBasicListFailed(String msg) {
        showToast(msg, false);
    }

    /**
     * Fills the ext section, writing an empty string for every empty value.
     */
    @Override
    public void onGetUserInfoExtListSuccess(PersonalInfoBean data) {
        if (Tools.isEmpty(data.getStyleName())) {
            setTextViewText(R.id.ext_styleName, "");
        } else {
            setTextViewText(R.id.ext_styleName, data.getStyleName());
        }

        if (Tools.isEmpty(data.getStyleHao())) {
            setTextViewText(R.id.ext_styleHao, "");
        } else {
            setTextViewText(R.id.ext_styleHao, data.getStyleHao());
        }

        if (Tools.isEmpty(data.getSexName())) {
            setTextViewText(R.id.ext_sexName, "");
        } else {
            setTextViewText(R.id.ext_sexName, data.getSexName());
        }

        if (Tools.isEmpty(data.getCountry())) {
            setTextViewText(R.id.ext_country, "");
        } else {
            setTextViewText(R.id.ext_country, data.getCountry());
        }

        if (Tools.isEmpty(data.getNation())) {
            setTextViewText(R.id.ext_nation, "");
        } else {
            setTextViewText(R.id.ext_nation, data.getNation());
        }

        if (Tools.isEmpty(data.getNativePlace())) {
            setTextViewText(R.id.ext_nativePlace, "");
        } else {
            setTextViewText(R.id.ext_nativePlace, data.getNativePlace());
        }

        if (Tools.isEmpty(data.getBirthTime())) {
            setTextViewText(R.id.ext_birthTime, "");
        } else {
            setTextViewText(R.id.ext_birthTime, data.getBirthTime());
        }

        if (Tools.isEmpty(data.getAddress())) {
            setTextViewText(R.id.ext_address, "");
        } else {
            setTextViewText(R.id.ext_address, data.getAddress());
        }

        if (Tools.isEmpty(data.getPersonalWebsite())) {
            setTextViewText(R.id.ext_personalWebsite, "");
        } else {
            setTextViewText(R.id.ext_personalWebsite, data.getPersonalWebsite());
        }

        if (Tools.isEmpty(data.getCollege())) {
            setTextViewText(R.id.ext_college, "");
        } else {
            setTextViewText(R.id.ext_college, data.getCollege());
        }

        if (Tools.isEmpty(data.getEducationName())) {
            setTextViewText(R.id.ext_educationName, "");
        } else {
            setTextViewText(R.id.ext_educationName, data.getEducationName());
        }

        if (Tools.isEmpty(data.getAchievement())) {
            setTextViewText(R.id.ext_achievement, "");
        } else {
            setTextViewText(R.id.ext_achievement, data.getAchievement());
        }

        if (Tools.isEmpty(data.getInterests())) {
            setTextViewText(R.id.ext_interests, "");
        } else {
            setTextViewText(R.id.ext_interests, data.getInterests());
        }

        if (Tools.isEmpty(data.getMotto())) {
            setTextViewText(R.id.ext_motto, "");
        } else {
            setTextViewText(R.id.ext_motto, data.getMotto());
        }

        if (Tools.isEmpty(data.getQqNum())) {
            setTextViewText(R.id.ext_qqNum, "");
        } else {
            setTextViewText(R.id.ext_qqNum, data.getQqNum());
        }

        if (Tools.isEmpty(data.getWxNum())) {
            setTextViewText(R.id.ext_wxNum, "");
        } else {
            setTextViewText(R.id.ext_wxNum, data.getWxNum());
        }

        if (Tools.isEmpty(data.getWbNum())) {
            setTextViewText(R.id.ext_wbNum, "");
        } else {
            setTextViewText(R.id.ext_wbNum, data.getWbNum());
        }

        if (Tools.isEmpty(data.getOtherNum())) {
            setTextViewText(R.id.ext_otherNum, "");
        } else {
            setTextViewText(R.id.ext_otherNum, data.getOtherNum());
        }

        if (Tools.isEmpty(data.getIntro())) {
            setTextViewText(R.id.ext_intro, "");
        } else {
            setTextViewText(R.id.ext_intro, data.getIntro());
        }

        // Kept as the fallbacks for ossUrl4 and ossUrl5 in postUserInfoExt.
        url2 = data.getIntroImgFirst();
        url3 = data.getIntroImgSecend();

        Glide.with(this).load(url2).into(ext_introImgFirst);
        Glide.with(this).load(url3).into(ext_introImgSecend);
    }

    @Override
    public void onGetUserInfoExtListFailed(String msg) {
        showToast(msg);
    }

    /**
     * Fills the company section and then chooses the logo view from the logo's own shape.
     */
    @Override
    public void onGetUserInfoMoreListSuccess(PersonalInfoBean data) {
        if (Tools.isEmpty(data.getCmpName())) {
            setTextViewText(R.id.more_cmpName, "");
        } else {
            setTextViewText(R.id.more_cmpName, data.getCmpName());
        }

        if (Tools.isEmpty(data.getCmpTypeName())) {
            setTextViewText(R.id.more_cmpTypeName, "");
        } else {
            setTextViewText(R.id.more_cmpTypeName, data.getCmpTypeName());
        }

        if (Tools.isEmpty(data.getDepartment())) {
            setTextViewText(R.id.more_department, "");
        } else {
            setTextViewText(R.id.more_department, data.getDepartment());
        }

        if (Tools.isEmpty(data.getIdCard())) {
            setTextViewText(R.id.more_idCard, "");
        } else {
            setTextViewText(R.id.more_idCard, data.getIdCard());
        }

        if (Tools.isEmpty(data.getLegal())) {
            setTextViewText(R.id.more_legal, "");
        } else {
            setTextViewText(R.id.more_legal, data.getLegal());
        }

        if (Tools.isEmpty(data.getRegCapital())) {
            setTextViewText(R.id.more_regCapital, "");
        } else {
            setTextViewText(R.id.more_regCapital, data.getRegCapital());
        }

        if (Tools.isEmpty(data.getEstTime())) {
            setTextViewText(R.id.more_estTime, "");
        } else {
            setTextViewText(R.id.more_estTime, data.getEstTime());
        }

        if (Tools.isEmpty(data.getBusTime())) {
            setTextViewText(R.id.more_busTime, "");
        } else {
            setTextViewText(R.id.more_busTime, data.getBusTime());
        }

        if (Tools.isEmpty(data.getBusArea())) {
            setTextViewText(R.id.more_busArea, "");
        } else {
            setTextViewText(R.id.more_busArea, data.getBusArea());
        }

        if (Tools.isEmpty(data.getRegAuthority())) {
            setTextViewText(R.id.more_regAuthority, "");
        } else {
            setTextViewText(R.id.more_regAuthority, data.getRegAuthority());
        }

        if (Tools.isEmpty(data.getAuthTime())) {
            setTextViewText(R.id.more_authTime, "");
        } else {
            setTextViewText(R.id.more_authTime, data.getAuthTime());
        }

        if (Tools.isEmpty(data.getUscCode())) {
            setTextViewText(R.id.more_uscCode, "");
        } else {
            setTextViewText(R.id.more_uscCode, data.getUscCode());
        }

        if (Tools.isEmpty(data.getCmpFax())) {
            setTextViewText(R.id.more_cmpFax, "");
        } else {
            setTextViewText(R.id.more_cmpFax, data.getCmpFax());
        }

        if (Tools.isEmpty(data.getCmpEmail())) {
            setTextViewText(R.id.more_cmpEmail, "");
        } else {
            setTextViewText(R.id.more_cmpEmail, data.getCmpEmail());
        }

        if (Tools.isEmpty(data.getCmpWebsite())) {
            setTextViewText(R.id.more_cmpWebsite, "");
        } else {
            setTextViewText(R.id.more_cmpWebsite, data.getCmpWebsite());
        }

        // Final so the anonymous Glide target below can read it.
        final String logo = data.getCmpLogo();
        // With a logo, iv_next is hidden; without one, the icon_head drawable is placed in the
        // square view and iv_next is shown.
        if (logo != null && !logo.equals("")) {
            iv_next.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.icon_head).into(more_cmpLogo);
            iv_next.setVisibility(View.VISIBLE);
        }

        // The logo is loaded as a Bitmap only to measure it: wider than tall goes to
        // more_cmpLogotwo, otherwise to more_cmpLogo, and the other view is hidden. For example,
        // 400 by 200 picks the rectangle and 200 by 200 picks the square; the logo is then loaded
        // again into the chosen view.
        Glide.with(this).asBitmap().load(logo).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                if (imageWidth > imageHeight) {
                    Glide.with(PersonalInfoActivity.this).load(logo).into(more_cmpLogotwo);
                    more_cmpLogo.setVisibility(View.GONE);
                    more_cmpLogotwo.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(PersonalInfoActivity.this).load(logo).into(more_cmpLogo);
                    more_cmpLogo.setVisibility(View.VISIBLE);
                    more_cmpLogotwo.setVisibility(View.GONE);
                }
            }
        });

        // Area, address and industry are shown as names only; the ids sent back to the server are
        // kept in areaId and industryId below.
        String area = data.getArea();
        if (Tools.isEmpty(area)) {
            area = "";

        }
        setTextViewText(R.id.more_areaId, area);

        String address = data.getAddress();
        if (Tools.isEmpty(address)) {
            address = "";
        }
        setTextViewText(R.id.more_address, address);

        String industry = data.getIndustry();
        if (Tools.isEmpty(industry)) {
            industry = "";
        }
        setTextViewText(R.id.more_industryId, industry);

        // These ids may be null, and onProvinceCityNameId replaces them when the user picks from a
        // CityPop.
        areaId = data.getAreaId();
        industryId = data.getIndustryId();
        // url4 is the logo fallback used by postUserInfoMore.
        url4 = data.getCmpLogo();
    }

    @Override
    public void onGetUserInfoMoreListFailed(String msg) {
        showToast(msg);
    }

    /**
     * Fills the nickname form; this runs on each switch into nickname mode.
     */
    @Override
    public void onGetUserInfoNickListSuccess(PersonalInfoBean data) {
        if (Tools.isEmpty(data.getSexName())) {
            setTextViewText(R.id.nick_sexName, "");
        } else {
            setTextViewText(R.id.nick_sexName, data.getSexName());
        }

        if (Tools.isEmpty(data.getBirthTime())) {
            setTextViewText(R.id.nick_birthTime, "");
        } else {
            setTextViewText(R.id.nick_birthTime, data.getBirthTime());
        }

        if (Tools.isEmpty(data.getAddress())) {
            setTextViewText(R.id.nick_address, "");
        } else {
            setTextViewText(R.id.nick_address, data.getAddress());
        }

        if (Tools.isEmpty(data.getInterests())) {
            setTextViewText(R.id.nick_interests, "");
        } else {
            setTextViewText(R.id.nick_interests, data.getInterests());
        }

        if (Tools.isEmpty(data.getMotto())) {
            setTextViewText(R.id.nick_motto, "");
        } else {
            setTextViewText(R.id.nick_motto, data.getMotto());
        }

        if (Tools.isEmpty(data.getPhone())) {
            setTextViewText(R.id.nick_phone, "");
        } else {
            setTextViewText(R.id.nick_phone, data.getPhone());
        }

        if (Tools.isEmpty(data.getEmail())) {
            setTextViewText(R.id.nick_email, "");
        } else {
            setTextViewText(R.id.nick_email, data.getEmail());
        }

        if (Tools.isEmpty(data.getOtherNum())) {
            setTextViewText(R.id.nick_otherNum, "");
        } else {
            setTextViewText(R.id.nick_otherNum, data.getOtherNum());
        }

        if (Tools.isEmpty(data.getIntro())) {
            setTextViewText(R.id.nick_intro, "");
        } else {
            setTextViewText(R.id.nick_intro, data.getIntro());
        }

        if (Tools.isEmpty(data.getNickname())) {
            setTextViewText(R.id.nick_nickname, "");
        } else {
            setTextViewText(R.id.nick_nickname, data.getNickname());
        }

        // An age of "0" leaves the field's text untouched and shows 15 as the hint, while an empty
        // age clears the field.
        if (Tools.isEmpty(data.getAge())) {
            setTextViewText(R.id.nick_age, "");
        } else if (data.getAge().equals("0")) {
            nick_age.setHint("15");
        } else {
            setTextViewText(R.id.nick_age, data.getAge());
        }

        if (Tools.isEmpty(data.getConstellationName())) {
            setTextViewText(R.id.nick_constellationName, "");
        } else {
            setTextViewText(R.id.nick_constellationName, data.getConstellationName());
        }
        if (Tools.isEmpty(data.getIdentity())) {
            setTextViewText(R.id.nick_identity, "");
        } else {
            setTextViewText(R.id.nick_identity, data.getIdentity());
        }
        if (Tools.isEmpty(data.getSignature())) {
            setTextViewText(R.id.nick_signature, "");
        } else {
            setTextViewText(R.id.nick_signature, data.getSignature());
        }

        // Kept as the fallbacks for ossUrl, ossUrl1 and ossUrl2 in postUserInfoNick.
        url5 = data.getHeadImg();
        url6 = data.getIntroImgFirst();
        url7 = data.getIntroImgSecend();
        // iv_user now shows the nickname head, replacing the real-name head set by the basic load.
        Glide.with(this).load(data.getHeadImg()).into(iv_user);
        String nickIcon = data.getHeadImg();
        String firstIcon = data.getIntroImgFirst();
        String second = data.getIntroImgSecend();

        Glide.with(this).load(nickIcon).into(nick_headImg);
        Glide.with(this).load(firstIcon).into(nick_introImgFirst);
        Glide.with(this).load(second).into(nick_introImgSecend);
    }

    @Override
    public void onGetUserInfoNickListFailed(String msg) {
        showToast(msg);
    }

    /**
     * 判断是否限制拓展和更多信息
     */
    @Override
    public void onGetBaseInfoListSuccess(BaseInfoBean baseInfoBean) {
        // Level 0 leaves only the basic section and the first hint; level 1 adds the ext section;
        // any other value shows the more section and leaves the ext section and hints as they are.
        // The same value later decides where the save chain stops.
        baseInfoLev = baseInfoBean.getLev();
        if (baseInfoLev == 0) {
            linear_ext.setVisibility(View.GONE);
            linear_extt.setVisibility(View.GONE);
            linear_more.setVisibility(View.GONE);
            linear_moree.setVisibility(View.GONE);
            text_hinttwo.setVisibility(View.GONE);
            text_hintthree.setVisibility(View.GONE);
        } else if (baseInfoLev == 1) {
            linear_ext.setVisibility(View.VISIBLE);
            linear_extt.setVisibility(View.VISIBLE);
            linear_more.setVisibility(View.GONE);
            linear_moree.setVisibility(View.GONE);
            text_hintthree.setVisibility(View.GONE);
        } else {
            linear_more.setVisibility(View.VISIBLE);
            linear_moree.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetBaseInfoListFailed(String msg) {
        showToast(msg);
    }

    /**
     * The nickname save ends here: the dialog, if an upload created it, closes and the activity
     * finishes.
     */
    @Override
    public void onPostUserInfoNickListSuccess(String msg) {
        if (progressDialogUpdate != null)
            progressDialogUpdate.dismiss();
        showToast(msg);
        finish();

    }

    /**
     * The activity stays open after a failed post, and pending images and uploaded URLs are kept
     * for another save.
     */
    @Override
    public void onPostUserInfoNickListFailed(String msg) {

        if (progressDialogUpdate != null)
            progressDialogUpdate.dismiss();
        showToast(msg);

    }

    @Override
    public void onPostUserInfoBaseListSuccess(String msg) {
        // Level 0 ends the chain after the basic post; for any other level the ext post follows
        // and the progress dialog stays open.
        if (baseInfoLev == 0) {
            if (progressDialogUpdate != null)
                progressDialogUpdate.dismiss();
            showToast(msg);
            finish();
        } else {
            postUserInfoExt();
        }
    }

    @Override
    public void onPostUserInfoBaseListFailed(String msg) {
        // The progress dialog shown by an upload before this step is closed here.
        if (progressDialogUpdate != null)
            progressDialogUpdate.dismiss();
        showToast(msg);


    }

    @Override
    public void onPostUserInfoExtListSuccess(String msg) {
        // Level 1 ends the chain after ext; since ext is only reached when the level is not 0,
        // every other value continues to the more post.
        if (baseInfoLev == 1) {
            if (progressDialogUpdate != null)
                progressDialogUpdate.dismiss();
            showToast(msg);
            finish();
        } else {
            postUserInfoMore();
        }
    }

    @Override
    public void onPostUserInfoExtListFailed(String msg) {
        if (progressDialogUpdate != null)
            progressDialogUpdate.dismiss();
        showToast(msg);


    }

    /**
     * Each step that ends the chain, by success or failure, and the upload failure path close
     * the progress dialog. The base and ext steps leave it open while the chain continues.
     */
    @Override
    public void onPostUserInfoMoreListSuccess(String msg) {
        if (progressDialogUpdate != null)
            progressDialogUpdate.dismiss();
        // finish only asks for the activity to close, so the toast on the next line still shows.
        finish();
        showToast(msg);
    }

    @Override
    public void onPostUserInfoMoreListFailed(String msg) {
        if (progressDialogUpdate != null)
            progressDialogUpdate.dismiss();
        showToast(msg);

    }

    /**
     * Opens the area picker only when the list has entries; popType 0 makes onProvinceCityNameId
     * write the area, and an empty list shows nothing.
     */
    @Override
    public void onGetAdressListSuccess(List<IndustryBean> list) {
        popType = 0;
        if (list.size() > 0) {
            CityPop pop = new CityPop(this, list, this, 0).builder();
            pop.show();
        }
    }

    @Override
    public void onGetAdressFailed(String msg) {
        showToast(msg);


    }


    @Override
    public void onGetYellowListSuccess(List<IndustryBean> list) {
        // popType 1 makes the next CityPop choice fill the industry field and industryId.
        popType = 1;
        if (list.size() > 0) {
            CityPop pop = new CityPop(this, list, this, popType).builder();
            pop.show();
        }
    }

    @Override
    public void onGetYellowFailed(String msg) {
        showToast(msg);


    }

    /**
     * The single uploaded URL goes into the slot named by pickedState, the slot the last picked
     * image was taken for. The mapping is: 1 nick head, 2 nick first intro, 3 nick second intro, 4
     * real-name head, 5 ext first intro, 6 ext second intro, 7 company logo. Any other value
     * stores nothing. After storing, the save continues in whichever mode is active.
     */
    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        // Only the first URL is read, because one pending file is uploaded per save.
        if (pickedState == 1) {
            ossUrl = ossUrls.get(0);
        } else if (pickedState == 2) {
            ossUrl1 = ossUrls.get(0);
        } else if (pickedState == 3) {
            ossUrl2 = ossUrls.get(0);
        } else if (pickedState == 4) {
            ossUrl3 = ossUrls.get(0);
        } else if (pickedState == 5) {
            ossUrl4 = ossUrls.get(0);
        } else if (pickedState == 6) {
            ossUrl5 = ossUrls.get(0);
        } else if (pickedState == 7) {
            ossUrl6 = ossUrls.get(0);
        }

        // Only the first post of the chain starts here; each later step starts from the previous
        // post's success callback.
        if (status == false)
            postUserInfoBase();
        else
            postUserInfoNick();
    }

    /**
     * A failed upload posts nothing, and the image stays pending in list or arraylist, so the next
     * save uploads it again.
     */
    @Override
    public void onOSSUploadFailed(String msg) {
        if (progressDialogUpdate != null)
            progressDialogUpdate.dismiss();
        showToast(msg);

    }

    @Override
    public void onOssUpdateProgree(long currsize, long totaisize) {
        // Runs on the UI thread because it creates and updates a dialog; the dialog is built on
        // the first report, with its maximum taken from that report's total.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialogUpdate == null) {
                    progressDialogUpdate = new ProgressDialog(PersonalInfoActivity.this);
                    progressDialogUpdate.setMessage("正在上传，请稍后...");
                    progressDialogUpdate.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialogUpdate.setMax((int) totaisize);
                }
                // Later reports only move the progress bar and call show again, so the maximum
                // stays the one from the first report.
                progressDialogUpdate.setProgress((int) currsize);
                progressDialogUpdate.setIndeterminate(false);
                progressDialogUpdate.show();
            }
        });
    }

    /**
     * Receives the CityPop choice: for areas, the province and city names are joined into
     * more_areaId and cityId becomes areaId, so "A" and "B" show as "AB"; for industries, only the
     * first name is shown and cityId becomes industryId.
     */
    @Override
    public void onProvinceCityNameId(String provinceName, String cityName, int cityId) {
        if (popType == 0) {
            more_areaId.setText(provinceName + cityName);
            areaId = cityId;
        } else {
            more_industryId.setText(provinceName);
            industryId = cityId;
        }

    }
}
