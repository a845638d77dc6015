/*
 * Event holding an int type and a boolean selection flag, both given to the constructor and both
 * changeable later through setters with no checks.
 */
package com.dorrivik.mchat.bean.event;

public class SelCardCloudEvent {
    private int type;
    private boolean selFlag;

    public SelCardCloudEvent(int type, boolean selFlag) {
        this.type = type;
        this.selFlag = selFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelFlag() {
        return selFlag;
    }

    public void setSelFlag(boolean selFlag) {
        this.selFlag = selFlag;
    }
}
