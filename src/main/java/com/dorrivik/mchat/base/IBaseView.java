/*
 * Marker type that views implement so presenters can be typed against them.
 */
package com.dorrivik.mchat.base;

public interface IBaseView {
}
