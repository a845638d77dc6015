/*
 * Declares an empty class with no fields or methods.
 */
package com.dorrivik.mchat.widget;

public class MyHistoryViewPager {
}
