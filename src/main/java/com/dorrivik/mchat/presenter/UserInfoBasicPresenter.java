/*
 * Connects a personal-info screen to four models. Each public get or post method hands its
 * Context, and any form fields, to one model and returns nothing. Results come back later through
 * the on… callbacks, which pass them to the attached view. Every model is built with this
 * presenter, so all results from a presenter land in the same place. The only state the callbacks
 * share is mView: each one checks it for null, so results that arrive after detachView are
 * dropped.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;
import com.dorrivik.mchat.bean.httpbean.PersonalInfoBean;
import com.dorrivik.mchat.model.AddressCardModel;
import com.dorrivik.mchat.model.BaseInfoModel;
import com.dorrivik.mchat.model.UserInfoBasicModel;
import com.dorrivik.mchat.model.YellowCardModel;
import com.dorrivik.mchat.view.IUserInfoBasicView;

import java.util.List;

/**
 * Implements three listener interfaces, for base info, address cards and yellow-page cards, so
 * those models can report straight back here.
 */
public class UserInfoBasicPresenter implements IBasePresenter<IUserInfoBasicView>, BaseInfoModel.OnBaseInfoListener, AddressCardModel.AddressCardListener, YellowCardModel.YellowCardListener {

    /**
     * The only link to the UI. It is set by the constructor or attachView and cleared by
     * detachView.
     */
    private IUserInfoBasicView mView;

    /**
     * Serves all four personal-info sections (basic, extended, enterprise and nick), both for
     * loading and for saving.
     */
    private UserInfoBasicModel mModle;
    /**
     * Each of these is created once in the constructor and never replaced. Repeated requests of
     * one kind therefore go through the same model instance.
     */
    private BaseInfoModel baseInfoModel;
    private AddressCardModel addressCardModel;
    private YellowCardModel yellowCardModel;

    /**
     * The view is attached before any model is built, so mView is already set by the time a model
     * holds a reference to this presenter.
     */
    public UserInfoBasicPresenter(IUserInfoBasicView view) {
        attachView(view);
        mModle = new UserInfoBasicModel(UserInfoBasicPresenter.this);
        baseInfoModel = new BaseInfoModel(UserInfoBasicPresenter.this);
        addressCardModel = new AddressCardModel(UserInfoBasicPresenter.this);
        yellowCardModel = new YellowCardModel(UserInfoBasicPresenter.this);

    }

    @Override
    public void attachView(IUserInfoBasicView view) {
        // A second call simply swaps the target, and every later callback goes to the new view.
        this.mView = view;
    }

    @Override
    public void detachView() {
        // The callbacks below check mView first, so they do nothing once no view is attached.
        this.mView = null;
    }

    /**
     * 地址划卡
     *
     */

    public void getArea(Context context) {
        // Whatever this request yields reaches the view through onGetAddressCardSuccess or
        // onGetAddressCardFailed, the AddressCardModel listener methods below.
        addressCardModel.getArea(context);
    }
    /**
     * 黄页行业划卡
     *
     */
    public void getYellowCard(Context context){
        // The outcome returns through onGetYellowCardSuccess or onGetYellowCardFailed, the
        // YellowCardModel listener methods.
        yellowCardModel.getyellowCard(context);
    }


    /**
     * 个人信息（基础）
     * @param context
     */

    public void getUserInfoBasic(Context context) {
        // Only passes the context to mModle. No result is returned here, so the view learns the
        // outcome only through a callback.
        mModle.getUserInfoBasicList(context);
    }

    /**
     * 个人信息（扩展）
     * @param context
     */
    public void getUserInfoExt(Context context) {
        mModle.getUserInfoBasicListExit(context);
    }

    /**
     * 个人信息（企业）
     * @param context
     */

    public void getUserInfoMore(Context context) {
        mModle.getUserInfoBasicListMore(context);
    }

    /**
     * 个人信息（简单）
     * @param context
     */

    public void getUserInfoNick(Context context) {
        mModle.getUserInfoBasicListNick(context);
    }

    /**
     * 获取基础信息
     */
    public void getBaseinfo(Context context){
        // The outcome comes back through onGetBaseInfoSuccess or onGetBaseInfoFailed, the
        // OnBaseInfoListener methods below.
        baseInfoModel.getBaseInfoList(context);
    }


    /**
     * 个人信息（简单）
     * @param context
     */
    public void postUserInfoNick(Context context,
                                 String nickname,
                                 int sex,
                                 int age,
                                 String birthTime,
                                 int constellation,
                                 String  identity,
                                 String  address,
                                 String  signature,
                                 String  phone,
                                 String  email,
                                 String  interests,
                                 String  motto,
                                 String  otherNum,
                                 String  headImg,
                                 String  intro,
                                 String  introImgFirst,
                                 String  introImgSecend){
        // The arguments are positional and mostly Strings, so swapping two of them would still
        // compile but send values to the wrong fields. The order here must follow the model's
        // parameter list. sex, age and constellation are primitive ints and can never be null.
        mModle.postUserInfoBasicListNick(context,
                 nickname,
                 sex,
                 age,
                 birthTime,
                 constellation,
                 identity,
                 address,
                 signature,
                 phone,
                 email,
                 interests,
                 motto,
                 otherNum,
                 headImg,
                 intro,
                 introImgFirst,
                 introImgSecend);

    }
    /**
     * 个人信息（基础）
     * @param context
     */
    public void postUserInfoBase(Context context,
                                     String  name,
                                     String  familyName,
                                     String  givenName,
                                     String  workUnit,
                                     String  position,
                                     String  workAddress,
                                     String  workPhone,
                                     String  phone,
                                     String  email,
                                     String  zipCode,
                                     String  headImg){
        // Forwards eleven Strings in the order they were declared. The model method's name is
        // spelled postUserInfoBaseicListBase and must be called that way.
        mModle.postUserInfoBaseicListBase(context,
                name,
                familyName,
                givenName,
                workUnit,
                position,
                workAddress,
                 workPhone,
                phone,
                email,
                zipCode,
                 headImg);
    }
    /**
     * 个人信息（扩展）
     * @param context
     */
    public void postUserInfoExt(Context context,
                                    String  styleName,
                                    String  styleHao,
                                    int  sex,
                                    String  country,
                                    String  nativePlace,
                                    String  nation,
                                    String  birthTime,
                                    String  address,
                                    String  personalWebsite,
                                    String  college,
                                    int  education,
                                    String  achievement,
                                    String  interests,
                                    String  motto,
                                    String  qqNum,
                                    String  wxNum,
                                    String  wbNum,
                                    String  otherNum,
                                    String  intro,
                                    String  introImgFirst,
                                    String  introImgSecend){
        // sex and education are primitive ints, while every other field is a String and may be
        // null.
        mModle.postUserInfoBasicListExt(context,
                styleName,
                styleHao,
                sex,
                country,
                nativePlace,
                nation,
                 birthTime,
                address,
                personalWebsite,
                college,
                education,
                achievement,
                interests,
                motto,
                 qqNum,
                wxNum,
                wbNum,
                otherNum,
                intro,
                introImgFirst,
                introImgSecend);
    }

    /**
     * 个人信息（企业）
     * @param context
     */
    public void postUserInfoMore(Context context,
                                        String  cmpName,
                                        int  cmpType,
                                        String  department,
                                        String  idCard,
                                        String  legal,
                                        String  regCapital,
                                        String  estTime,
                                        String  busTime,
                                        String  busArea,
                                        String  regAuthority,
                                        String  authTime,
                                        String uscCode,
                                        String cmpFax,
                                        String  cmpEmail,
                                        String  cmpWebsite,
                                        String  cmpLogo,
                                        Integer areaId,
                                        String  address,
                                        Integer industryId
                                        ){
        // areaId and industryId are boxed Integers, so callers may pass null for them, unlike
        // cmpType, which is a primitive int.
        mModle.postUserInfoBasicListMore(context,
                cmpName,
                cmpType,
                department,
                idCard,
                legal,
                regCapital,
                 estTime,
                busTime,
                 busArea,
                regAuthority,
                authTime,
                uscCode,
                cmpFax,
                cmpEmail,
                cmpWebsite,
                cmpLogo,
                areaId,
                 address,
                industryId
                );
    }

    /**
     * The four get results carry a PersonalInfoBean. Each callback forwards to the view method of
     * the same name, unchanged.
     */
    public void onGetUserInfoBasicListSuccess(PersonalInfoBean personalList) {
        if (mView != null) mView.onGetUserInfoBasicListSuccess(personalList);
    }

    public void onGetUserInfoBasicListFailed(String msg) {
        if (mView != null) mView.onGetUserInfoBasicListFailed(msg);
    }


    public void onGetUserInfoExtListSuccess(PersonalInfoBean personalList) {
        if (mView != null) mView.onGetUserInfoExtListSuccess(personalList);
    }

    public void onGetUserInfoExtListFailed(String msg) {
        if (mView != null) mView.onGetUserInfoExtListFailed(msg);
    }


    public void onGetUserInfoMoreListSuccess(PersonalInfoBean personalList) {
        if (mView != null) mView.onGetUserInfoMoreListSuccess(personalList);
    }

    public void onGetUserInfoMoreListFailed(String msg) {
        if (mView != null) mView.onGetUserInfoMoreListFailed(msg);
    }


    public void onGetUserInfoNickListSuccess(PersonalInfoBean personalList) {
        if (mView != null) mView.onGetUserInfoNickListSuccess(personalList);
    }

    public void onGetUserInfoNickListFailed(String msg) {
        if (mView != null) mView.onGetUserInfoNickListFailed(msg);
    }


    /**
     * Save results carry a String rather than a bean, and it is passed through to the view as is.
     */
    public void onPostUserInfoNickListSuccess(String personalList) {
        if (mView != null) mView.onPostUserInfoNickListSuccess(personalList);
    }

    public void onPostUserInfoNickListFailed(String msg) {
        if (mView != null) mView.onPostUserInfoNickListFailed(msg);
    }


    public void onPostUserInfoBaseListSuccess(String personalList) {
        if (mView != null) mView.onPostUserInfoBaseListSuccess(personalList);    }

    public void onPostUserInfoBaseListFailed( String msg) {
        if (mView != null) mView.onPostUserInfoBaseListFailed(msg);
    }


    public void onPostUserInfoExtListSuccess(String personalList) {
        if (mView != null) mView.onPostUserInfoExtListSuccess(personalList);
    }

    public void onPostUserInfoExtListFailed(String msg) {
        if (mView != null) mView.onPostUserInfoExtListFailed(msg);
    }

    public void onPostUserInfoMoreListSuccess(String personalList) {
        if (mView != null) mView.onPostUserInfoMoreListSuccess(personalList);
    }

    public void onPostUserInfoMoreListFailed(String msg) {
        if (mView != null) mView.onPostUserInfoMoreListFailed( msg);
    }


    /**
     * The view method names differ from the listener names: onGetBaseInfoSuccess forwards to
     * onGetBaseInfoListSuccess.
     */
    @Override
    public void onGetBaseInfoSuccess(BaseInfoBean baseInfoBean) {
        if (mView != null) mView.onGetBaseInfoListSuccess(baseInfoBean);
    }

    @Override
    public void onGetBaseInfoFailed(String msg) {
        if (mView != null) mView.onGetBaseInfoListFailed(msg);
    }

    /**
     * Address cards use the same IndustryBean element type as the yellow-page cards. The view
     * method is spelled onGetAdressListSuccess.
     */
    @Override
    public void onGetAddressCardSuccess(List<IndustryBean> list) {

        if (mView != null) mView.onGetAdressListSuccess(list);
    }

    @Override
    public void onGetAddressCardFailed(String msg) {
        if (mView != null) mView.onGetAdressFailed(msg);
    }

    /**
     * Forwards the yellow-page list to onGetYellowListSuccess, which is a different name from the
     * YellowCardPresenter view's method.
     */
    @Override
    public void onGetYellowCardSuccess(List<IndustryBean> list) {
        if (mView != null) mView.onGetYellowListSuccess(list);
    }

    @Override
    public void onGetYellowCardFailed(String msg) {
        if (mView != null) mView.onGetYellowFailed(msg);
    }
}
