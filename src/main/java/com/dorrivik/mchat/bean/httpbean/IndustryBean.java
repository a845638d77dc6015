package com.dorrivik.mchat.bean.httpbean;

import android.text.TextUtils;

import com.dorrivik.mchat.bean.IFirstPinYin;
import com.dorrivik.mchat.utils.Cn2Spell;

import java.util.List;

/**
 * An id/name node of the industry or area tree (industry or province with its subArea cities).
 * Sorted and indexed by the pinyin of name.
 */
public class IndustryBean implements IFirstPinYin {
    private int id;
    private String name;
    private List<IndustryBean> subArea;
    private String pinyin;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<IndustryBean> getSubArea() {
        return subArea;
    }

    @Override
    public String getPinyin() {
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = Cn2Spell.getPinYin(name);
        }
        return pinyin;
    }

    @Override
    public String getFirstPinYin() {
        String py = getPinyin();
        if (TextUtils.isEmpty(py)) {
            return "#";
        }
        String first = py.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }
}
