// Stand-in for EZVIZ EZUIKit (not served): why playback failed.
package com.ezvizuikit.open;

public class EZUIError {
    public static final String UE_ERROR_NO_DEVICE = "no device";

    private final String errorString;

    public EZUIError(String errorString) {
        this.errorString = errorString;
    }

    public String getErrorString() {
        return errorString;
    }
}
