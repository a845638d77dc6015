// Stand-in for citypicker (not served): the picker's confirm text color and the province/city it opens on.
package com.lljjcoder.citywheel;

public class CityConfig {
    private final String confirmTextColor;
    private String defaultProvinceName;
    private String defaultCityName;

    private CityConfig(Builder builder) {
        confirmTextColor = builder.confirmTextColor;
    }

    public String getConfirmTextColor() {
        return confirmTextColor;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public void setDefaultCityName(String defaultCityName) {
        this.defaultCityName = defaultCityName;
    }

    /**
     * This builder sets only the confirm text color; the library's builder offers further options,
     * which are absent here.
     */
    public static class Builder {
        private String confirmTextColor;

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
