/*
 * Fetches and updates sections of a user profile over HTTP on behalf of a UserInfoBasicPresenter.
 * Four getters each request one section (basic, ext, more, nick) as a PersonalInfoBean. Four post
 * methods pack edited fields into a request map and send it. Every call is wrapped in a
 * BaseCallback, whose listener forwards the outcome to the matching success or failure method on
 * the presenter. The only state kept between calls is the presenter reference held by the base
 * class.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.PersonalInfoBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.UserInfoBasicPresenter;

import retrofit2.Call;

public class UserInfoBasicModel extends BaseModel<UserInfoBasicPresenter> {

    /**
     * The presenter is handed to BaseModel, and every callback below reaches it through the
     * inherited mPresenter field.
     */
    public UserInfoBasicModel(UserInfoBasicPresenter userInfoBasicPresenter) {
        super(userInfoBasicPresenter);
    }

    /**
     * Fetches the basic section through userInfoBasic. The result is never returned from this
     * method; it arrives only through the presenter callbacks.
     */
    public void getUserInfoBasicList(Context context) {
        Call<HttpBaseBean<PersonalInfoBean>> call = RetrofitFactory.getInstance(context).userInfoBasic();
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<PersonalInfoBean>() {

            @Override
            public void onSuccess(PersonalInfoBean data) {
                // A successful response with a null body is still reported as a failure, with a
                // fixed message instead of a server message. This means the presenter receives
                // only non-null beans on its success path.
                if (data != null) {
                    mPresenter.onGetUserInfoBasicListSuccess(data);
                } else {
                    mPresenter.onGetUserInfoBasicListFailed("获取个人基本信息失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failure text comes from BaseCallback and is passed to the presenter unchanged.
                mPresenter.onGetUserInfoBasicListFailed(msg);
            }
        });
    }

    /**
     * Fetches the ext section through userInfoExt and reports through the presenter's Ext
     * callbacks, applying the same null-body rule as the basic fetch.
     */
    public void getUserInfoBasicListExit(Context context) {
        Call<HttpBaseBean<PersonalInfoBean>> call = RetrofitFactory.getInstance(context).userInfoExt();
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<PersonalInfoBean>() {

            @Override
            public void onSuccess(PersonalInfoBean data) {
                if (data != null) {
                    mPresenter.onGetUserInfoExtListSuccess(data);
                } else {
                    mPresenter.onGetUserInfoExtListFailed("获取个人扩展信息失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetUserInfoExtListFailed(msg);
            }
        });
    }

    /**
     * Fetches the more section through userInfoMore and reports through the presenter's More
     * callbacks. A null body again becomes a fixed failure message.
     */
    public void getUserInfoBasicListMore(Context context) {
        Call<HttpBaseBean<PersonalInfoBean>> call = RetrofitFactory.getInstance(context).userInfoMore();
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<PersonalInfoBean>() {

            @Override
            public void onSuccess(PersonalInfoBean data) {
                if (data != null) {
                    mPresenter.onGetUserInfoMoreListSuccess(data);
                } else {
                    mPresenter.onGetUserInfoMoreListFailed("获取个人更多信息失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetUserInfoMoreListFailed(msg);
            }
        });
    }

    /**
     * Fetches the nick section through userInfoNick and reports through the presenter's Nick
     * callbacks, treating a null body as failure.
     */
    public void getUserInfoBasicListNick(Context context) {
        Call<HttpBaseBean<PersonalInfoBean>> call = RetrofitFactory.getInstance(context).userInfoNick();
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<PersonalInfoBean>() {

            @Override
            public void onSuccess(PersonalInfoBean data) {
                if (data != null) {
                    mPresenter.onGetUserInfoNickListSuccess(data);
                } else {
                    mPresenter.onGetUserInfoNickListFailed("获取个人昵称信息失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetUserInfoNickListFailed(msg);
            }
        });
    }

    /**
     * Sends the nick form. All seventeen values go to RequestMapUtils.postNickInfo by position in
     * this order, so adding or moving a field means changing both signatures in step. The ints
     * sex, age and constellation cannot be null; every String can.
     */
    public void postUserInfoBasicListNick(Context context, String nick, int sex, int age, String birth, int constellation,
                                          String identity, String address, String sign, String phone, String email, String hobby,
                                          String motto, String otherNum, String headImg, String intro, String introImgFirst, String introImgSecend) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).postnickinfo(RequestMapUtils.postNickInfo(nick, sex, age, birth, constellation,
                identity, address, sign, phone, email, hobby,
                motto, otherNum, headImg, intro, introImgFirst, introImgSecend));
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<Object>() {

            // The response body is ignored. Any success yields the same fixed message string, so
            // the presenter never sees what the server returned.
            @Override
            public void onSuccess(Object data) {
                mPresenter.onPostUserInfoNickListSuccess("修改成功");
            }

            @Override
            public void onFailure(String msg) {
                // Save failures reach the presenter with BaseCallback's message unchanged.
                mPresenter.onPostUserInfoNickListFailed(msg);
            }
        });
    }

    /**
     * Sends the base form. Its eleven String values are passed positionally to
     * RequestMapUtils.postBaseInfo, so argument order must match that helper.
     */
    public void postUserInfoBaseicListBase(Context context, String userName, String first, String second, String workunit,
                                           String Duty, String workAddress, String workPhone, String phoneTwo,
                                           String Email, String zCode, String headImg) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).postbaseinfo(RequestMapUtils.postBaseInfo(userName, first, second, workunit,
                Duty, workAddress, workPhone, phoneTwo,
                Email, zCode, headImg));
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                // As with the nick post, success ignores the body and reports a fixed message.
                mPresenter.onPostUserInfoBaseListSuccess("修改成功");
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onPostUserInfoBaseListFailed(msg);
            }
        });
    }

    /**
     * Sends the ext form. Twenty-one values go positionally to RequestMapUtils.postExtInfo, with
     * sex and education as ints and the rest as Strings.
     */
    public void postUserInfoBasicListExt(Context context, String styleName, String styleHao, int sex, String country,
                                         String JGPlace, String Folk, String birth, String batchPlace,
                                         String website, String school, int education, String achievement,
                                         String hobby, String motto, String qq, String wx, String wb, String wxcode,
                                         String intro, String showPic1, String showPic2) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).postextinfo(RequestMapUtils.postExtInfo(styleName, styleHao, sex, country,
                JGPlace, Folk, birth, batchPlace,
                website, school, education, achievement,
                hobby, motto, qq, wx, wb, wxcode,
                intro, showPic1, showPic2));
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                // Success ignores the response data and reports the fixed message to the Ext
                // callback.
                mPresenter.onPostUserInfoExtListSuccess("修改成功");
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onPostUserInfoExtListFailed(msg);
            }
        });
    }

    /**
     * Sends the more form. Nineteen values are passed positionally to
     * RequestMapUtils.postMoreInfo. Unlike the int cmpType, areaId and industryId are boxed
     * Integers, so callers may hand null through to that helper.
     */
    public void postUserInfoBasicListMore(Context context, String cmpName, int cmpType, String department, String idCard,
                                          String legal, String regCapital, String estTime, String busTime,
                                          String busArea, String regAuthority, String authTime, String uscCode, String
                                                  cmpFax, String cmpEmail, String cmpWebsite, String cmpLogo, Integer areaId, String address, Integer industryId) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).postmoreinfo(RequestMapUtils.postMoreInfo(cmpName, cmpType, department, idCard,
                legal, regCapital, estTime, busTime,
                busArea, regAuthority, authTime, uscCode,
                cmpFax, cmpEmail, cmpWebsite, cmpLogo, areaId, address, industryId));
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                // Success ignores the response data and reports the fixed message to the More
                // callback.
                mPresenter.onPostUserInfoMoreListSuccess("修改成功");
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onPostUserInfoMoreListFailed(msg);
            }
        });
    }


}
