/*
 * Carries no data, so an instance signals only through its class.
 */
package com.dorrivik.mchat.bean.event;

public class HomeMineSwitchEvent {
}
