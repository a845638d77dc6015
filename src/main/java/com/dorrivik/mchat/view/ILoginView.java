/*
 * Success and failure callbacks for logging in, delivering a parsed Login or an error String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.Login;

public interface ILoginView extends IBaseView {

    void onLoginSuccess(Login loginBean);
    void onLoginFailed(String errorMsg);
}
