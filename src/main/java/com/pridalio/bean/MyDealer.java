/*
 * An empty class, with no state or methods.
 */
package com.pridalio.bean;

public class MyDealer {
}
