/*
 * Type entry with id, name, icon and fee. Only id and name have setters, so icon and fee keep
 * whatever they held when the object was filled.
 */
package com.dorrivik.mchat.been_;

public class MakerType {

    private String id;
    private String name;
    private String icon;
    private double fee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public double getFee() {
        return fee;
    }
}
