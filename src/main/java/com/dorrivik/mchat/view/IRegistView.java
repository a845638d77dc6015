/*
 * Callbacks for four requests: registering, checking a code, logging in and sending an SMS; only
 * login delivers a parsed bean.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.Login;

public interface IRegistView extends IBaseView{

    void onRegistSuccess(String registBean);
    void onRegistFailed(String errorMsg);

    void onCheckCodeSuccess(String s);
    void onCheckCodeFailed(String errorMsg);

    void onLoginSuccess(Login loginBean);
    void onLoginFailed(String errorMsg);

    void onSmsSuccess(String s);
    void onSmsFailed(String errorMsg);

}
