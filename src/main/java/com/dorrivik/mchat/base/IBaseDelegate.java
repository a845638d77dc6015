/*
 * Lets a view create its presenter and hand it out afterwards.
 */
package com.dorrivik.mchat.base;

public interface IBaseDelegate<V extends IBaseView, P extends IBasePresenter<V>> {
    P createPresenter( );

    P getPresenter( );
}
