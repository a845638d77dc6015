/*
 * Callbacks for updating the phone number and for its SMS request, all carrying a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

public interface IUpdatePhoneView extends IBaseView {

    void onUpdatePhoneSuccess(String s);
    void onUpdatePhoneFailed(String errorMsg);

    void onUpdatePhoneSmsSuccess(String s);
    void onUpdatePhoneSmsFailed(String errorMsg);
}
