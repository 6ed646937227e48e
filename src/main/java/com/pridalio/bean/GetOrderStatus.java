/*
 * Empty class that defines no fields or methods.
 */
package com.pridalio.bean;

public class GetOrderStatus {
}
