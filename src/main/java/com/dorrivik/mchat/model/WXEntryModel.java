/*
 * Holds a WXEntryPresenter through BaseModel and defines no requests or state of its own.
 */
package com.dorrivik.mchat.model;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.presenter.WXEntryPresenter;

public class WXEntryModel extends BaseModel<WXEntryPresenter>{

    public WXEntryModel(WXEntryPresenter wxEntryPresenter) {
        super(wxEntryPresenter);
    }
}
