package com.dorrivik.mchat.been_;

public class ClubDetail {

    private String image;
    private String name;
    private String briefIntro;
    /**
     * URL of the introduction picture uploaded when the club was created.
     */
    private String intactIntro;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getBriefIntro() {
        return briefIntro;
    }

    public String getIntactIntro() {
        return intactIntro;
    }
}
