/*
 * Success and failure callbacks for posting a card backage, each carrying a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

public interface ICardBackageView extends IBaseView {

    void onPostCardBackageSuccess(String s);

    void onPostCardBackageFailed(String s);
}
