/*
 * Marker type for models. BaseModel implements it.
 */
package com.dorrivik.mchat.base;

public interface IBaseModel {
}
