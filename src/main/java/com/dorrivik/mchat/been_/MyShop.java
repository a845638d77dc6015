/*
 * Holds one shop's profile and its income figures as a plain data holder: a MyShop wraps a
 * ShopEntity with the shop's identity, location, contact, legal-representative and certificate
 * fields, and a GatheringEntity with four income totals. Both nested types are non-static inner
 * classes, so code that builds one with new needs an existing MyShop instance, and Java
 * serialization of either writes its enclosing MyShop too. All three classes implement
 * Serializable, so the whole tree can travel wherever Java serialization is used. No method
 * computes anything; each getter returns the last value set, or null or 0 before any set.
 */
package com.dorrivik.mchat.been_;

import java.io.Serializable;

public class MyShop implements Serializable {
    /**
     * Shop profile; it stays null until setShop is called, so every caller of getShop has to
     * handle null.
     */
    private ShopEntity shop;
    /**
     * Income totals for the shop; null until setGathering is called.
     */
    private GatheringEntity gathering;

    /**
     * Keeps ids and names as strings, coordinates and fee as doubles and state as an int; apart
     * from plain assignment nothing checks or links these fields, so for example cityId and
     * cityName can disagree.
     */
    public class ShopEntity implements Serializable {

        private String legalPhone;
        private String cert;
        private String cityId;
        /**
         * likeNum and viewNum are counts held as text, so any arithmetic on them needs parsing
         * first, and a null or non-numeric value has to be handled at that point.
         */
        private String likeNum;
        private String id;
        private String legalName;
        private String industryId;
        private String cityName;
        private String qrCode;
        private String areaName;
        private String legalCardFront;
        private String legalCardBack;
        private String legalCardNo;
        /**
         * Primitive int, so an unset state reads as 0 and cannot be told apart from an explicit 0.
         */
        private int state;
        private String briefIntro;
        /**
         * lat and lng are primitives that default to 0.0, so a shop whose coordinates were never
         * set reports the point 0.0, 0.0 rather than an absent location.
         */
        private double lat;
        private String industryName;
        private String image;
        private String address;
        private double lng;
        private String provinceId;
        private String viewNum;
        private String areaId;
        private String phone;
        private String name;
        private String provinceName;
        private String infoImage;

        /**
         * stime and etime are kept as raw strings, with no parsing here and no check that one
         * comes before the other.
         */
        private String stime;
        private String etime;
        /**
         * Held as a double, so sums of fees can show binary rounding (0.1 + 0.2 gives
         * 0.30000000000000004); format the value before showing it.
         */
        private double fee;//营业执照年费

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }


        public void setLegalPhone(String legalPhone) {
            this.legalPhone = legalPhone;
        }

        public void setCert(String cert) {
            this.cert = cert;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public void setIndustryId(String industryId) {
            this.industryId = industryId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setLegalCardFront(String legalCardFront) {
            this.legalCardFront = legalCardFront;
        }

        public void setLegalCardBack(String legalCardBack) {
            this.legalCardBack = legalCardBack;
        }

        public void setLegalCardNo(String legalCardNo) {
            this.legalCardNo = legalCardNo;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setBriefIntro(String briefIntro) {
            this.briefIntro = briefIntro;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setInfoImage(String infoImage) {
            this.infoImage = infoImage;
        }

        public String getLegalPhone() {
            return legalPhone;
        }

        public String getCert() {
            return cert;
        }

        public String getCityId() {
            return cityId;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getId() {
            return id;
        }

        public String getLegalName() {
            return legalName;
        }

        public String getIndustryId() {
            return industryId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getQrCode() {
            return qrCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getLegalCardFront() {
            return legalCardFront;
        }

        public String getLegalCardBack() {
            return legalCardBack;
        }

        public String getLegalCardNo() {
            return legalCardNo;
        }

        public int getState() {
            return state;
        }

        public String getBriefIntro() {
            return briefIntro;
        }

        public double getLat() {
            return lat;
        }

        public String getIndustryName() {
            return industryName;
        }

        public String getImage() {
            return image;
        }

        public String getAddress() {
            return address;
        }

        public double getLng() {
            return lng;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getViewNum() {
            return viewNum;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getInfoImage() {
            return infoImage;
        }
    }

    /**
     * Four income figures as doubles that the sample shows can be negative; nothing here derives
     * totalIncome from the other three, and in the sample it is 0.00 while day, month and year
     * each show -39.91.
     */
    public class GatheringEntity implements Serializable {
        /**
         * totalIncome : 0.00
         * monthIncome : -39.91
         * dayIncome : -39.91
         * yearIncome : -39.91
         */

        private double totalIncome;
        private double monthIncome;
        private double dayIncome;
        private double yearIncome;

        public void setTotalIncome(double totalIncome) {
            this.totalIncome = totalIncome;
        }

        public void setMonthIncome(double monthIncome) {
            this.monthIncome = monthIncome;
        }

        public void setDayIncome(double dayIncome) {
            this.dayIncome = dayIncome;
        }

        public void setYearIncome(double yearIncome) {
            this.yearIncome = yearIncome;
        }

        public double getTotalIncome() {
            return totalIncome;
        }

        public double getMonthIncome() {
            return monthIncome;
        }

        public double getDayIncome() {
            return dayIncome;
        }

        public double getYearIncome() {
            return yearIncome;
        }
    }

    /**
     * Stores the reference as given with no copy, so later changes to the passed ShopEntity show
     * through getShop.
     */
    public void setShop(ShopEntity shop) {
        this.shop = shop;
    }

    public void setGathering(GatheringEntity gathering) {
        this.gathering = gathering;
    }

    /**
     * Returns the held reference itself, so changes made through it alter this MyShop's data.
     */
    public ShopEntity getShop() {
        return shop;
    }

    public GatheringEntity getGathering() {
        return gathering;
    }
}
