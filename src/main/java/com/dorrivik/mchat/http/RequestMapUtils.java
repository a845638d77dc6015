/*
 * Builds the request-parameter maps for the app's HTTP calls. Each static method creates a new
 * AjaxParams, puts one key per argument under the server's field name, and returns that object's
 * URL parameter map for the caller to send. Some methods leave out optional values that are empty,
 * null or zero, so those keys are absent instead of being sent blank. Most methods write the
 * parameters to the log through LogUtils.e before returning. The login, registration, password and
 * yellow-card-making builders do not log. The single static field only holds the instance that the
 * latest call is filling.
 */
package com.dorrivik.mchat.http;

import android.text.TextUtils;

import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.Md5Utils;
import com.dorrivik.mchat.utils.Tools;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求参数拼接
 */
public class RequestMapUtils {

    /**
     * Every builder reassigns this at its first line, so keys from an earlier call never reach a
     * later map. Callers only ever use the map returned from the instance just created.
     */
    private static AjaxParams ajaxParams;

    // 登陆
    public static ConcurrentHashMap<String, Object> getLoginParams(String phone, String md5Pwd) {
        // md5Pwd is sent exactly as passed, because no hashing happens here. The caller must
        // supply the value the server expects.
        ajaxParams = new AjaxParams();
        ajaxParams.put("phone", phone);
        ajaxParams.put("md5Pwd", md5Pwd);
        // The returned map holds just the two keys put above. This call is not logged, so the
        // password value stays out of the log.
        return ajaxParams.getUrlParams();
    }

    // 注册
    public static ConcurrentHashMap<String, Object> getRegistParams(String code, String md5Pwd, String phone) {
        // All three keys are put without checks, so a null or empty code, password or phone is
        // still handed to put.
        ajaxParams = new AjaxParams();
        ajaxParams.put("code", code);
        ajaxParams.put("md5Pwd", md5Pwd);
        ajaxParams.put("phone", phone);
        return ajaxParams.getUrlParams();
    }

    // 获取验证码
    public static ConcurrentHashMap<String, Object> getSmsParams(String phone, int type) {
        // sign starts as the phone number and the next line replaces it with
        // Md5Utils.getPhoneMD5WitchKey's result. Only the phone feeds the signature, and type has
        // no effect on it.
        String sign = phone;
        sign = Md5Utils.getPhoneMD5WitchKey(sign);
        ajaxParams = new AjaxParams();
        ajaxParams.put("phone", phone);
        // type is passed as an int and sent next to the phone and sign.
        ajaxParams.put("type", type);
        ajaxParams.put("sign", sign);
        // The logged text includes sign as well as phone and type.
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 重置密码
    public static ConcurrentHashMap<String, Object> getResetPwdParams(String phone, String md5Pwd, String code){
        // This puts the same three keys as registration, in a different order. Like the other
        // password flows, it skips logging.
        ajaxParams = new AjaxParams();
        ajaxParams.put("phone",phone);
        ajaxParams.put("md5Pwd",md5Pwd);
        ajaxParams.put("code",code);
        return ajaxParams.getUrlParams();
    }
    // 通讯录联系人列表(通过接口返回)
    public static ConcurrentHashMap<String, Object> getChatListParams(List<String> ids){
        ajaxParams = new AjaxParams();
        // The whole ids list goes in as one value under "ids". How the list is encoded is left to
        // AjaxParams.
        ajaxParams.put("ids",ids);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 处理好友请求
    public static ConcurrentHashMap<String, Object> getDealFriendShipParams(String friendUid, String requestType, String message){
        ajaxParams = new AjaxParams();
        ajaxParams.put("friendUid",friendUid);
        ajaxParams.put("requestType",requestType);
        // message is optional. TextUtils.isEmpty is true for both null and "", so either leaves
        // the key out, while friendUid and requestType are always sent.
        if(!TextUtils.isEmpty(message)){
            ajaxParams.put("message",message);
        }
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 联系人-拉取新好友添加请求列表
    public static ConcurrentHashMap<String, Object> getNewFriendListParams(int pageNo, int pageSize){
        ajaxParams = new AjaxParams();
        // Paging values pass through unchecked, so zero or negative numbers reach the request as
        // given.
        ajaxParams.put("pageNo",pageNo);
        ajaxParams.put("pageSize",pageSize);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 创建群组
    public static ConcurrentHashMap<String, Object> getCreateGroupParams(List<String> uids,int groupType){
        ajaxParams = new AjaxParams();
        // The uids list is put as a single value next to the int groupType.
        ajaxParams.put("uids",uids);
        ajaxParams.put("groupType",groupType);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 群管理-批量退群
    public static ConcurrentHashMap<String, Object> getBatchQuitGroupParams(List<String> uids,String gid){
        ajaxParams = new AjaxParams();
        // This builds exactly the same key set as the batch-add builder below, uids plus gid. The
        // two methods differ only in name.
        ajaxParams.put("uids",uids);
        ajaxParams.put("gid",gid);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 群管理-批量加人
    public static ConcurrentHashMap<String, Object> getBatchAddGroupParams(List<String> uids,String gid){
        ajaxParams = new AjaxParams();
        // The keys here are identical to the batch-quit builder.
        ajaxParams.put("uids",uids);
        ajaxParams.put("gid",gid);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 群组-签到
    public static ConcurrentHashMap<String, Object> getGroupSignParams(String location, String gid,
                                    String longitude,String latitude){
        // All four values, the coordinates included, stay strings exactly as passed. Nothing
        // parses or range-checks them.
        ajaxParams = new AjaxParams();
        ajaxParams.put("location",location);
        ajaxParams.put("gid",gid);
        ajaxParams.put("longitude",longitude);
        ajaxParams.put("latitude",latitude);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 群组-签到记录列表
    public static ConcurrentHashMap<String, Object> getGroupSignRecordParams(String gid, int pageNo, int pageSize){
        // gid and both paging values are always sent, with no defaults applied.
        ajaxParams = new AjaxParams();
        ajaxParams.put("gid",gid);
        ajaxParams.put("pageNo",pageNo);
        ajaxParams.put("pageSize",pageSize);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 群组-按日期查询签到记录列表
    public static ConcurrentHashMap<String, Object> getGroupSignDayRecordParams(String gid, int pageNo, int pageSize,
                                   String createDate,String uid){
        ajaxParams = new AjaxParams();
        ajaxParams.put("gid",gid);
        ajaxParams.put("pageNo",pageNo);
        ajaxParams.put("pageSize",pageSize);
        ajaxParams.put("createDate",createDate);
        // uid is optional. For example, gid "g1", pageNo 1, pageSize 20, a createDate and a null
        // uid produce four keys; a non-empty uid makes five.
        if(!TextUtils.isEmpty(uid)){
            ajaxParams.put("uid",uid);
        }
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 添加标签
    public static ConcurrentHashMap<String, Object> getAddLabelParams(int tagId, int realOrNick,
                                    String tagName, List<String> friendUids){
        ajaxParams = new AjaxParams();
        // A tagId of 0 is treated as no tag and omitted. For example, tagId 0 with tagName "x"
        // sends realOrNick, tagName and friendUids. tagId 5 with an empty tagName sends tagId,
        // realOrNick and friendUids.
        if(tagId != 0){
            ajaxParams.put("tagId",tagId);
        }
        ajaxParams.put("realOrNick",realOrNick);
        if(!TextUtils.isEmpty(tagName)){
            ajaxParams.put("tagName",tagName);
        }
        ajaxParams.put("friendUids",friendUids);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    // 给好友设置标签(可设置多个)
    public static ConcurrentHashMap<String, Object> getLabelSetParams(String friendUid, List<Integer> tagIds){
        ajaxParams = new AjaxParams();
        // tagIds is a list of Integer put as one value, so one call can attach several tags to the
        // single friendUid.
        ajaxParams.put("tagIds",tagIds);
        ajaxParams.put("friendUid",friendUid);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 查询通讯录是否是好友
    public static ConcurrentHashMap<String, Object> getContactFriendsParams(List<String> phone){
        ajaxParams = new AjaxParams();
        // The "phone" key here carries a whole list of numbers, unlike the single string it holds
        // in the login and SMS builders.
        ajaxParams.put("phone",phone);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    //更新群信息
    public static ConcurrentHashMap<String, Object> getUpdateGroupInfoParams(String gid, String name,
                                    String iconUrl, String longitude, String latitude, int signDistance, String poiName) {
        ajaxParams = new AjaxParams();
        // Only gid is always sent. For example, name "A", empty strings for the other text fields
        // and signDistance 0 produce just gid and name.
        ajaxParams.put("gid",gid);
        if(!TextUtils.isEmpty(name)){
            ajaxParams.put("name",name);
        }
        if(!TextUtils.isEmpty(iconUrl)){
            ajaxParams.put("iconUrl",iconUrl);
        }
        if(!TextUtils.isEmpty(longitude)){
            ajaxParams.put("longitude",longitude);
        }
        if(!TextUtils.isEmpty(latitude)){
            ajaxParams.put("latitude",latitude);
        }
        if(!TextUtils.isEmpty(poiName)){
            ajaxParams.put("poiName",poiName);
        }
        // 0 leaves the key out, so this builder can never send a distance of zero.
        if(signDistance != 0){
            ajaxParams.put("signDistance",signDistance);
        }
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 删除好友/拉黑
    public static ConcurrentHashMap<String, Object> getOperateFriendParams(List<String> objIds, int operateResult){
        ajaxParams = new AjaxParams();
        // objIds and the int operateResult are always sent. The same call shape serves both delete
        // and block, chosen by operateResult.
        ajaxParams.put("objIds",objIds);
        ajaxParams.put("operateResult",operateResult);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 上传卡片夹页接口
    public static ConcurrentHashMap getCardPagesParams(int realOrNick, String content, List<String> img){
        // This returns a raw ConcurrentHashMap, so callers get no generic type checks on its keys
        // or values.
        ajaxParams = new AjaxParams();
        ajaxParams.put("realOrNick",realOrNick);
        ajaxParams.put("content",content);
        ajaxParams.put("img",img);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    //卡片夹
    public static ConcurrentHashMap<String, Object> getMakeMingParams(String modelId, String cardFront, String cardBack){
        // The model id and both card faces are always put, even when null.
        ajaxParams = new AjaxParams();
        ajaxParams.put("modelId",modelId);/*模板ID*/
        ajaxParams.put("cardFront",cardFront);/*正面*/
        ajaxParams.put("cardBack",cardBack);/*反面*/
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 更改新密码
    public static ConcurrentHashMap<String, Object> getResetPasswordParams(String phone, String md5Pwd){
        // Only phone and md5Pwd are put, with no code and no logging.
        ajaxParams = new AjaxParams();
        ajaxParams.put("phone",phone);
        ajaxParams.put("md5Pwd",md5Pwd);
        return ajaxParams.getUrlParams();
    }
    // 提交昵称名片信息
    public static ConcurrentHashMap<String, Object> postNickInfo(String nickname,int sex, int age, String birthTime,
                                                                 int constellation, String identity, String address, String signature,
                                                                 String phone, String email, String interests,String motto, String otherNum,
                                                                 String headImg, String intro,String introImgFirst, String introImgSecend){
        // All seventeen fields are put unconditionally, so empty profile fields are still sent.
        ajaxParams = new AjaxParams();
        ajaxParams.put("nickname",nickname);/*昵称*/
        // Unlike most other builders, sex, age and constellation are turned into strings with
        // String.valueOf before put. For example, age 25 is stored as "25".
        ajaxParams.put("sex",String.valueOf(sex));/*性别*/
        ajaxParams.put("age",String.valueOf(age));/*年龄*/
        ajaxParams.put("birthTime",birthTime);/*生日*/
        ajaxParams.put("constellation",String.valueOf(constellation));/*星座*/
        ajaxParams.put("identity",identity);/*身份*/
        ajaxParams.put("address",address);/*地址*/
        ajaxParams.put("signature",signature);/*个性签名*/
        ajaxParams.put("phone",phone);/*手机*/
        ajaxParams.put("email",email);/*邮箱*/
        ajaxParams.put("interests",interests);/*兴趣爱好*/
        ajaxParams.put("motto",motto);/*座右铭*/
        ajaxParams.put("otherNum",otherNum);/*其他联系方式*/
        ajaxParams.put("headImg",headImg);/*头像*/
        ajaxParams.put("intro",intro);/*简介*/
        ajaxParams.put("introImgFirst",introImgFirst);/*简介图片 1*/
        ajaxParams.put("introImgSecend",introImgSecend);/*简介图片 2*/
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    // 提交内容信息&基本信息接口
    public static ConcurrentHashMap<String, Object> postBaseInfo(String name, String familyName, String givenName,
                                                                 String workUnit, String position, String workAddress,
                                                                 String workPhone, String phone, String email, String zipCode,
                                                                 String headImg) {
        // All eleven string fields are put with no empty checks. Every argument therefore reaches
        // the map as given.
        ajaxParams = new AjaxParams();
        ajaxParams.put("name",name);/*卡片名称*/
        ajaxParams.put("familyName",familyName);/*姓*/
        ajaxParams.put("givenName",givenName);/*名*/
        ajaxParams.put("workUnit",workUnit);/*工作单位*/
        ajaxParams.put("position",position);/*职位*/
        ajaxParams.put("workAddress",workAddress);/*工作地址*/
        ajaxParams.put("workPhone",workPhone);/*工作电话*/
        ajaxParams.put("phone",phone);/*手机号*/
        ajaxParams.put("email",email);/*邮箱*/
        ajaxParams.put("zipCode",zipCode);/*邮政编码*/
        ajaxParams.put("headImg",headImg);/*照片*/
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    //提交更多信息接口
    public static ConcurrentHashMap<String, Object> postExtInfo(String styleName,String styleHao,int sex,String country,
                                                                String nativePlace, String nation, String birthTime,
                                                                String address, String personalWebsite, String college,
                                                                int education, String achievement, String interests,
                                                                String motto, String qqNum, String wxNum, String wbNum,
                                                                String otherNum, String intro, String introImgFirst,
                                                                String introImgSecend){
        ajaxParams = new AjaxParams();
        ajaxParams.put("styleName",styleName);/*曾用名*/
        ajaxParams.put("styleHao",styleHao);/*字号*/
        // sex and education are stringified the same way as in postNickInfo. Every other argument
        // is already a string and is put unconditionally.
        ajaxParams.put("sex",String.valueOf(sex));/*性别*/
        ajaxParams.put("country",country);/*国籍*/
        ajaxParams.put("nativePlace",nativePlace);/*籍贯*/
        ajaxParams.put("nation",nation);/*民族*/
        ajaxParams.put("birthTime",birthTime);/*生日*/
        ajaxParams.put("address",address);/*地址*/
        ajaxParams.put("personalWebsite",personalWebsite);/*个人网站*/
        ajaxParams.put("college",college);/*毕业学校*/
        ajaxParams.put("education",String.valueOf(education));/*学历*/
        ajaxParams.put("achievement",achievement);/*成就*/
        ajaxParams.put("interests",interests);/*兴趣爱好*/
        ajaxParams.put("motto",motto);/*座右铭*/
        ajaxParams.put("qqNum",qqNum);/*QQ*/
        ajaxParams.put("wxNum",wxNum);/*微信*/
        ajaxParams.put("wbNum",wbNum);/*微博*/
        ajaxParams.put("otherNum",otherNum);/*其它联系方式*/
        ajaxParams.put("intro",intro);/*简介*/
        ajaxParams.put("introImgFirst",introImgFirst);/*简介图片*/
        ajaxParams.put("introImgSecend",introImgSecend);/*简介图片*/
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    //提交企业信息接口
    public static ConcurrentHashMap<String, Object> postMoreInfo(String cmpName,int cmpType, String department,
                                                                 String idCard, String legal, String regCapital, String estTime,
                                                                 String busTime, String busArea, String regAuthority,
                                                                 String authTime, String uscCode, String cmpFax, String cmpEmail,
                                                                 String cmpWebsite, String cmpLogo, Integer areaId, String address,
                                                                 Integer industryId){
        ajaxParams = new AjaxParams();
        ajaxParams.put("cmpName",cmpName);/*企业名称*/
        // cmpType is stringified, while areaId and industryId arrive as Integer objects so they
        // can be handled separately below.
        ajaxParams.put("cmpType",String.valueOf(cmpType));/*企业类型*/
        ajaxParams.put("department",department);/*部门*/
        ajaxParams.put("idCard",idCard);/*身份证号*/
        ajaxParams.put("legal",legal);/*法人*/
        ajaxParams.put("regCapital",regCapital);/*注册资金*/
        ajaxParams.put("estTime",estTime);/*成立时间*/
        ajaxParams.put("busTime",busTime);/*营业时间*/
        ajaxParams.put("busArea",busArea);
        ajaxParams.put("regAuthority",regAuthority);/*注册机关*/
        ajaxParams.put("authTime",authTime);/*授权时间*/
        ajaxParams.put("uscCode",uscCode);/*统一社会信用代码*/
        ajaxParams.put("cmpFax",cmpFax);/*企业传真*/
        ajaxParams.put("cmpEmail",cmpEmail);/*企业邮箱*/
        ajaxParams.put("cmpWebsite",cmpWebsite);/*企业网址*/
        ajaxParams.put("cmpLogo",cmpLogo);/*企业logo*/
        if(!Tools.isEmpty(String.valueOf(areaId))) {
            ajaxParams.put("areaId", areaId);/*发布区域id*/
        }
        ajaxParams.put("address",address);/*详细地址*/
        // industryId may be null, and then the key is omitted. A non-null value is put as the
        // Integer itself.
        if(industryId != null) {
            ajaxParams.put("industryId", industryId);/*企业行业ID*/
        }
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    //提交发现附近的人位置接口
    public static ConcurrentHashMap postNearByPeople(String city, String adCode,String cityCode,String province,
                                                     String sourceType, String poiName, String latitude,
                                                     String street, String longitude, String district){
        // Ten location fields are always put, with coordinates kept as strings.
        ajaxParams = new AjaxParams();
        ajaxParams.put("city",city);/*城市*/
        ajaxParams.put("adCode",adCode);/*地区编码*/
        ajaxParams.put("cityCode",cityCode);/*城市代码*/
        ajaxParams.put("province",province);/*省*/
        ajaxParams.put("sourceType",sourceType);/*用户来源*/
        ajaxParams.put("poiName",poiName);/*地点名称*/
        ajaxParams.put("latitude",latitude);/*纬度*/
        ajaxParams.put("street",street);/*街道*/
        ajaxParams.put("longitude",longitude);/*经度*/
        ajaxParams.put("district",district);/*区县*/
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    //添加朋友(acton)
    public static ConcurrentHashMap getCardPagesParams(int requestType,String[] friendUids){
        // This shares its name with the card-page upload builder above. Java tells the two apart
        // by this one's (int, String[]) parameters.
        ajaxParams = new AjaxParams();
        ajaxParams.put("requestType",requestType);
        ajaxParams.put("friendUids",friendUids);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    //评论或者回复(acton)
    public static ConcurrentHashMap postCommentsContent(int circleId,String disContent,String replyUid){
        ajaxParams = new AjaxParams();
        // replyUid is put unconditionally. Whether the call acts as a comment or a reply rests
        // entirely on the value the caller passes.
        ajaxParams.put("circleId",circleId);
        ajaxParams.put("disContent",disContent);
        ajaxParams.put("replyUid",replyUid);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    //发布普通圈/管理员圈
    public static ConcurrentHashMap postPhoto( String content,String[] img,int empowerWay){
        ajaxParams = new AjaxParams();
        ajaxParams.put("content",content);
        // The img array is put as one value, together with the int empowerWay.
        ajaxParams.put("img",img);
        ajaxParams.put("empowerWay",empowerWay);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    //提交收藏接口
    public static ConcurrentHashMap postCollection(String content,String friendUid){
        ajaxParams = new AjaxParams();
        // content and friendUid are always sent, with no empty checks.
        ajaxParams.put("content",content);
        ajaxParams.put("friendUid",friendUid);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }
    //意见反馈接口
    public static ConcurrentHashMap postSuggest(String content){
        ajaxParams = new AjaxParams();
        // This is a single-key map. getFeekBack further down adds images and a yellow-page id to
        // the same content key.
        ajaxParams.put("content",content);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    // 隐私
    public static ConcurrentHashMap postprivacySelect(int type,String[] friendUids){
        ajaxParams=new AjaxParams();
        // type and the friendUids array are always sent.
        ajaxParams.put("type",type);
        ajaxParams.put("friendUids",friendUids);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    /*设置--更改手机号*/
    public static ConcurrentHashMap<String, Object> getUpdatePhoneStep(String phone, String code, int step){
        // step is passed as an int, and phone and code are sent with it on every step.
        ajaxParams = new AjaxParams();
        ajaxParams.put("phone",phone);/*手机号码*/
        ajaxParams.put("code",code);/*验证码*/
        ajaxParams.put("step",step);/*更换步骤*/
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    /*设置--更改密码*/
    public static ConcurrentHashMap<String, Object> postUpdatePassword(String oldMd5Pwd, String newMd5Pwd){
        // Both password values go in as passed and are not logged.
        ajaxParams = new AjaxParams();
        ajaxParams.put("oldMd5Pwd",oldMd5Pwd);/*原密码MD5*/
        ajaxParams.put("newMd5Pwd",newMd5Pwd);/*新密码MD5*/
        return ajaxParams.getUrlParams();
    }
    // 上传卡片背景图接口
    public static ConcurrentHashMap postCardPagesParams(String bgImg){
        // This is a single bgImg key, logged before returning.
        ajaxParams=new AjaxParams();
        ajaxParams.put("bgImg",bgImg);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    /*申请黄页名片接口*/
    public static ConcurrentHashMap postYellowPageApply(String companyName, String businessImage){
        // The company name and business image are always sent.
        ajaxParams=new AjaxParams();
        ajaxParams.put("companyName",companyName);
        ajaxParams.put("businessImage",businessImage);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    /*申请黄页名片接口追加介绍*/
    public static ConcurrentHashMap postYellowPageAttach(int id, List<String> images, String content){
        ajaxParams=new AjaxParams();
        // The int id is put even when it is 0, along with the images list and content.
        ajaxParams.put("id",id);
        ajaxParams.put("images",images);
        ajaxParams.put("content",content);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    /*制作黄色名片*/
    public static ConcurrentHashMap postMakeYellowCard(String token, String imageFront, String imageBack){
        // token is put as an ordinary parameter beside the two images. This builder returns
        // without logging.
        ajaxParams=new AjaxParams();
        ajaxParams.put("token",token);
        ajaxParams.put("imageFront",imageFront);
        ajaxParams.put("imageBack",imageBack);
        return ajaxParams.getUrlParams();
    }

    /*黄页名片查询*/
    public static ConcurrentHashMap SearchYellowCard(int pageNo, int pageSize, String area, String compName,
                                                     String address, String industry){
        // All six keys are always put, so empty search filters are still sent rather than left
        // out.
        ajaxParams=new AjaxParams();
        ajaxParams.put("pageNo",pageNo);
        ajaxParams.put("pageSize",pageSize);
        ajaxParams.put("area",area);
        ajaxParams.put("compName",compName);
        ajaxParams.put("address",address);
        ajaxParams.put("industry",industry);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    /*关键词查询*/
    public static ConcurrentHashMap SearchkeyWords(int pageNo, int pageSize, String keyWords){
        // keyWords is put even when null or empty, unlike the name filter in the model searches.
        ajaxParams=new AjaxParams();
        ajaxParams.put("pageNo",pageNo);
        ajaxParams.put("pageSize",pageSize);
        ajaxParams.put("keyWords",keyWords);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    /*黄页列表查询*/
    public static ConcurrentHashMap getYellowCardId(int pageNo, int pageSize, int industryId, int areaId){
        // Both ids are ints and are always sent, including 0.
        ajaxParams=new AjaxParams();
        ajaxParams.put("pageNo",pageNo);
        ajaxParams.put("pageSize",pageSize);
        ajaxParams.put("industryId",industryId);
        ajaxParams.put("areaId",areaId);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    /*搜索模板名片列表查询*/
    public static ConcurrentHashMap searchModlelist(int typeId,int pageSize,int pageNo,String name) {
        // name is added only when Tools.isEmpty reports it is not empty, while typeId and paging
        // are always present.
        ajaxParams = new AjaxParams();
        ajaxParams.put("typeId", typeId);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("pageNo", pageNo);
        if(!Tools.isEmpty(name)) {
            ajaxParams.put("name", name);
        }
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    /*已购置模板名片列表查询*/
    public static ConcurrentHashMap searchBuyModlelist(int pageSize,int pageNo,String name) {
        // This is the same pattern as searchModlelist without typeId.
        ajaxParams = new AjaxParams();
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("pageNo", pageNo);
        if(!Tools.isEmpty(name)) {
            ajaxParams.put("name", name);
        }
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();
    }

    /*意见反馈*/
    public static ConcurrentHashMap getFeekBack( String content, String[] img,int yellowPageId) {
        // content, the img array and the int yellowPageId are always put.
        ajaxParams = new AjaxParams();
        ajaxParams.put("content", content);
        ajaxParams.put("img", img);
        ajaxParams.put("yellowPageId", yellowPageId);
        LogUtils.e(ajaxParams.toString());
        return ajaxParams.getUrlParams();

    }
}
