/*
 * Declares a public class with no fields, methods or behaviour.
 */
package com.dorrivik.mchat.activity.cardbag;

public class CardBagAdapter {
}
