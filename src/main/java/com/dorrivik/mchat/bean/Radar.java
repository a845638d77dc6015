/*
 * Wrapper holding one list of NearbyPeopleInfo in the field radar; the list is stored and returned
 * by reference.
 */
package com.dorrivik.mchat.bean;

import com.dorrivik.mchat.bean.httpbean.NearbyPeopleInfo;

import java.util.List;

public class Radar {

    private List<NearbyPeopleInfo> radar;

    public List<NearbyPeopleInfo> getRadar() {
        return radar;
    }

    public void setRadar(List<NearbyPeopleInfo> radar) {
        this.radar = radar;
    }
}
