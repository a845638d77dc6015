/*
 * Groups industry entries under one letter heading. Each IndustryEntity has an id and a name, and
 * only the name can be changed after loading.
 */
package com.dorrivik.mchat.been_;

import java.util.List;

public class ShopTypeByLetter {

    private String letter;
    private List<IndustryEntity> industry;

    public String getLetter() {
        return letter;
    }

    public List<IndustryEntity> getIndustry() {
        return industry;
    }

    /**
     * Entry of one industry; setName changes only this instance's name and leaves id untouched.
     */
    public static class IndustryEntity {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
