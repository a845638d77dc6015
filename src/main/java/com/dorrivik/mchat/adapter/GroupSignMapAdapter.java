/*
 * Shows each AMap geocoding result as one list row that displays only its formatted address, using
 * a fixed row layout.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;

import java.util.List;

public class GroupSignMapAdapter extends CommonAdapter<GeocodeAddress> {

    public GroupSignMapAdapter(Context context, List<GeocodeAddress> datas) {
        super(context, R.layout.list_group_map_address_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, GeocodeAddress item, int position) {
        // The formatted address is the only field shown, so two results with the same text look
        // identical in the list.
        viewHolder.setText(R.id.tv_address, item.getFormatAddress());
    }
}
