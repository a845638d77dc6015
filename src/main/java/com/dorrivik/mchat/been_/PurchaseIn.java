package com.dorrivik.mchat.been_;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public class PurchaseIn {
}
