/*
 * Common superclass for the app's activities. It declares no members of its own.
 */
package com.dorrivik.mchat.base;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends  AppCompatActivity{
}
