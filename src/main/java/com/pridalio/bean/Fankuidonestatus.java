/*
 * Empty class with no members; an instance holds no values.
 */
package com.pridalio.bean;

public class Fankuidonestatus {
}
