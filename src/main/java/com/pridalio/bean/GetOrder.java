/*
 * Declares an empty class with nothing inside it.
 */
package com.pridalio.bean;

public class GetOrder {
}
