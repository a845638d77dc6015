/*
 * Static helpers that each build a form-encoded OkHttp request body from their arguments. Each
 * parameter becomes one field under a fixed key, in the order shown. Numeric parameters are turned
 * into decimal text with String.valueOf, and strings are added as passed.
 */
package com.dorrivik.mchat.http;

import okhttp3.FormBody;

public class RequestBodyUtils {

    /**
     * Three fields, modelId, cardFront and cardBack, all passed through unchanged.
     */
    public static FormBody getMakeMingBody(String modelId, String cardFront, String cardBack) {
        FormBody body = new FormBody.Builder()
                .add("modelId", modelId)
                .add("cardFront", cardFront)
                .add("cardBack", cardBack)
                .build();
        return body;
    }

    /**
     * The single field takes the key "userid", in lower case, whatever the parameter is called.
     */
    public static FormBody getSubmitOpinionsBody(String userId) {
        FormBody body = new FormBody.Builder()
                .add("userid", userId)
                .build();
        return body;
    }

    /**
     * Seventeen fields; sex, age and constellation are ints sent as their decimal text, for
     * example sex 1 becomes "1".
     */
    public static FormBody getUserNickInfoParams(String nickname, int sex, int age, String birthTime, int constellation, String identity, String address, String signature,
                                     String phone, String email, String interests, String motto, String otherNum,
                                     String headImg, String intro, String introImgFirst, String introImgSecend) {
        FormBody body = new FormBody.Builder()
                .add("nickname", nickname)
                .add("sex", String.valueOf(sex))
                .add("age", String.valueOf(age))
                .add("birthTime", birthTime)
                .add("constellation", String.valueOf(constellation))
                .add("identity", identity)
                .add("address", address)
                .add("signature", signature)
                .add("phone", phone)
                .add("email", email)
                .add("interests", interests)
                .add("motto", motto)
                .add("otherNum", otherNum)
                .add("headImg", headImg)
                .add("intro", intro)
                .add("introImgFirst", introImgFirst)
                .add("introImgSecend", introImgSecend)
                .build();
        return body;
    }

    /**
     * Ten string fields, each sent under the name of its parameter.
     */
    public static FormBody getUserBaseInfoParams(String name, String familyName, String givenName, String workUnit, String position,
                                     String workAddress, String phone, String email, String zipCode, String headImg) {

        FormBody body = new FormBody.Builder()
                .add("name", name)
                .add("familyName", familyName)
                .add("givenName", givenName)
                .add("workUnit", workUnit)
                .add("position", position)
                .add("workAddress", workAddress)
                .add("phone", phone)
                .add("email", email)
                .add("zipCode", zipCode)
                .add("headImg", headImg)
                .build();
        return body;
    }

    /**
     * Seventeen fields; only cmpType is numeric and is sent as decimal text, while dates such as
     * estTime and authTime are passed as strings unchanged.
     */
    public static FormBody getUserMoreInfoParams(String cmpName, int cmpType, String department,
                                     String idCard, String legal, String regCapital, String estTime,
                                     String busTime, String busArea, String regAuthority, String authTime,
                                     String uscCode, String cmpTel, String cmpFax, String cmpEmail, String cmpWebsite, String cmpLogo) {
        FormBody body = new FormBody.Builder()
                .add("cmpName", cmpName)
                .add("cmpType", String.valueOf(cmpType))
                .add("department", department)
                .add("idCard", idCard)
                .add("legal", legal)
                .add("regCapital", regCapital)
                .add("estTime", estTime)
                .add("busTime", busTime)
                .add("busArea", busArea)
                .add("regAuthority", regAuthority)
                .add("authTime",authTime)
                .add("uscCode", uscCode)
                .add("cmpTel", cmpTel)
                .add("cmpFax", cmpFax)
                .add("cmpEmail", cmpEmail)
                .add("cmpWebsite", cmpWebsite)
                .add("cmpLogo", cmpLogo)
                .build();

        return body;
    }

    /**
     * Twenty-one fields; sex and education are ints sent as decimal text, and the rest are strings
     * passed as given.
     */
    public static FormBody getUserExtInfoParams(String styleName, String styleHao, int sex, String country,
                                    String nativePlace, String nation, String birthTime, String address,
                                    String personalWebsite, String college, int education, String achievement,
                                    String interests, String motto, String qqNum, String wxNum, String wbNum,
                                    String otherNum, String intro, String introImgFirst, String introImgSecend) {
        FormBody body = new FormBody.Builder()
                .add("styleName", styleName)
                .add("styleHao", styleHao)
                .add("sex", String.valueOf(sex))
                .add("country", country)
                .add("nativePlace", nativePlace)
                .add("nation", nation)
                .add("birthTime", birthTime)
                .add("address", address)
                .add("personalWebsite", personalWebsite)
                .add("college", college)
                .add("education", String.valueOf(education))
                .add("achievement", achievement)
                .add("interests", interests)
                .add("motto", motto)
                .add("qqNum", qqNum)
                .add("wxNum", wxNum)
                .add("wbNum", wbNum)
                .add("otherNum", otherNum)
                .add("intro", intro)
                .add("introImgFirst", introImgFirst)
                .add("introImgSecend", introImgSecend)
                .build();

        return body;
    }

    /**
     * realOrNick is sent as decimal text alongside the content and img strings.
     */
    public static FormBody getCardPagesBody(int realOrNick, String content, String img) {
        FormBody body = new FormBody.Builder()
                .add("realOrNick", String.valueOf(realOrNick))
                .add("content", content)
                .add("img", img)
                .build();
        return body;
    }

    /**
     * Same "userid" key as the string versions, but built from an int, so 42 is sent as "42".
     */
    public static FormBody postDeleteCollectionBody(int userid) {
        return new FormBody.Builder()
                .add("userid", String.valueOf(userid))
                .build();
    }

    /**
     * One "userid" field from a string, sent unchanged.
     */
    public static FormBody postCommentsBody(String userid) {
        return new FormBody.Builder()
                .add("userid", userid)
                .build();
    }

    /**
     * The "userid" field followed by "content", both strings.
     */
    public static FormBody postContentsBody(String userid, String content) {
        return new FormBody.Builder()
                .add("userid", userid)
                .add("content", content)
                .build();
    }

    /**
     * Coordinates are taken as strings and sent exactly as given, with no numeric formatting
     * applied here.
     */
    public static FormBody postNearByPeopleBody(String userid, String longitude, String latitude) {
        return new FormBody.Builder()
                .add("userid", userid)
                .add("longitude", longitude)
                .add("latitude", latitude)
                .build();
    }

    /**
     * Same fields as postNearByPeopleBody plus "type", an int sent as its decimal text.
     */
    public static FormBody postRealNickMingBody(String userid, String longitude, String latitude,int type) {
        return new FormBody.Builder()
                .add("userid", userid)
                .add("longitude", longitude)
                .add("latitude", latitude)
                .add("type", String.valueOf(type))
                .build();
    }

}
