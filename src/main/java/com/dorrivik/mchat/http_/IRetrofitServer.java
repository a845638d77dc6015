/*
 * Declares the Retrofit service contract the app uses to reach its backend, with one abstract
 * method per endpoint. Retrofit generates the implementation at runtime, so nothing here runs by
 * itself. Almost every method is a multipart POST: the caller builds a map of RequestBody form
 * parts, and the reply is parsed into HttpBaseBean with the payload type given by the generic
 * argument. The two WeChat OAuth methods are plain GETs with query parameters and unwrapped reply
 * types. Each method returns an unexecuted Call, so no request is sent until the caller runs
 * execute or enqueue, and a Call can be run only once unless it is cloned.
 */
package com.dorrivik.mchat.http_;

import com.dorrivik.mchat.bean.httpbean.GroupMember;
import com.dorrivik.mchat.been_.ActivityRecord;
import com.dorrivik.mchat.been_.AgentLev;
import com.dorrivik.mchat.been_.AgentLevDetail;
import com.dorrivik.mchat.been_.Banner;
import com.dorrivik.mchat.been_.ClubDetail;
import com.dorrivik.mchat.been_.ClubMList;
import com.dorrivik.mchat.been_.ClubMemberList;
import com.dorrivik.mchat.been_.CodeContent;
import com.dorrivik.mchat.been_.CollegeVideo;
import com.dorrivik.mchat.been_.DynamicNew;
import com.dorrivik.mchat.been_.ExchangeList;
import com.dorrivik.mchat.been_.ExchangeTrend;
import com.dorrivik.mchat.been_.Gathering;
import com.dorrivik.mchat.been_.GetPackage;
import com.dorrivik.mchat.been_.GrabRedEnvelope;
import com.dorrivik.mchat.been_.HaveInvite;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.InComeList;
import com.dorrivik.mchat.been_.Interest;
import com.dorrivik.mchat.been_.InterestDetail;
import com.dorrivik.mchat.been_.LocationAddress;
import com.dorrivik.mchat.been_.Login;
import com.dorrivik.mchat.been_.MakerType;
import com.dorrivik.mchat.been_.MarkerData;
import com.dorrivik.mchat.been_.MarkerDetail;
import com.dorrivik.mchat.been_.MemberActivity;
import com.dorrivik.mchat.been_.MemberRedPack;
import com.dorrivik.mchat.been_.MyCardBag;
import com.dorrivik.mchat.been_.MyMemberShipList;
import com.dorrivik.mchat.been_.MyQRCode;
import com.dorrivik.mchat.been_.MyShop;
import com.dorrivik.mchat.been_.OauthUrl;
import com.dorrivik.mchat.been_.OptionNum;
import com.dorrivik.mchat.been_.ReceivePackage;
import com.dorrivik.mchat.been_.RechargeRate;
import com.dorrivik.mchat.been_.RedEnvelope;
import com.dorrivik.mchat.been_.ScanPay;
import com.dorrivik.mchat.been_.ShopDetail;
import com.dorrivik.mchat.been_.ShopList;
import com.dorrivik.mchat.been_.ShopTypeByLetter;
import com.dorrivik.mchat.been_.StatiscData;
import com.dorrivik.mchat.been_.ThirdInfo;
import com.dorrivik.mchat.been_.TransferUserinfo;
import com.dorrivik.mchat.been_.TreeInfo;
import com.dorrivik.mchat.been_.TreeShake;
import com.dorrivik.mchat.been_.UserRole;
import com.dorrivik.mchat.been_.UserStatus;
import com.dorrivik.mchat.been_.Wealth;
import com.dorrivik.mchat.been_.WealthDetail;
import com.dorrivik.mchat.been_.WechatAli;
import com.dorrivik.mchat.been_.wx.WxUserInfo;
import com.dorrivik.mchat.been_.wx.wxGetopenid;
import com.dorrivik.mchat.new_ui.been.ChatBanner;
import com.dorrivik.mchat.new_ui.been.ChatListBean;
import com.dorrivik.mchat.new_ui.been.ConversationBean;
import com.dorrivik.mchat.new_ui.been.CreateIm;
import com.dorrivik.mchat.new_ui.been.GroupInfoBean;
import com.dorrivik.mchat.new_ui.been.VerifyRealName;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Paths without a leading slash are resolved against the base URL given to the Retrofit instance
 * that creates this proxy. Request field names exist only as keys in the caller's map, so the
 * compiler checks neither the path strings nor the parameter names. A rename on the server side
 * surfaces only as a failed or empty response at runtime.
 */
public interface IRetrofitServer {
    @Multipart
    @POST("setting/upload_file")
    Call<HttpBaseBean<String>> upDateFile(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);

    /**
     * Posts to the same endpoint as getBanner and differs only in the element type the reply list
     * is converted into. A change to the server's banner format therefore affects both ChatBanner
     * and Banner.
     */
    @Multipart
    @POST("setting/get_banner")
    Call<HttpBaseBean<List<ChatBanner>>> getChatBanner(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Shares its endpoint with getChatBanner. Which bean the caller receives depends only on which
     * of the two methods it calls, not on anything in the request.
     */
    @Multipart
    @POST("setting/get_banner")
    Call<HttpBaseBean<List<Banner>>> getBanner(@PartMap() Map<String, RequestBody> partMap);

    /**
     * The payload is declared as Object, so the converter produces an untyped structure. Callers
     * must inspect or cast it themselves, and no field is checked at compile time.
     */
    @Multipart
    @POST("setting/get_big_data")
    Call<HttpBaseBean<Object>> getBigData(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("welfare/get_welfare")
    Call<HttpBaseBean<List<Interest>>> getInterest(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("welfare/get_detail")
    Call<HttpBaseBean<InterestDetail>> getInterestDetail(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("maker/get_index")
    Call<HttpBaseBean<MarkerData>> getMakerData(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Uses the nested MarkerData.MakerListEntity as its element type, which is shared with
     * getMineContactMaker and getMinePulishMaker. Editing that entity changes how all three lists
     * are parsed.
     */
    @Multipart
    @POST("maker/get_maker_list")
    Call<HttpBaseBean<List<MarkerData.MakerListEntity>>> getMakerListEntity(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns the same MakerType bean that getShopType uses, so both type lists must keep a
     * compatible shape.
     */
    @Multipart
    @POST("maker/get_maker_type")
    Call<HttpBaseBean<List<MakerType>>> getMarkerTypeList(@PartMap() Map<String, RequestBody> partMap);

    /**
     * A league endpoint that reuses MakerType from the maker section. A field added to MakerType
     * for one endpoint is left at its default when the other endpoint does not send it.
     */
    @Multipart
    @POST("league/get_type")
    Call<HttpBaseBean<List<MakerType>>> getShopType(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns groups of shop types as ShopTypeByLetter. How the entries are grouped is decided by
     * the server and the bean, not by this interface.
     */
    @Multipart
    @POST("league/get_type_by_letter")
    Call<HttpBaseBean<List<ShopTypeByLetter>>> getShopTypeByLetter(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Forms a pair with cancelLike. Both carry only a status in an Object payload, so a caller has
     * no data beyond the HttpBaseBean wrapper to refresh its state from.
     */
    @Multipart
    @POST("league/shop_like")
    Call<HttpBaseBean<Object>> shopLike(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("league/shop_like_cancel")
    Call<HttpBaseBean<Object>> cancelLike(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("league/get_shop")
    Call<HttpBaseBean<List<ShopList>>> getShopListData(@PartMap() Map<String, RequestBody> partMap);

    /**
     * The path string must match the server route exactly as written, since Retrofit sends it
     * unchanged.
     */
    @Multipart
    @POST("league/get_shop_detal")
    Call<HttpBaseBean<ShopDetail>> getShopDetailData(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("league/myShop")
    Call<HttpBaseBean<MyShop>> getMyShopData(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Sends the application form as map parts and returns an untyped payload, so success can be
     * read only from the HttpBaseBean wrapper.
     */
    @Multipart
    @POST("league/apply")
    Call<HttpBaseBean<Object>> shopEnter(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("maker/my_contact")
    Call<HttpBaseBean<List<MarkerData.MakerListEntity>>> getMineContactMaker(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("maker/my_publish")
    Call<HttpBaseBean<List<MarkerData.MakerListEntity>>> getMinePulishMaker(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns a MarkerDetail bean, separate from the MakerListEntity list items, so detail and
     * list screens parse different shapes.
     */
    @Multipart
    @POST("maker/get_maker_detail")
    Call<HttpBaseBean<MarkerDetail>> getMarkerDetail(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Shares the Login reply type with loginFromCard, phoneLogin, register, registerFromCard and
     * getUserInfo. Any field added to Login is filled only by the endpoints whose replies contain
     * it.
     */
    @Multipart
    @POST("login/account_login")
    Call<HttpBaseBean<Login>> login(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("login/login_from_card")
    Call<HttpBaseBean<Login>> loginFromCard(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("login/quick_login")
    Call<HttpBaseBean<Login>> phoneLogin(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Pairs with TreeShake below. The info reply and the shake reply are converted into separate
     * beans.
     */
    @Multipart
    @POST("tree/info")
    Call<HttpBaseBean<TreeInfo>> treeInfo(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("tree/shake")
    Call<HttpBaseBean<TreeShake>> TreeShake(@PartMap() Map<String, RequestBody> partMap);

    /**
     * The reply payload is a String, unlike validVcode next to it, which returns an untyped
     * Object.
     */
    @Multipart
    @POST("login/send_vcode")
    Call<HttpBaseBean<String>> getCode(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("login/valid_vcode")
    Call<HttpBaseBean<Object>> validVcode(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("login/reset_password")
    Call<HttpBaseBean<Object>> resetPassword(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Registration replies with a Login bean, the same type the login endpoints return.
     */
    @Multipart
    @POST("login/register")
    Call<HttpBaseBean<Login>> register(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("login/register_from_card")
    Call<HttpBaseBean<Login>> registerFromCard(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns a HaveInvite bean. bindRefer, which follows, posts to a separate login endpoint and
     * returns only an untyped payload.
     */
    @Multipart
    @POST("login/have_refer")
    Call<HttpBaseBean<HaveInvite>> getHaveInvite(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("login/bind_refer")
    Call<HttpBaseBean<Object>> bindRefer(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("maker/add_contact")
    Call<HttpBaseBean<Object>> addContact(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Publishing and deleting a maker entry both return Object payloads, so callers can read
     * results only from the wrapper.
     */
    @Multipart
    @POST("maker/maker_publish")
    Call<HttpBaseBean<Object>> makerPublish(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("maker/del_publish")
    Call<HttpBaseBean<Object>> delPublish(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("setting/get_user_role")
    Call<HttpBaseBean<UserRole>> getUserRole(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns a list of OptionNum beans. The meaning of each entry is defined by the bean and the
     * server.
     */
    @Multipart
    @POST("user/get_user_option")
    Call<HttpBaseBean<List<OptionNum>>> getUserOption(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/user_info")
    Call<HttpBaseBean<Login>> getUserInfo(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/update_password")
    Call<HttpBaseBean<Object>> upDatePassword(@PartMap() Map<String, RequestBody> partMap);

    /**
     * The path and method name are spelled "aplipay". They must stay as written to match the
     * server route.
     */
    @Multipart
    @POST("user/aplipay_oauth_url")
    Call<HttpBaseBean<OauthUrl>> getAplipayOauthUrl(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/update_region")
    Call<HttpBaseBean<Object>> updateRegion(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("league/update_shop_info")
    Call<HttpBaseBean<Object>> upDateShop(@PartMap() Map<String, RequestBody> partMap);

    /**
     * getAgentLev and getAgentLevDetail post to separate user endpoints and parse into separate
     * beans, AgentLev and AgentLevDetail.
     */
    @Multipart
    @POST("user/get_agent_lev")
    Call<HttpBaseBean<AgentLev>> getAgentLev(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/get_agent_info")
    Call<HttpBaseBean<AgentLevDetail>> getAgentLevDetail(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns a list of LocationAddress for region options. updateRegion posts to its own endpoint
     * and returns only an untyped payload.
     */
    @Multipart
    @POST("user/get_region_option")
    Call<HttpBaseBean<List<LocationAddress>>> getAddress(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/get_qr_code")
    Call<HttpBaseBean<MyQRCode>> getQrCode(@PartMap() Map<String, RequestBody> partMap);

    /**
     * wechatBind and alipayBind each return an Object payload.
     */
    @Multipart
    @POST("user/wx_bind")
    Call<HttpBaseBean<Object>> wechatBind(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/alipay_bind")
    Call<HttpBaseBean<Object>> alipayBind(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Adding and deleting bank cards both return untyped payloads. getMyCardBag is the call that
     * returns MyCardBag entries.
     */
    @Multipart
    @POST("user/add_bank_card")
    Call<HttpBaseBean<Object>> addCardBag(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/del_bank_card")
    Call<HttpBaseBean<Object>> delCardBag(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/get_code_content")
    Call<HttpBaseBean<CodeContent>> getCodeContent(@PartMap() Map<String, RequestBody> partMap);

    /**
     * validPaypwd and updatePaypwd post to separate endpoints. Nothing in this interface links one
     * call to the other.
     */
    @Multipart
    @POST("user/valid_paypwd")
    Call<HttpBaseBean<Object>> validPaypwd(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/update_paypwd")
    Call<HttpBaseBean<Object>> updatePaypwd(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/get_third_info")
    Call<HttpBaseBean<List<ThirdInfo>>> getThirdInfo(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("user/my_card")
    Call<HttpBaseBean<List<MyCardBag>>> getMyCardBag(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Club calls are grouped here. The list returns ClubMList elements, the detail returns
     * ClubDetail, and join and quit return untyped payloads.
     */
    @Multipart
    @POST("club/get_list")
    Call<HttpBaseBean<List<ClubMList>>> getClubList(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("club/get_detail")
    Call<HttpBaseBean<ClubDetail>> getClubDetail(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("club/join_club")
    Call<HttpBaseBean<Object>> joinClub(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("club/quit_club")
    Call<HttpBaseBean<Object>> quitClub(@PartMap() Map<String, RequestBody> partMap);

    /**
     * The club news reply is a DynamicNew bean. Its nested ListBean type is reused as the whole
     * payload of getClubNewsDetail.
     */
    @Multipart
    @POST("club/get_club_news")
    Call<HttpBaseBean<DynamicNew>> getClubNews(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("club/publish_news")
    Call<HttpBaseBean<Object>> publishNews(@PartMap() Map<String, RequestBody> partMap);

    /**
     * The single detail reply is parsed into DynamicNew.ListBean, the same nested type used for
     * news list items. Changing that nested class affects both calls.
     */
    @Multipart
    @POST("club/get_news_detail")
    Call<HttpBaseBean<DynamicNew.ListBean>> getClubNewsDetail(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("club/create_club")
    Call<HttpBaseBean<Object>> createClub(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns ClubMemberList elements from its own club endpoint, a different bean from the
     * GroupMember list used by the chat group calls.
     */
    @Multipart
    @POST("club/get_club_user")
    Call<HttpBaseBean<List<ClubMemberList>>> getClubMemberList(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Commenting on and liking news both return Object payloads.
     */
    @Multipart
    @POST("club/comment_news")
    Call<HttpBaseBean<Object>> commentNews(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("club/like_news")
    Call<HttpBaseBean<Object>> likeNew(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns a CollegeVideo bean. Its nested FreeEntity is the element type for the detail list
     * and the user's own video list below.
     */
    @Multipart
    @POST("college/get_video")
    Call<HttpBaseBean<CollegeVideo>> getCollegeVideo(@PartMap() Map<String, RequestBody> partMap);

    /**
     * getVideoDetailList and getMyCollegeVideo share CollegeVideo.FreeEntity, so a field change in
     * that nested class reaches both lists.
     */
    @Multipart
    @POST("college/get_video_detail")
    Call<HttpBaseBean<List<CollegeVideo.FreeEntity>>> getVideoDetailList(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("college/get_my_video")
    Call<HttpBaseBean<List<CollegeVideo.FreeEntity>>> getMyCollegeVideo(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("college/del_my_video")
    Call<HttpBaseBean<Object>> deleteCollegeVideo(@PartMap() Map<String, RequestBody> partMap);

    // WeChat OAuth: exchange the authorization code for an access token and openid
    @GET("sns/oauth2/access_token")
    Call<wxGetopenid> getWXEntry(@Query("appid") String appid,
                                 @Query("secret") String secret,
                                 @Query("code") String code,
                                 @Query("grant_type") String grant_type);

    // WeChat OAuth: fetch the user's profile
    @GET("sns/userinfo")
    Call<WxUserInfo> getWXEntryUserInfo(@Query("access_token") String access_token,
                                        @Query("openid") String openid);

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of the base
     * URL. Any path segment in the base URL is therefore dropped for this call only.
     */
    @Multipart
    @POST("/welfare/contribute")
    Call<HttpBaseBean<Object>> contribute(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Red envelope calls come next. Fetching the rain returns RedEnvelope, and a grab returns
     * GrabRedEnvelope.
     */
    @Multipart
    @POST("activity/get_red_envelope_rain")
    Call<HttpBaseBean<RedEnvelope>> getRedEnvelopeRain(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("activity/grab_red_envelope")
    Call<HttpBaseBean<GrabRedEnvelope>> grabRedEnvelope(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("activity/get_in_account")
    Call<HttpBaseBean<Object>> getInAccount(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("activity/record")
    Call<HttpBaseBean<ActivityRecord>> getActivityRecord(@PartMap() Map<String, RequestBody> partMap);

    /**
     * getMemberActivity returns MemberActivity, while getMemberRedPack posts to its own endpoint
     * and returns MemberRedPack.
     */
    @Multipart
    @POST("activity/get_member_activity")
    Call<HttpBaseBean<MemberActivity>> getMemberActivity(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("activity/grab_member_package")
    Call<HttpBaseBean<MemberRedPack>> getMemberRedPack(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Wealth calls come next. The summary, the detail list and the income list each parse into a
     * separate bean.
     */
    @Multipart
    @POST("wealth/get_wealth")
    Call<HttpBaseBean<Wealth>> getWealth(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("wealth/get_detail")
    Call<HttpBaseBean<List<WealthDetail>>> getWealthDetail(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("wealth/get_income")
    Call<HttpBaseBean<InComeList>> getInComeList(@PartMap() Map<String, RequestBody> partMap);

    /**
     * getPackage and receivePackage are separate endpoints with separate reply beans, GetPackage
     * and ReceivePackage.
     */
    @Multipart
    @POST("wealth/get_package")
    Call<HttpBaseBean<GetPackage>> getPackage(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("wealth/receive_package")
    Call<HttpBaseBean<ReceivePackage>> receivePackage(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("wealth/get_transfer_userinfo")
    Call<HttpBaseBean<TransferUserinfo>> getTransferUserinfo(@PartMap() Map<String, RequestBody> partMap);

    /**
     * The reply payload is a plain String rather than a bean.
     */
    @Multipart
    @POST("wealth/cash_wallet")
    Call<HttpBaseBean<String>> cashWallet(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("wealth/get_recharge_rate")
    Call<HttpBaseBean<List<RechargeRate>>> getRechargeRate(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns a single ExchangeTrend bean, unlike the list endpoints that follow.
     */
    @Multipart
    @POST("wealth/exchange_trend")
    Call<HttpBaseBean<ExchangeTrend>> getExchangeTrend(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("wealth/scan_pay")
    Call<HttpBaseBean<ScanPay>> scanPay(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("wealth/buy_in_exchange")
    Call<HttpBaseBean<Object>> buyInexchange(@PartMap() Map<String, RequestBody> partMap);

    /**
     * getExchangeList and getMyExchangeList post to separate endpoints but share ExchangeList as
     * their element type.
     */
    @Multipart
    @POST("wealth/get_exchange_list")
    Call<HttpBaseBean<List<ExchangeList>>> getExchangeList(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("wealth/my_exchange")
    Call<HttpBaseBean<List<ExchangeList>>> getMyExchangeList(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Cancelling and publishing an exchange both return untyped payloads.
     */
    @Multipart
    @POST("wealth/cancel_exchange")
    Call<HttpBaseBean<Object>> cancelExchange(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("wealth/publish_exchange")
    Call<HttpBaseBean<Object>> publishExchange(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("wealth/withdraw")
    Call<HttpBaseBean<Object>> withdrawWechatAli(@PartMap() Map<String, RequestBody> partMap);

    /**
     * recharge, rechargeAgent and unifiedData post to three endpoints under pay. All three replies
     * parse into the same WechatAli bean.
     */
    @Multipart
    @POST("pay/unified_recharge")
    Call<HttpBaseBean<WechatAli>> recharge(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("pay/unified_agent")
    Call<HttpBaseBean<WechatAli>> rechargeAgent(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("pay/unified_data")
    Call<HttpBaseBean<WechatAli>> unifiedData(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns a single MyMemberShipList bean, not a List.
     */
    @Multipart
    @POST("user/my_member")
    Call<HttpBaseBean<MyMemberShipList>> getMyMemberShipList(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("league/my_gathering")
    Call<HttpBaseBean<List<Gathering>>> getMyGathering(@PartMap() Map<String, RequestBody> partMap);

    /**
     * The path is spelled "verify_relaname" and must match the server as written. The reply bean
     * VerifyRealName comes from the new_ui package.
     */
    @Multipart
    @POST("wealth/verify_relaname")
    Call<HttpBaseBean<VerifyRealName>> verifyRelaname(@PartMap() Map<String, RequestBody> partMap);

    /**
     * checkUserDeleted returns a UserStatus bean, while delUser returns only an untyped payload.
     */
    @Multipart
    @POST("login/check_user_deleted")
    Call<HttpBaseBean<UserStatus>> checkUserDeleted(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("login/del_user")
    Call<HttpBaseBean<Object>> delUser(@PartMap() Map<String, RequestBody> partMap);


    /**
     * Returns StatiscData from the setting endpoint.
     */
    @Multipart
    @POST("setting/get_data_stat")
    Call<HttpBaseBean<StatiscData>> getStatiscData(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Chat calls come next and use beans from the new_ui package. createChat returns CreateIm,
     * getChatList returns ChatListBean, and the message list returns ConversationBean.
     */
    @Multipart
    @POST("im/create_chat")
    Call<HttpBaseBean<CreateIm>> createChat(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("im/get_chat_list")
    Call<HttpBaseBean<ChatListBean>> getChatList(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("im/get_chat_msg_list")
    Call<HttpBaseBean<ConversationBean>> getChatConversationList(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Sending, reading, topping and alert settings each return Object payloads, so any change has
     * to be read back through a list call.
     */
    @Multipart
    @POST("im/send_msg")
    Call<HttpBaseBean<Object>> gsendConversationMsg(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("im/read_msg")
    Call<HttpBaseBean<Object>> readMsgChat(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("im/topping_user_chat")
    Call<HttpBaseBean<Object>> toppingChat(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("im/no_alert_set")
    Call<HttpBaseBean<Object>> alertChat(@PartMap() Map<String, RequestBody> partMap);

    /**
     * deleteChat and deleteMsgHistory post to separate endpoints, del_user_chat and del_msg.
     */
    @Multipart
    @POST("im/del_user_chat")
    Call<HttpBaseBean<Object>> deleteChat(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("im/del_msg")
    Call<HttpBaseBean<Object>> deleteMsgHistory(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("im/msg_forward")
    Call<HttpBaseBean<Object>> msgForward(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Returns GroupInfoBean. groupMembers instead returns GroupMember elements imported from the
     * bean.httpbean package.
     */
    @Multipart
    @POST("im/get_group_info")
    Call<HttpBaseBean<GroupInfoBean>> groupInfo(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("im/get_chat_member_list")
    Call<HttpBaseBean<List<GroupMember>>> groupMembers(@PartMap() Map<String, RequestBody> partMap);

    /**
     * Quitting a group and setting its title or image return untyped payloads. Refreshed group
     * data comes only from groupInfo or groupMembers.
     */
    @Multipart
    @POST("im/quit_group_chat")
    Call<HttpBaseBean<Object>> quitGroup(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("im/group_title_set")
    Call<HttpBaseBean<Object>> groupTitleSet(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("im/group_image_set")
    Call<HttpBaseBean<Object>> groupImageSet(@PartMap() Map<String, RequestBody> partMap);

}
