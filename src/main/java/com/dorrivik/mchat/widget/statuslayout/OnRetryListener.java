/*
 * Single-method callback, onRetry, for reacting to a retry event.
 */
package com.dorrivik.mchat.widget.statuslayout;

public interface OnRetryListener {
    /**
     * 重试事件
     */
    void onRetry();
}
