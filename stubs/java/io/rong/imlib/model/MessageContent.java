// Stand-in for RongCloud IMLib 2.x (not served): base of every message body.
package io.rong.imlib.model;

public abstract class MessageContent {
}
