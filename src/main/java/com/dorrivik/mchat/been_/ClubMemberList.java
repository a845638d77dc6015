/*
 * One club member's image and name; Serializable so it can be passed in a Bundle.
 */
package com.dorrivik.mchat.been_;

import java.io.Serializable;

public class ClubMemberList implements Serializable {

    private String img;
    private String name;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
