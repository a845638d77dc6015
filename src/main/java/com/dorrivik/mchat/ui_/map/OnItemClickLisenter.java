/*
 * Callback interface that reports a click by the item's position index.
 */
package com.dorrivik.mchat.ui_.map;

public interface OnItemClickLisenter {

    void onItemClick(int pos);

}
