/*
 * Empty subclass that keeps every behaviour of the support library FileProvider.
 */
package com.dorrivik.mchat.bean;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
