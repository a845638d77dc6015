// Stand-in for the rylib wallet library (not served): a bank branch picked for a withdrawal.
package com.velnetor.rylib.wallet.d;

public class a {
    public String branchNo;
    public String branchName;
}
