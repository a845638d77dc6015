// Stand-in for the rylib wallet library (not served): how a password screen was entered.
package com.velnetor.rylib.wallet.ui;

public class Constants {
    public static final int FROM_KEY_SETPWD = 1;
    public static final int FROM_KEY_UPDATEPWD = 2;
}
