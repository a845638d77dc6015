// Stand-in for the rylib wallet library (not served): a bound bank card.
package com.velnetor.rylib.wallet.http.model;

public class b {
    public String bankCardNo;
    public String bankCardNoDesc;
    public String bankName;
    public String enName;
    public String logo_url;
    public String payOrderlimit;
}
