/*
 * Pairs an image string with a text string for one personal entry; both are stored and returned
 * unchanged, with no checks.
 */
package com.dorrivik.mchat.bean.httpbean;

public class PersonalBean {

    private String personal_image;
    private String personal_text;

    public String getPersonal_image() {
        return personal_image;
    }

    public void setPersonal_image(String personal_image) {
        this.personal_image = personal_image;
    }

    public String getPersonal_text() {
        return personal_text;
    }

    public void setPersonal_text(String personal_text) {
        this.personal_text = personal_text;
    }
}
