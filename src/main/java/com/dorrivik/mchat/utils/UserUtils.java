/*
 * Static helpers that keep the signed-in user's data in the app's SharedPreferences, reached
 * through SPUtils. Each save method puts a group of related keys into one editor and applies them
 * together, and the getters read back the same key strings, so renaming a key means changing its
 * getter and clearUserNormalInfo as well. Login fills tokens and profile fields, and later profile
 * refreshes overwrite only profile keys. clearUserNormalInfo removes tokens and profile data but
 * leaves user_id, the saved phone and password, cookies and guide flags in place.
 */
package com.dorrivik.mchat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.Login;

import java.util.List;

/**
 * 用户数据处理工具类
 */

public class UserUtils {
    /**
     * The private constructor means the class cannot be instantiated from outside; it offers only
     * static methods.
     */
    private UserUtils() {
    }
    //读取以url或domain为key保存的cookie，url优先
    public static String getCookie(Context context, String url, String domain) {
        SharedPreferences sp = SPUtils.getSharedPreferences(context);
        String cookie = null;
        // The url key wins only when it exists and holds a non-empty value; otherwise the domain
        // key is tried the same way, and null is returned when neither has a usable cookie. For
        // example, if the url key holds an empty string and the domain key holds "k=v", the result
        // is "k=v".
        if (!TextUtils.isEmpty(url) && sp.contains(url) && !TextUtils.isEmpty(sp.getString(url, ""))) {
            cookie = sp.getString(url, "");
        } else if (!TextUtils.isEmpty(domain) && sp.contains(domain) && !TextUtils.isEmpty(sp.getString(domain, ""))) {
            cookie = sp.getString(domain, "");
        }
        return cookie;
    }

    /**
     * 保存cookie
     */
    public static void saveCookie(Context context, String url, String domain, List<String> cookies) {
        // Only the first list entry is kept, so the list must hold at least one element or get(0)
        // throws. The same value goes under both the url and domain keys, which is what lets
        // getCookie fall back to the domain.
        String cookie = cookies.get(0);
        LogUtils.d("cookie  " + cookie);
        // Each key is written only when it is non-empty, matching the checks getCookie makes
        // before reading.
        if (!TextUtils.isEmpty(url)) {
            SPUtils.putString(context, url, cookie);
        }
        if (!TextUtils.isEmpty(domain)) {
            SPUtils.putString(context, domain, cookie);
        }
    }

    /**
     * 获取用户token
     */
    public static String getUserToken(Context context) {
        // Returns "" when no token is stored, so callers should test for emptiness rather than
        // null.
        return SPUtils.getString(context, "user_token", "");
    }
    /**
     * 获取im用户token
     */
    public static String getIMToken(Context context) {
        String token=SPUtils.getString(context, "user_im_token", "");
        return token;
    }

    /**
     * Reads the same key as getnickName but uses SPUtils' two-argument getter, so a missing key
     * yields that getter's default instead of "".
     */
    public static String getNickname(Context context) {
        return SPUtils.getString(context, "nickName");
    }
    public static String getNicknameheadimg(Context context) {
        return SPUtils.getString(context, "nickNameHeadImg");
    }
    /**
     * 保存用户信息
     *
     * @param context
     * @param login
     */
    public static void saveUserInfo(Context context, Login login) {
        LogUtils.e("saveUserInfo");
        // All login fields go through one editor and one apply, so they reach the in-memory
        // preferences together, while apply writes them to disk asynchronously.
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(context).edit();
        // user_id is written only here, and clearUserNormalInfo does not remove it, so getUid
        // keeps returning the last id after a clear.
        editor.putString("user_id", login.getUid());
        editor.putString("user_token", login.getToken());
        editor.putString("user_im_token", login.getImToken());
        editor.putString("nickName", login.getNickName());
        editor.putString("nickNameHeadImg", login.getNickNameHeadImg());
        editor.putString("realName", login.getRealName());
        editor.putString("realNameHeadImg", login.getRealNameHeadImg());
        editor.putString("realMotto", login.getRealMotto());
        editor.putString("nickSignature", login.getNickSignature());
        editor.putString("nickCardFrontImg", login.getNickCardFrontImg());
        editor.putString("nickCardBackImg", login.getNickCardBackImg());
        editor.putString("realCardFrontImg", login.getRealCardFrontImg());
        editor.putString("realCardBackImg", login.getRealCardBackImg());
        // phone is set only at login. saveUserNormalInfo leaves it unchanged, and clearPhone
        // removes just this key.
        editor.putString("phone", login.getPhone());
        editor.apply();
    }
    public static void savePhoneAndPassword(Context context, String phone ,String password) {
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(context).edit();
        // Stored under phoneone and password, separate from the phone key, so clearPhone and
        // clearUserNormalInfo leave these values intact.
        editor.putString("phoneone", phone);
        editor.putString("password", password);
        editor.apply();
    }
    public static String getPhoneOne(Context context) {
        return SPUtils.getString(context, "phoneone");
    }
    public static String getPasswordOne(Context context) {
        return SPUtils.getString(context, "password");
    }


    public static void savePhoneTwo(Context context, String phone ) {
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(context).edit();
        // phonetwo is a separate phone slot that none of the clear methods in this class touches.
        editor.putString("phonetwo", phone);
        editor.apply();
    }
    public static String getPhoneTWO(Context context) {
        return SPUtils.getString(context, "phonetwo");
    }


    public static void saveUserNormalInfo(Context context, BaseInfoBean base) {
        LogUtils.e("saveUserNormalInfo");
        // Refreshes profile fields only, so tokens, user_id and phone keep their login values. It
        // also writes realQrCode, nickQrCode, bgImg and lev, which saveUserInfo does not.
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(context).edit();
        editor.putString("realName", base.getRealName());
        editor.putString("realNameHeadImg", base.getRealNameHeadImg());
        editor.putString("realMotto", base.getRealMotto());
        editor.putString("realCardFrontImg", base.getRealCardFrontImg());
        editor.putString("realCardBackImg", base.getRealCardBackImg());
        editor.putString("realQrCode", base.getRealQrCode());
        editor.putString("nickName", base.getNickName());
        editor.putString("nickNameHeadImg", base.getNickNameHeadImg());
        editor.putString("nickSignature", base.getNickSignature());
        editor.putString("nickCardFrontImg", base.getNickCardFrontImg());
        editor.putString("nickCardBackImg", base.getNickCardBackImg());
        editor.putString("nickQrCode", base.getNickQrCode());
        editor.putString("nickQrCode", base.getNickQrCode());
        editor.putString("bgImg", base.getBgImg());
        // lev is stored as an int, so it must be read with an int getter, as getLev does.
        editor.putInt("lev", base.getLev());
        editor.apply();
    }
    /**
     * Removes only the profile phone key; phoneone and phonetwo are kept.
     */
    public static void clearPhone(Context context) {
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(context).edit();
        editor.remove("phone");
        editor.apply();
    }

    /**
     * 清空个人信息
     * @param context
     */
    public static void clearUserNormalInfo(Context context) {
        LogUtils.e("clearUserNormalInfo");
        // Removes both tokens, every key written by saveUserNormalInfo and phone. user_id, the
        // saved credentials, cookies, guide flags, the version entry and the data from
        // saveBaseInfo and saveUserMsg all remain.
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(context).edit();
        editor.remove("user_token");
        editor.remove("user_im_token");
        editor.remove("realName");
        editor.remove("realNameHeadImg");
        editor.remove("realMotto");
        editor.remove("realCardFrontImg");
        editor.remove("realCardBackImg");
        editor.remove("realQrCode");
        editor.remove("nickName");
        editor.remove("nickNameHeadImg");
        editor.remove("nickSignature");
        editor.remove("nickCardFrontImg");
        editor.remove("nickCardBackImg");
        editor.remove("nickQrCode");
        editor.remove("phone");
        editor.remove("lev");
        editor.remove("bgImg");
        editor.apply();
        // Drops Glide's in-memory image cache so images already decoded for the removed profile
        // are not served from memory. Glide requires this call to run on the main thread.
        Glide.get(context).clearMemory();
    }
    //version
    public static void saveVersionCode(Context context,  String versionBean) {
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(context).edit();
        // The key is the literal string "1.0", shared with clearVersionCode and getVersionCode; it
        // names the entry and is not the stored value.
        editor.putString("1.0", versionBean);
        editor.apply();
    }
    public static void clearVersionCode(Context context) {
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(context).edit();
        editor.remove("1.0");
        editor.apply();
    }

    public static String getVersionCode(Context context) {
        // String.valueOf on a string literal returns that same string, so this reads the "1.0" key
        // written by saveVersionCode.
        return SPUtils.getString(context, String.valueOf("1.0"));
    }


    /**
     * 获取用户uid
     */
    public static String getUid(Context context) {
        // Defaults to "" when no id has been saved.
        return SPUtils.getString(context, "user_id", "");
    }
    public static boolean getGuideFlag(Context context) {
        // Returns false until saveGuideFlag has run once; no method in this class sets it back.
        return SPUtils.getBoolean(context, "has_enter_guide",false);
    }
    public static void saveGuideFlag(Context context) {
        SPUtils.putBoolean(context, "has_enter_guide",true);
    }
    public static int getGuideVerison(Context context) {
        // Returns 1 when no guide version has been saved.
        return SPUtils.getInt(context, "has_enter_guide_verison",1);
    }
    public static void saveGuideVersion(Context context) {
        // Records the app's current version code from AppUtils, so callers can compare it with the
        // result of getGuideVerison on a later build.
        SPUtils.putInt(context, "has_enter_guide_verison",AppUtils.getAppVersionCode(context));
    }

    public static String getrealName(Context context) {
        // These profile getters pass "" as the default for a missing key, unlike getNickname,
        // getLev and the other reads that use SPUtils' shorter overloads.
        return SPUtils.getString(context, "realName","");
    }
    public static String getrealNameHeadImg(Context context) {
        return SPUtils.getString(context, "realNameHeadImg","");
    }
    public static String getrealMotto(Context context) {
        return SPUtils.getString(context, "realMotto","");
    }
    public static String getrealCardFrontImg(Context context) {
        return SPUtils.getString(context, "realCardFrontImg","");
    }
    public static String getrealCardBackImg(Context context) {
        return SPUtils.getString(context, "realCardBackImg","");
    }
    public static String getrealQrCode(Context context) {
        return SPUtils.getString(context, "realQrCode","");
    }
    public static String getnickName(Context context) {
        return SPUtils.getString(context, "nickName","");
    }
    public static String getnickNameHeadImg(Context context) {
        return SPUtils.getString(context, "nickNameHeadImg","");
    }
    public static String getnickSignature(Context context) {
        return SPUtils.getString(context, "nickSignature","");
    }
    public static String getnickCardFrontImg(Context context) {
        return SPUtils.getString(context, "nickCardFrontImg","");
    }
    public static String getnickCardBackImg(Context context) {
        return SPUtils.getString(context, "nickCardBackImg","");
    }
    public static String getnickQrCode(Context context) {
        return SPUtils.getString(context, "nickQrCode","");
    }
    public static String getPhone(Context context) {
        return SPUtils.getString(context, "phone","");
    }
    public static  int getLev(Context context){
        // Uses SPUtils' int getter with no explicit default. The value comes from
        // saveUserNormalInfo and is removed by clearUserNormalInfo.
        return SPUtils.getInt(context, "lev");
    }
    public static  String getbgImg(Context context){
        return SPUtils.getString(context, "bgImg");
    }

    public static void saveBaseInfo(Context context,  String workUnit,String position) {
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(context).edit();
        // Work unit and position are written only here and are not removed by clearUserNormalInfo.
        editor.putString("workunit", workUnit);
        editor.putString("position", position);
        editor.apply();
    }
    public static String getWorkUnit(Context context) {
        return SPUtils.getString(context, "workunit");
    }
    public static String getPosition(Context context) {
        return SPUtils.getString(context, "position");
    }

    public static void saveUserMsg(Context context,  String educationName,String qqnum,String college,String address) {
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(context).edit();
        // The four fields are committed in one apply, and, like the keys from saveBaseInfo, none
        // of them is cleared elsewhere in this class.
        editor.putString("educationName", educationName);
        editor.putString("qqnum", qqnum);
        editor.putString("college", college);
        editor.putString("address", address);
        editor.apply();
    }
    public static String getEducationName(Context context) {
        return SPUtils.getString(context, "educationName");
    }
    public static String getQQNum(Context context) {
        return SPUtils.getString(context, "qqnum");
    }
    public static String getCollege(Context context) {
        return SPUtils.getString(context, "college");
    }
    public static String getAddress(Context context) {
        return SPUtils.getString(context, "address");
    }
}
