// Stand-in for the rylib wallet library (not served): language of the device.
package com.velnetor.rylib.common.util;

import java.util.Locale;

public class j {
    /** True when the device language is English (bank names are then shown in English). */
    public static boolean b() {
        return "en".equals(Locale.getDefault().getLanguage());
    }
}
