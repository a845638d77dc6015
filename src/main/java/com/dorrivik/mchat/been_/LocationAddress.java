/*
 * Named place with an id and a checked flag; checked is the only field with a setter, so it is the
 * only one that can change after loading.
 */
package com.dorrivik.mchat.been_;

public class LocationAddress {

    private String id;
    private String name;
    private boolean checked;

    public String getId() {
        return id;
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
