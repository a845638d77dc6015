/*
 * Keeps the presenter given at construction so model subclasses can call back into it.
 */
package com.dorrivik.mchat.base;

public abstract class BaseModel<P> implements IBaseModel {
    protected P mPresenter;

    public BaseModel(P presenter) {
        mPresenter = presenter;
    }

}
