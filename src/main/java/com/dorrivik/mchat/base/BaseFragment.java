/*
 * Generic fragment base with a Serializable type parameter. It declares no members.
 */
package com.dorrivik.mchat.base;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public  class BaseFragment<K extends Serializable> extends Fragment {
}
