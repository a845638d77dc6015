// Stand-in for the rylib wallet library (not served): a wallet reply with no data of its own besides the order date.
package com.velnetor.rylib.wallet.ui;

public class BaseResponse extends HttpResponse {
    public String orderDate;
}
