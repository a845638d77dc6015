// Stand-in for citypicker (not served): a dialog with province, city and district wheels; confirming reports the
// chosen three to the listener. The app keeps no region list of its own (it asks its server level by level), so the
// picker carries only Beijing, the callers' default, with its districts under their administrative division codes.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CityPickerView {
    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;
    private final List<ProvinceBean> provinces = regions();

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final NumberPicker provincePicker = new NumberPicker(context);
        final NumberPicker cityPicker = new NumberPicker(context);
        final NumberPicker districtPicker = new NumberPicker(context);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker picker : Arrays.asList(provincePicker, cityPicker, districtPicker)) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }

        List<String> provinceNames = new ArrayList<>();
        for (ProvinceBean province : provinces) {
            provinceNames.add(province.getName());
        }
        fill(provincePicker, provinceNames, config == null ? null : config.getDefaultProvinceName());
        // No default district is taken, so the district wheel opens on its first entry even when
        // the province and city defaults are found. A default name that is missing from its list,
        // or null, also selects the first entry, since indexOf then gives -1.
        fillCities(provincePicker, cityPicker, districtPicker, config == null ? null : config.getDefaultCityName());
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(provincePicker, cityPicker, districtPicker, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(provincePicker, cityPicker, districtPicker);
            }
        });

        // Unlike the library, which shows its own popup whose title and button texts the config
        // can set, this shows a plain AlertDialog with fixed Chinese cancel and confirm labels.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProvinceBean province = provinces.get(provincePicker.getValue());
                        CityBean city = province.getCityList().get(cityPicker.getValue());
                        DistrictBean district = city.getDistrictList().get(districtPicker.getValue());
                        if (listener != null) {
                            listener.onSelected(province, city, district);
                        }
                    }
                })
                .show();
        if (config != null && config.getConfirmTextColor() != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(config.getConfirmTextColor()));
        }
    }

    private void fillCities(NumberPicker provincePicker, NumberPicker cityPicker, NumberPicker districtPicker,
                            String defaultCity) {
        List<String> names = new ArrayList<>();
        for (CityBean city : provinces.get(provincePicker.getValue()).getCityList()) {
            names.add(city.getName());
        }
        fill(cityPicker, names, defaultCity);
        fillDistricts(provincePicker, cityPicker, districtPicker);
    }

    private void fillDistricts(NumberPicker provincePicker, NumberPicker cityPicker, NumberPicker districtPicker) {
        List<String> names = new ArrayList<>();
        CityBean city = provinces.get(provincePicker.getValue()).getCityList().get(cityPicker.getValue());
        for (DistrictBean district : city.getDistrictList()) {
            names.add(district.getName());
        }
        fill(districtPicker, names, null);
    }

    private static void fill(NumberPicker picker, List<String> names, String selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(Math.max(0, names.indexOf(selected)));
    }

    private static List<ProvinceBean> regions() {
        String[][] beijing = {
                {"110101", "东城区"}, {"110102", "西城区"}, {"110105", "朝阳区"}, {"110106", "丰台区"},
                {"110107", "石景山区"}, {"110108", "海淀区"}, {"110109", "门头沟区"}, {"110111", "房山区"},
                {"110112", "通州区"}, {"110113", "顺义区"}, {"110114", "昌平区"}, {"110115", "大兴区"},
                {"110116", "怀柔区"}, {"110117", "平谷区"}, {"110118", "密云区"}, {"110119", "延庆区"}};
        List<DistrictBean> districts = new ArrayList<>();
        for (String[] district : beijing) {
            districts.add(new DistrictBean(district[0], district[1]));
        }
        CityBean city = new CityBean("110100", "北京市", districts);
        return Collections.singletonList(new ProvinceBean("110000", "北京市", Collections.singletonList(city)));
    }
}
