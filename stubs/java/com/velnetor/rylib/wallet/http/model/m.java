// Stand-in for the rylib wallet library (not served): a province for choosing a bank branch.
package com.velnetor.rylib.wallet.http.model;

public class m {
    public String provinceCode;
    public String provinceName;
}
