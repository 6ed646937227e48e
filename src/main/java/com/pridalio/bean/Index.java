/*
 * Declares an empty class with no fields or methods.
 */
package com.pridalio.bean;

public class Index {
}
