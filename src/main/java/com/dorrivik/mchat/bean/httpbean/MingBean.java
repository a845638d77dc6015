/*
 * Groups card templates under a category name; each TypeList entry works out and caches its own
 * pinyin, so a list can be sorted and split into letter sections.
 */
package com.dorrivik.mchat.bean.httpbean;

import android.text.TextUtils;

import com.dorrivik.mchat.bean.IFirstPinYin;
import com.dorrivik.mchat.utils.Cn2Spell;

import java.util.List;

/**
 * A card template category with its templates (typeList).
 */
public class MingBean {
    private String name;
    private List<TypeList> typeList;

    public String getName() {
        return name;
    }

    public List<TypeList> getTypeList() {
        return typeList;
    }

    /**
     * One template; sorted and indexed by the pinyin of name.
     */
    public static class TypeList implements IFirstPinYin {
        private int id;
        private String name;
        /**
         * Cache for getPinyin, filled from name on the first call.
         */
        private String pinyin;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPinyin() {
            // An empty cached value is worked out again on every call, so a name that yields no
            // pinyin is converted each time.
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
            // Only an ASCII letter becomes the index key: pinyin "zhang" gives "Z", while pinyin
            // starting "3d" gives "#".
            return first.matches("[A-Z]") ? first : "#";
        }
    }
}
