package com.dorrivik.mchat.bean.httpbean;

/**
 * One of the user's own cards. dataStatus "1002" marks the card in use; modelId is empty for a
 * card not made from a template.
 */
public class PersonalMingBean {
    private String id;
    private String modelId;
    private String dataStatus;
    private String imageFront;
    private String imageBack;
    private String infoUrl;

    public String getId() {
        return id;
    }

    public String getModelId() {
        return modelId;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public String getImageFront() {
        return imageFront;
    }

    public String getImageBack() {
        return imageBack;
    }

    public String getInfoUrl() {
        return infoUrl;
    }
}
