/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.dorrivik.mchat.bean;

public class UploadPhoto {
}
