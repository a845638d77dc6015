/*
 * Empty marker event with no fields; its type alone is the signal.
 */
package com.dorrivik.mchat.bean.event;

public class HomeChatGroupEvent {
}
