/*
 * Getter-only club list item that carries a code, an image and a name, all strings.
 */
package com.dorrivik.mchat.been_;

public class ClubMList {

    private String code;
    private String image;
    private String name;

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
