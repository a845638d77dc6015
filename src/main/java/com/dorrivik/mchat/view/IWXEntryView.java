package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

/**
 * 登陆页面
 *
 */

public interface IWXEntryView extends IBaseView {

}
