/*
 * Presenter lifecycle: bind a view, then release it. The MVP base screens call detachView on
 * destroy.
 */
package com.dorrivik.mchat.base;

public interface IBasePresenter<V extends IBaseView> {
    /**
     * 绑定View
     *
     * @param view
     */
    void attachView(V view);
    /**
     * 解除View
     */
    void detachView();

}
