/*
 * Declares a class with no members, so instances carry only their type.
 */
package com.welribex.bclient.event;

public class ShopCarEvent {
}
