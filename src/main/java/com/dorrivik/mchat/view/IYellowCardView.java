/*
 * Callbacks for two yellow-page lookups, the card list and its cities, each delivering
 * IndustryBean lists on success or a message on failure.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;

import java.util.List;

/**
 * 黄页
 */

public interface IYellowCardView extends IBaseView {


    void onGetYellowCardSuccess(List<IndustryBean> data);
    void onGetYellowCardFailed(String msg);

    void onGetYellowCardCitySuccess(List<IndustryBean> data);
    void onGetYellowCardCityFailed(String msg);


}
