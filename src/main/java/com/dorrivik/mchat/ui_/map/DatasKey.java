/*
 * Holds two constant string keys, named for location and search info.
 */
package com.dorrivik.mchat.ui_.map;

public class DatasKey {

  public final static String LOCATION_INFO = "locationInfo";

  public final static String SEARCH_INFO = "searchInfo";

}
