/*
 * Callbacks for four requests: nearby people, radar, radar quit and posting a real nick ming, each
 * with a failure method; the first two both deliver NearbyPeopleInfo lists.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.NearbyPeopleInfo;

import java.util.List;

public interface INearByPeopleView extends IBaseView {

    void onGetNearByPeopleSuccess(List<NearbyPeopleInfo> nearBkypeopleInfo);
    void onGetNearByPeopleFailed(String errorMsg);

    void onGetRadarSuccess(List<NearbyPeopleInfo> nearbyPeopleInfo);
    void onGetRadarFailed(String errorMsg);

    void onRadarQuitSuccess(String s);
    void onRadarQuitFailed(String errorMsg);

    void onPostRealNickMingSuccess(String s);
    void onPostRealNickMingFailed(String errorMsg);
}
