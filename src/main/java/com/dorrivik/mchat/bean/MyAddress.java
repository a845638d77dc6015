package com.dorrivik.mchat.bean;

/**
 * Selectable entry of an id and a name. checked is the only field that can change after creation,
 * through setChecked.
 */
public class MyAddress {
    private int objId;
    private String name;
    private boolean checked;

    public int getObjId() {
        return objId;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
