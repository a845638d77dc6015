package com.dorrivik.mchat.http;

import com.dorrivik.mchat.bean.ActivityDetail;
import com.dorrivik.mchat.bean.ActivityList;
import com.dorrivik.mchat.bean.BannerInfo;
import com.dorrivik.mchat.bean.BaseSet;
import com.dorrivik.mchat.bean.BrandList;
import com.dorrivik.mchat.bean.BussinessType;
import com.dorrivik.mchat.bean.CarBagList;
import com.dorrivik.mchat.bean.CarBagType;
import com.dorrivik.mchat.bean.CardBagDetail;
import com.dorrivik.mchat.bean.EarDetail;
import com.dorrivik.mchat.bean.EyeDetail;
import com.dorrivik.mchat.bean.HotActivityInfo;
import com.dorrivik.mchat.bean.InfoType;
import com.dorrivik.mchat.bean.InformationList;
import com.dorrivik.mchat.bean.InternetEar;
import com.dorrivik.mchat.bean.InternetEye;
import com.dorrivik.mchat.bean.InternetType;
import com.dorrivik.mchat.bean.LeaveWordList;
import com.dorrivik.mchat.bean.LinkList;
import com.dorrivik.mchat.bean.MyAddress;
import com.dorrivik.mchat.bean.QiYeInfoBean;
import com.dorrivik.mchat.bean.QiYeRewardList;
import com.dorrivik.mchat.bean.SettledDetail;
import com.dorrivik.mchat.bean.SignUp;
import com.dorrivik.mchat.bean.SpecialList;
import com.dorrivik.mchat.bean.SpecialType;
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.bean.SupplyType;
import com.dorrivik.mchat.bean.TypeBean;
import com.dorrivik.mchat.bean.UploadPhoto;
import com.dorrivik.mchat.bean.Version;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;
import com.dorrivik.mchat.bean.httpbean.AttachBean;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.CardCloud;
import com.dorrivik.mchat.bean.httpbean.ChatInfo;
import com.dorrivik.mchat.bean.httpbean.CollectionBean;
import com.dorrivik.mchat.bean.httpbean.ContactsInfo;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;
import com.dorrivik.mchat.bean.httpbean.FriendAndPhotoBean;
import com.dorrivik.mchat.bean.httpbean.GroupInfo;
import com.dorrivik.mchat.bean.httpbean.GroupLabelFriend;
import com.dorrivik.mchat.bean.httpbean.GroupMember;
import com.dorrivik.mchat.bean.httpbean.GroupPanelInfo;
import com.dorrivik.mchat.bean.httpbean.GroupSignAllRecord;
import com.dorrivik.mchat.bean.httpbean.GroupSignDayRecord;
import com.dorrivik.mchat.bean.httpbean.HomePageInfoBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;
import com.dorrivik.mchat.bean.httpbean.LabelFlag;
import com.dorrivik.mchat.bean.httpbean.LabelFriend;
import com.dorrivik.mchat.bean.httpbean.LabelInfo;
import com.dorrivik.mchat.bean.httpbean.LabelMember;
import com.dorrivik.mchat.bean.httpbean.LabelTitle;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.bean.httpbean.MingBean;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.bean.httpbean.NearbyPeopleInfo;
import com.dorrivik.mchat.bean.httpbean.NewFriendList;
import com.dorrivik.mchat.bean.httpbean.PersonalInfoBean;
import com.dorrivik.mchat.bean.httpbean.PersonalMingBean;
import com.dorrivik.mchat.bean.httpbean.PersonalPanelInfo;
import com.dorrivik.mchat.bean.httpbean.PrivacyBean;
import com.dorrivik.mchat.bean.httpbean.RealNickModleBean;
import com.dorrivik.mchat.bean.httpbean.SearchItem;
import com.dorrivik.mchat.bean.httpbean.VersionBean;
import com.dorrivik.mchat.bean.httpbean.YellowPageBean;
import com.dorrivik.mchat.bean.wx.WxPay;
import com.dorrivik.mchat.bean.wx.WxUserInfo;
import com.dorrivik.mchat.bean.wx.wxGetopenid;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description: 所有涉及网络请求的接口
 */

public interface IRetrofitServer {

    /**
     * 微信授权登录获取access_token和openid
     *
     * @param appid
     * @param secret
     * @param code
     * @param grant_type
     * @return
     */
    @GET("sns/oauth2/access_token")
    Call<wxGetopenid> getWXEntry(@Query("appid") String appid,
                                 @Query("secret") String secret,
                                 @Query("code") String code,
                                 @Query("grant_type") String grant_type);

    /**
     * 微信授权登录获取微信用户信息
     *
     * @param access_token
     * @param openid
     * @return
     */
    @GET("sns/userinfo")
    Call<WxUserInfo> getWXEntryUserInfo(@Query("access_token") String access_token,
                                        @Query("openid") String openid);

    /**
     * 登录
     *
     * @param map
     * @return
     */
    @POST("open/login")
    Call<HttpBaseBean<Login>> login(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 登录 第三方登录
     *
     * @param map
     * @return
     */
    @POST("open/login_third")
    Call<HttpBaseBean<Login>> WxLogin(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 第三方微信授权登录后注册绑定手机号
     *
     * @param map
     * @return
     */
    @POST("open/register_wx")
    Call<HttpBaseBean<Object>> BindWechat(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 获取个人信息(基础信息)
     *
     * @return
     */
    @GET("user/personal_info")
    Call<HttpBaseBean<PersonalPanelInfo>> personalInfo(@Query("uid") String uid);

    /**
     * 获取个人信息(基础信息)
     *
     * @return
     */
    @GET("user/personal_info")
    Call<HttpBaseBean<HomePageInfoBean>> homePager(@Query("uid") String uid,
                                                   @Query("type") int type);

    /**
     * 获取主页照片
     *
     * @return
     */
    @GET("user/user_photos")
    Call<HttpBaseBean<FriendAndPhotoBean>> getHomePagerPhoto(@Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize);


    /**
     * 查询号码是否注册
     *
     * @return
     */
    @GET("open/getCheckCode")
    Call<HttpBaseBean<Object>> getCheckCode(@Query("type") int type);

    /**
     * 获取七牛token
     */
    @GET("common/open/qn_upload")
    Call<HttpBaseBean<UploadPhoto>> getMyFragment();

    /**
     * 获取名片列表
     */
    @GET("user/user_card")
    Call<HttpBaseBean<List<PersonalMingBean>>> personalMing(@Query("realOrNick") int realOrNick);

    /*
     * 获取名片模板
     * **/
    @GET("model/card_model_type")
    Call<HttpBaseBean<List<MingBean>>> firstModle(@Query("realOrNick") int realOrNick);

    /**
     * 获取注册信息
     */
    @GET("user/user_base_info")
    Call<HttpBaseBean<PersonalInfoBean>> userInfoBasic();

    /**
     * 获取用户常用信息
     */
    @GET("user/user_normal_info")
    Call<HttpBaseBean<BaseInfoBean>> getBaseInfo();

    /**
     * 修改用户基础信息
     *
     * @param map
     * @return
     */

    @POST("user/update_base_info")
    Call<HttpBaseBean<Object>> postbaseinfo(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 获取用户昵称信息
     *
     * @return
     */
    @GET("user/user_nick_info")
    Call<HttpBaseBean<PersonalInfoBean>> userInfoNick();

    /**
     * 修改用户昵称信息
     *
     * @param map
     * @return
     */
    @POST("user/update_nick_info")
    Call<HttpBaseBean<Object>> postnickinfo(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 获取拓展信息
     *
     * @return
     */
    @GET("user/user_ext_info")
    Call<HttpBaseBean<PersonalInfoBean>> userInfoExt();

    /**
     * 修改拓展信息
     *
     * @param map
     * @return
     */
    @POST("user/update_ext_info")
    Call<HttpBaseBean<Object>> postextinfo(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 获取更多信息
     *
     * @return
     */
    @GET("user/user_more_info")
    Call<HttpBaseBean<PersonalInfoBean>> userInfoMore();

    /**
     * 修改用户更多信息
     *
     * @param map
     * @return
     */
    @POST("user/update_more_info")
    Call<HttpBaseBean<Object>> postmoreinfo(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 获取配置新增名片
     *
     * @param modelId
     * @return
     */
    @GET("model/card_make_info")
    Call<HttpBaseBean<PersonalInfoBean>> getMakeInfo(@Query("modelId") int modelId, @Query("token") String token);

    /**
     * 新增名片
     *
     * @return
     */
    @POST("user/user_card_make")
    Call<HttpBaseBean<Object>> postMakeMing(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 获取系统基础信息
     *
     * @param
     * @return
     */
    @GET("user/base_set_info")
    Call<HttpBaseBean<BaseSet>> getBaseSetInfo();

    /**
     * 获取系统基础信息
     *
     * @param
     * @return
     */
    @GET("user/base_set_info")
    Call<HttpBaseBean<BaseSet>> getBaseSetInfo(@Query("areaId") int areaId);

    /**
     * 获取好友及照片
     *
     * @param
     * @return
     */
    @GET("user/user_circle")
    Call<HttpBaseBean<FriendAndPhotoBean>> friendAndPhotoModle(@Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize);

    /**
     * 获取我的隐私信息
     *
     * @param
     * @return
     */
    @GET("user/card_friend_all")
    Call<HttpBaseBean<List<PrivacyBean>>> myPrivacy();

    /*
     * 用户发布隐私信息选择
     * */
    @POST("user/circle_right_set")
    Call<HttpBaseBean<Object>> postPrivacySelcct(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 用户发布照片
     * */
    @POST("user/pub_circle")
    Call<HttpBaseBean<Object>> postPhoto(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 删除照片
     * */
    @GET("user/del_photos")
    Call<HttpBaseBean<Object>> deletePhoto(@Query("id") int id);


    /*
     * 点赞
     * */
    @GET("user/like_circle")
    Call<HttpBaseBean<FriendAndPhotoBean.dataList>> Like(@Query("id") int id);

    /*
     * 评论
     * */
    @POST("user/comment_circle")
    Call<HttpBaseBean<Object>> postComments(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 获取手机号
     * */
    @GET("user/get_phone")
    Call<HttpBaseBean<Object>> getPhone();

    /*
     * *{
        "friendType":"", //非必传，不传则表示全部 如rs A classic1 classic2
        } 获取好友列表
     * */
    @GET("user/my_friend")
    Call<HttpBaseBean<List<MyFriend>>> myFriend(@Query("friendType") int friendType);

    /*
     * {
            "id":"" //用户配置的新名片
            }切换名片模板
     * */
    @GET("user/updateDefaulCard")
    Call<HttpBaseBean<Object>> updateMing(@Query("id") int id);

    /*
     * {
        "oldPwd":"",  //原密码
        "newPwd":""  //新密码
        } 修改密码
     */
    @POST("user/update_password")
    Call<HttpBaseBean<Object>> updatePassword(@Body ConcurrentHashMap<String, Object> map);

    /*
     * {
        "phone":"",  //需要验证的手机号
        "checkKey":"", //6位数
        "newPwd":""   //新密码
        "checkCode":""  //验证码
        }忘记密码
     */
    @POST("open/reset_password")
    Call<HttpBaseBean<Object>> resetPassword(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 重置密码
     */
    @POST("open/reset_password")
    Call<HttpBaseBean<Object>> resetPwd(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 获取短息验证码
     * {
             "phone":"",  //手机号
        "type": 15 //数字表示
        }
     * */
    @POST("open/sms")
    Call<HttpBaseBean<Object>> sms(@Body ConcurrentHashMap<String, Object> map);


    /*
     * 验证 注册
     * {
             "phone":"",  //手机号
        "type": 15 //数字表示
        }
     * */
    @POST("open/register")
    Call<HttpBaseBean<Object>> regist(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 获取协议url
     * */

    @GET("information/notice")
    Call<HttpBaseBean<String>> getNoticeUrl();


    /*
     * 获取协议
     * */
    @GET("open/webView_protocol")
    Call<HttpBaseBean<String>> getNoticeKnow(@Query("type") int type);


    /*
     *
     * true 也就是 1 表示原始类型的名片，也就是我们现在的登录的情况   false 表示注册过程中，新增的昵称基础信息等
     * */
    @GET("user/user_card_pages")
    Call<HttpBaseBean<AttachBean>> attachedModle(@Query("realOrNick") int realOrNick, @Query("uid") String uid);


    /*
     * {
        "id":""
        } 删除我的评论
     * */
    @GET("user/del_comment")
    Call<HttpBaseBean<Object>> deleteComments(@Query("id") int id);

    /*
     * 首页 机动车 房产 招聘 名片模板
     * */
    @POST("model/card_model")
    Call<HttpBaseBean<RealNickModleBean>> searchModleList(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 首页 机动车 房产 招聘 名片模板
     * */
    @POST("model/designer/card_model")
    Call<HttpBaseBean<RealNickModleBean>> searchBuyModleList(@Body ConcurrentHashMap<String, Object> map);


    /*
     * {
     *   "id":""
        } 添加收藏
     * */
    @POST("user/add_collection")
    Call<HttpBaseBean<Object>> postCollection(@Body ConcurrentHashMap<String, Object> map);

    /*
     * *
     * {
     *      "pageNo": 1,
     *      "pageSize": 10
       }我的收藏
     * */
    @GET("user/user_collection")
    Call<HttpBaseBean<CollectionBean>> getCollection(@Query("pageNo") int pageNo,
                                                     @Query("pageSize") int pageSize);


    /*
     * {
     *      "id":""
     *      }取消收藏
     * */
    @GET("user/cancel_collection")
    Call<HttpBaseBean<Object>> deleteCollection(@Query("id") int id);

    /*
     * 名片池加载
     * */
    @GET("user/card_pool")
    Call<HttpBaseBean<CardCloud>> cardCloud(@Query("pageNo") int pageNo,
                                            @Query("pageSize") int pageSize,
                                            @Query("sex") int sex);


    /*
     * {
     *      "id":""
     *      }取消喜欢
     * */
    @GET("user/cancel_like")
    Call<HttpBaseBean<FriendAndPhotoBean.dataList>> cancelLike(@Query("id") int id);


    /*
     * 获取我的名片夹
     * */
    @GET("card/list")
    Call<HttpBaseBean<List<CarBagList>>> getCaBagList();

    /*
     * 获取名片夹详情
     * {
     *  "objId":""
     * }
     * */
    @GET("card/info")
    Call<HttpBaseBean<CardBagDetail>> getCaBagDetail(@Query("objId") int id);

    /*
     * 获取名片夹类型
     * */
    @GET("card/type")
    Call<HttpBaseBean<List<CarBagType>>> getCaBagType();

    /*
     * 新增/编辑名片夹(不传id为新增)
     * {
     *  "title":"title", //名片夹标题
     *  "typ":"typ", //名片夹标签 多个逗号分隔
     *  "validDate":"validDate", //有效期
     *  "content":"content ", //内容
     *  "encl":"", //附件
     *  "id":""
     *  "circle":true/false //是否朋友圈可见，true-可见，false-不可见
     * }
     * */
    @POST("card/add_edit")
    Call<HttpBaseBean<Object>> addCaBag(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 删除名片夹
     * {
     *      "id":""
     *
     * }
     * */
    @POST("card/del")
    Call<HttpBaseBean<Object>> dellCardBag(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 删除名片
     * */
    @GET("user/delete_card")
    Call<HttpBaseBean<Object>> deletePersonalMing(@Query("cardId") int id);

    /*
     * 使名片失效或者有效
     * {
     *      cardId":"" //用户配置的新名片
     *}
     * */
    @GET("user/update_card_status")
    Call<HttpBaseBean<Object>> changeStatus(@Query("cardId") int id);

    /*
     * 获取通讯录好友
     * [{
     *  "phone":"",  //本机通讯录的手机号
     *  "name":""   //本机通讯录的联系人名字
     * }]
     *}
     * */
    @POST("user/contact_user")
    Call<HttpBaseBean<List<ContactsInfo>>> contactFriends(@Body ConcurrentHashMap<String, Object> map);


    /**
     * 行业
     *
     * @return
     */
    @GET("user/getIndustry")
    Call<HttpBaseBean<List<IndustryBean>>> getIndustry();


    /**
     * 行业--地区
     *
     * @param industryId
     * @return
     */
    @GET("user/pageSel")
    Call<HttpBaseBean<List<IndustryBean>>> getIndustryCity(@Query("industryId") int industryId);

    /**
     * 地区
     *
     * @return
     */
    @GET("user/getArea")
    Call<HttpBaseBean<List<IndustryBean>>> getArea();

    /*
     * 创建群
     * */
    @POST("im/create_group")
    Call<HttpBaseBean<CreateGroupInfo>> createGroup(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 会话信息
     * */
    @POST("im/dialog_info")
    Call<HttpBaseBean<HashMap<String, ChatInfo>>> chatList(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 群成员列表
     */
    @GET("im/group_users")
    Call<HttpBaseBean<List<GroupMember>>> groupMembers(@Query("gid") int id);

    /*
     * 我的群组列表
     * {
     *    "groupType":"" //1群主，2管理员，3普通群成员
     *}
     * */
    @GET("im/my_groups")
    Call<HttpBaseBean<List<GroupInfo>>> groupList(@Query("groupType") int groupType);

    /*
     * {
     *  "name":"", //群名 不传表示不改动
     *  "notice":"", //群公告 不传表示不改动
     *  "tagId":"", //标签id 通过/tag_data获取 不传或传0表示不改动
     *  "headimg":"", //头像 七牛云地址 不传表示不改动
     *  "gid":"" //群id
     *}
     * */
    @POST("im/group_info_update")
    Call<HttpBaseBean<GroupPanelInfo>> updateGroupInfo(@Body ConcurrentHashMap<String, Object> map);

    /*
     * {
     *  "friendIds":"", //好友用户id(用英文逗号分隔)
     *  "gid": //群id
     *}
     * */
    @POST("im/invite_friends")
    Call<HttpBaseBean<Object>> batchAddGroup(@Body ConcurrentHashMap<String, Object> map);

    /*
     * {
     *  "gid":"1" //群id
     * }
     * */
    @GET("im/group_info")
    Call<HttpBaseBean<GroupPanelInfo>> groupInfo(@Query("gid") String gid);

    /*
     * {
     *
     *  "gid":"1" //群id
     * }
     * */
    @POST("im/group_sign")
    Call<HttpBaseBean<Object>> groupSign(@Body ConcurrentHashMap<String, Object> map);

    /*
     * {
     *
     *  "gid":"1" //群id
     *   "month":""//月份,1到12月
     * }
     * */
    @POST("im/group_sign_days")
    Call<HttpBaseBean<GroupSignAllRecord>> groupSignRecord(@Body ConcurrentHashMap<String, Object> map);

    /*
     * {
     *
     *  "gid":"" //群id，不传默认查全部群id
     *   "date":""//日期
     * }
     * */
    @POST("im/group_sign_info")
    Call<HttpBaseBean<GroupSignDayRecord>> groupSignDayRecord(@Body ConcurrentHashMap<String, Object> map);

    /*
     * {
     *
     *  "gid":"" //群id
     *   "date":""//日期
     *   "signUid":"//签到人uid
     * }
     * */
    @POST("im/group_sign_info_user")
    Call<HttpBaseBean<GroupSignDayRecord>> groupUserSignDayRecord(@Body ConcurrentHashMap<String, Object> map);

    /*
     * {
     *  "gid":"1" //群id
     * }
     * */
    @GET("im/quit_group")
    Call<HttpBaseBean<Object>> quitGroup(@Query("gid") String gid);

    /*
     * {
     *  "gid":"1" //群id
     * }
     * */
    @GET("im/dismiss_group")
    Call<HttpBaseBean<Object>> dismissGroup(@Query("gid") String gid);

    /**
     * 批量退群
     *
     * @param map {
     *            "gids":"12,13,14" //群id用英文的","分隔
     *            }
     * @return
     */
    @POST("im/batch_quit_group")
    Call<HttpBaseBean<Object>> batchQuitGroup(@Body ConcurrentHashMap<String, Object> map);


    /*
     * {
     *   "type":"" //0-全部(不传)，1-群，2-好友 */
    @GET("im/search")
    Call<HttpBaseBean<List<SearchItem>>> search(@Query("keyWord") String keyWorld,
                                                @Query("type") int type);

    /*
     * {
     *   cardId:""
     *}
     * */
    @POST("user/save_tag")
    Call<HttpBaseBean<Object>> addLabel(@Body ConcurrentHashMap<String, Object> map);

    /*
     *获取标签列表
     *{
     *   realOrNick:""
     *}
     * */
    @GET("user/card_tag")
    Call<HttpBaseBean<List<LabelTitle>>> getLabelList(@Query("realOrNick") int realOrNick);

    /*
     *获取用户标签列表
     *{
     *   id:""
     *}
     * */
    @GET("user/card_tag_info")
    Call<HttpBaseBean<LabelInfo>> getLabelInfo(@Query("id") int id);

    /*
     *获取标签下的好友
     *{
     *   tagId:""
     *   realOrNick:""
     *}
     * */
    @GET("user/tag_user")
    Call<HttpBaseBean<List<LabelFriend>>> getLabelFriends(@Query("tagId") int tagId, @Query("realOrNick") int realOrNick);

    /*
     *删除标签
     *{
     *   id:""
     *}
     * */
    @GET("user/del_tag")
    Call<HttpBaseBean<List<LabelTitle>>> deleteLabel(@Query("id") int id);

    /*
     *删除取消标签成员
     *{
     *  tagId:""
     *  id:""
     *}
     * */
    @GET("user/del_tag_user")
    Call<HttpBaseBean<List<LabelMember>>> labelDeleteMember(@Query("id") int id, @Query("tagId") int tagId);

    /**
     * 给好友打标签
     *
     * @param map
     * @return
     */
    @POST("user/save_friend_tag")
    Call<HttpBaseBean<Object>> labelSet(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 查询好友所有的标签
     *
     * @return
     */
    @GET("user/card_friend_tag")
    Call<HttpBaseBean<List<LabelFlag>>> getLabelFlagList(@Query("friendType") int friendType, @Query("friendUid") String friendUid);

    /**
     * 群标签
     *
     * @return
     */
    @GET("im/friends_and_label")
    Call<HttpBaseBean<List<GroupLabelFriend>>> groupLabelFriends(@Query("gid") String gid);

    /*
     * {
     *  "friendType":"", //好友类型，通过/my_friend获取的ff字段记录
     *  "friendUid":"" //好友uid
     *}
     * */
    @POST("user/send_friend_req")
    Call<HttpBaseBean<Object>> dealFriendShip(@Body ConcurrentHashMap<String, Object> map);

    /*
     * {
     *  "friendUid":"" //好友uid
     *  "blacklist":"true/false" // true-拉黑
     *}
     * */
    @GET("user/friend_del")
    Call<Object> deleteFriend(@Query("friendUid") String friendUid,
                              @Query("blacklist") boolean blacklist);

    /*
     * {
     *  "objId":"" //发起方id
     *  "status":"" //1-同意，2-拒绝
     *}
     * */
    @POST("user/operate_friend_req")
    Call<HttpBaseBean<Object>> operateFriend(@Body ConcurrentHashMap<String, Object> map);

    /**
     * {
     * "friendUserIds": "MI46554,MI19239"
     * }
     * 批量添加好友
     */
    @POST("user/send_friend_req_batch")
    Call<HttpBaseBean<Object>> postFriendbatch(@Body ConcurrentHashMap<String, Object> map);

    /*
     * {
     *  "typeId":"" //操作对象id
     *  "type":"" //操作类型
     *}
     * */
    @GET("common/operate")
    Call<HttpBaseBean<Object>> operationLike(@Query("typeId") int id,
                                             @Query("type") int operationType);

    /*
     * 提交 投诉建议问题
     * */
    @POST("user/card_suggest")
    Call<HttpBaseBean<Object>> postSuggest(@Body ConcurrentHashMap<String, Object> map);

    /*
     * {
     *  "objId":"" //供需id
     *  "isDel":"true/false" //是否删除
     *}
     * */
    @GET("supply_demand/del_update_view")
    Call<HttpBaseBean<Object>> delUpdate(@Query("objId") int id,
                                         @Query("isDel") boolean isDel);

    /**
     * 删除好友请求
     *
     * @return
     */
    @GET("user/my_friend_req_del")
    Call<HttpBaseBean<Object>> delFriendReq(@Query("objId") String objId);

    /*
     * 供需分类
     * */
    @POST("supply_demand/type_v2")
    Call<HttpBaseBean<List<SpecialType>>> getSpecialType(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 供需列表
     * */
    @POST("supply_demand/list")
    Call<HttpBaseBean<SupplyDemandList>> getSupplyDemandList(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 发布供需
     *
     * @param map
     * @return
     */
    @POST("supply_demand/publish_edit")
    Call<HttpBaseBean<Object>> putSupplyDemand(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 新的朋友列表
     *
     * @return
     */
    @POST("user/my_friend_req")
    Call<HttpBaseBean<NewFriendList>> newFriendList(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 供需详情
     */
    @GET("supply_demand/info")
    Call<HttpBaseBean<SupplyDemandList.DataBean>> getSpecailDetail(@Query("objId") int objId);

    /**
     * 供需类型
     */
    @GET("supply_demand/type")
    Call<HttpBaseBean<List<SupplyType>>> getSupplyDemand();

    /*
     * 修改手机号
     * */
    @POST("user/update_phone")
    Call<HttpBaseBean<Object>> smsUpdate(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 退出雷达
     * */
    @GET("power/radar_quit")
    Call<HttpBaseBean<Object>> getRadarQuit(@Query("adCode") String adCode);


    /*
     * 首页 近场职场
     * */
    @POST("power/radar")
    Call<HttpBaseBean<List<NearbyPeopleInfo>>> postRadar(@Body ConcurrentHashMap<String, Object> map);

    /*
     * 首页 近场职场
     * */
    @POST("power/nearby")
    Call<HttpBaseBean<List<NearbyPeopleInfo>>> postNearByPeople(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 所有帮助
     */
    @GET("open/card_article_wv")
    Call<HttpBaseBean<List<AllHelpBean>>> getAllHelp(@Query("type") int type);

    /**
     * 首页轮播
     *
     * @param locatType
     * @return
     */
    @GET("open/lunbo")
    Call<HttpBaseBean<List<BannerInfo>>> getBanner(@Query("locatType") int locatType);

    /**
     * 获取用户黄页名片
     */
    @GET("user/userYellowPage")
    Call<HttpBaseBean<MyYellowCardBean>> getHomeYellowCard();


    /**
     * 搜索黄页名片
     */
    @POST("user/yellowPage")
    Call<HttpBaseBean<YellowPageBean>> SearchYellowCard(@Body ConcurrentHashMap<String, Object> map);


    /**
     * 获取黄页名片模板
     */
    @GET("user/yellowPageInfo")
    Call<HttpBaseBean<MyYellowCardBean>> getFormworkYellowCard(@Query("pageId") int pageId);

    /**
     * 制作黄页名片
     */
    @POST("user/yellow_page_make")
    Call<HttpBaseBean<Object>> makeYellowCard(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 删除黄页名片
     */
    @GET("user/deleteYellowPage")
    Call<HttpBaseBean<Object>> deleteYellowPage(@Query("id") int id);

    /**
     * 根据uid删除联系人
     *
     * @param friendUid
     * @return
     */
    @GET("user/friend_del")
    Call<HttpBaseBean<Object>> delFriend(@Query("friendUid") String friendUid,
                                         @Query("blacklist") boolean blacklist);


    /**
     * 获取业务类型
     */
    @GET("open/business_type")
    Call<HttpBaseBean<List<BussinessType>>> getBusinessType();


    /**
     * 进驻企业
     */
    @POST("user/yellowPageApply")
    Call<HttpBaseBean<MyYellowCardBean>> getYellowPageApply(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 企业入驻
     */
    @POST("supply_demand/settled")
    Call<HttpBaseBean<Object>> doCompanyEnter(@Body ConcurrentHashMap<String, Object> map);


    /**
     * 投票点赞
     */
    @POST("activity/vote_praise")
    Call<HttpBaseBean<Object>> doVotePraise(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 获取入住详情
     *
     * @param id
     * @return
     */
    @GET("supply_demand/settled_info")
    Call<HttpBaseBean<SettledDetail>> getSettledDetail(@Query("settledType") int id);


    /**
     * 企业信息
     */
    @POST("user/yellow_page/company_info")
    Call<HttpBaseBean<QiYeInfoBean>> getCompanyInfo(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 获取地区
     *
     * @param id
     * @return
     */
    @GET("kemean/aid/region")
    Call<HttpBaseBean<List<MyAddress>>> getAddress(@Query("pid") int id);


    /**
     * 检查版本
     */
    @GET("kemean/aid/app_version")
    Call<HttpBaseBean<Version>> checkVersion(@Query("type") int type);

    /**
     * 获取版本号
     */
    @GET("user/check_app_version")
    Call<HttpBaseBean<VersionBean>> getVersionCode();

    /**
     * 发布活动
     */
    @POST("activity/publish")
    Call<HttpBaseBean<Object>> putAcitivity(@Body ConcurrentHashMap<String, Object> map);


    /**
     * 活动列表
     */
    @POST("activity/list")
    Call<HttpBaseBean<ActivityList>> getAcitivityList(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 活动详情
     */
    @GET("activity/info")
    Call<HttpBaseBean<ActivityDetail>> getAcitivityDetail(@Query("objId") int objId);

    /**
     * 活动提交报名
     */
    @POST("activity_sign_up/submit")
    Call<HttpBaseBean<Object>> submitSignUp(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 活动获取报名列表
     */
    @POST("activity_sign_up/list")
    Call<HttpBaseBean<SignUp>> getSignUpList(@Body ConcurrentHashMap<String, Object> map);


    /**
     * 支付宝支付
     */
    @GET("pay/pay_sign_ali")
    Call<HttpBaseBean<String>> getAliPay(@Query("orderNo") String orderNo);


    /**
     * 微信支付
     */
    @GET("pay/pay_sign_wx")
    Call<HttpBaseBean<WxPay>> getWeChatPay(@Query("orderNo") String orderNo);


    /**
     * 获取当年热点活动
     *
     * @return
     */
    @GET("activity/hot")
    Call<HttpBaseBean<HotActivityInfo>> getHotMessage();

    /**
     * 上传企业反馈信息
     */
    @POST("user/yellow_page/feedback")
    Call<HttpBaseBean<Object>> getFeedback(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 供需大厅--所有需求
     */
    @POST("supply_demand/user_list")
    Call<HttpBaseBean<SpecialList>> getSpecialList(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 品牌列表
     */
    @POST("brand/list")
    Call<HttpBaseBean<BrandList>> getBrandList(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 喜讯资讯类型
     *
     * @param type
     * @return
     */
    @GET("information/type")
    Call<HttpBaseBean<List<InfoType>>> getInfoType(@Query("type") int type);

    /**
     * 新增保存喜讯资讯
     *
     * @return
     */
    @POST("information/publish")
    Call<HttpBaseBean<Object>> addNotication(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 咨讯列表
     *
     * @return
     */
    @POST("information/list")
    Call<HttpBaseBean<InformationList>> getInformationList(@Body ConcurrentHashMap<String, Object> map);


    /**
     * 获取企业积分奖励记录
     *
     * @param map
     * @return
     */
    @POST("user/company/reward_punish")
    Call<HttpBaseBean<QiYeRewardList>> getQiYeRewardList(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 网络之耳分类
     *
     * @return
     */
    @GET("things/type")
    Call<HttpBaseBean<List<TypeBean>>> getType(@Query("isTeamwork") boolean isTeamwork);

    /**
     * 网之耳发布保存
     *
     * @param map {
     *            "title": ,
     *            "sz_detail":,
     *            "coverImg":
     *            "shelfDay":
     *            "fds":
     *            }
     * @return
     */
    @POST("things/teamwork/add_edit")
    Call<HttpBaseBean<Object>> addEar(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 得到共享耳列表
     *
     * @param map {
     *            "type":1,
     *            "pageNo":,
     *            "pageSize":
     *            }
     * @return
     */
    @POST("things/teamwork/list")
    Call<HttpBaseBean<InternetEar>> getInternetEar(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 共享耳详情
     *
     * @param id objId
     * @return
     */
    @GET("things/teamwork/info")
    Call<HttpBaseBean<EarDetail>> getEarDetail(@Query("objId") int id);

    /**
     * 网络之耳--我的共享
     *
     * @param map
     * @return
     */
    @POST("things/teamwork/mine_list")
    Call<HttpBaseBean<InternetEar>> getMyInternetEar(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 网络之耳--我的共享取消和重新上架
     *
     * @return
     */
    @GET("things/teamwork/shelf_operate")
    Call<HttpBaseBean<Object>> shelfOfObtainedEar(@Query("objId") int objId, @Query("shelf") boolean shelf);

    /**
     * 网络之目—推荐
     *
     * @return
     */
    @GET("things/video/recommend_list")
    Call<HttpBaseBean<List<InternetEye>>> getInterNetEye();

    /**
     * 网络之目
     *
     * @return
     */
    @GET("things/video/recommend_list")
    Call<HttpBaseBean<List<InternetEye>>> getInterNetEye(@Query("areaId") int areaId);

    /**
     * 网络之目类型
     *
     * @return
     */
    @GET("things/video/type_list")
    Call<HttpBaseBean<List<InternetType>>> getInterNetType(@Query("areaId") int areaId);

    /**
     * 网络之目类型
     *
     * @return
     */
    @GET("things/video/type_list")
    Call<HttpBaseBean<List<InternetType>>> getInterNetType();

    /**
     * 网络之目--发布
     *
     * @return
     */
    @POST("things/video/add_edit")
    Call<HttpBaseBean<Object>> addEye(@Body ConcurrentHashMap<String, Object> map);


    /**
     * 网络之目详情
     *
     * @param objId
     * @return
     */
    @GET("things/video/info")
    Call<HttpBaseBean<EyeDetail>> getEyeDetail(@Query("objId") int objId);

    /**
     * 网络之目——我的共享
     *
     * @return
     */
    @GET("things/video/mine_list")
    Call<HttpBaseBean<List<InternetType>>> getMyInterNetEye();

    /**
     * 网络之目 取消我的共享
     *
     * @return
     */
    @GET("things/video/del_shelf")
    Call<HttpBaseBean<Object>> shelfOfObtainedEye(@Query("objId") int objId, @Query("shelf") boolean shelf);

    /**
     * 获取人脉助理信息
     *
     * @return
     */
    @POST("link/list")
    Call<HttpBaseBean<LinkList>> getLinkList(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 我的人脉助理配置
     *
     * @param type
     * @return
     */
    @GET("link/my_list")
    Call<HttpBaseBean<List<LinkList.DataBean>>> getMyLinkList(@Query("type") int type);

    /**
     * 获取黄页名片信息
     *
     * @param objId
     * @return
     */
    @GET("user/v2/yellowPageInfo")
    Call<HttpBaseBean<QiYeInfoBean>> getYellowPageInfo(@Query("pageId") int objId);


    /**
     * 人脉助理配置保存
     *
     * @param map {
     *            [{
     *            "id":,
     *            "status":"0|1", // 1-生效，0失效
     *            }]
     *            }
     * @return
     */
    @POST("link/add_del")
    Call<HttpBaseBean<Object>> addDelLinkList(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 留言列表
     *
     * @param map
     * @return
     */
    @POST("comment/list")
    Call<HttpBaseBean<LeaveWordList>> getleaveWordList(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 留言
     *
     * @param map
     * @return
     */
    @POST("comment/leave_word")
    Call<HttpBaseBean<Object>> leaveWord(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 保存名片背景图
     *
     * @param map
     * @return
     */
    @POST("user/save_bg_img")
    Call<HttpBaseBean<Object>> updateCardBackage(@Body ConcurrentHashMap<String, Object> map);

    /**
     * 添加修改名片
     *
     * @return
     */
    @POST("user/update_card_pages")
    Call<HttpBaseBean<Object>> postCardPages(@Body ConcurrentHashMap<String, Object> map);
}
