/*
 * Declares a class with no members and no behaviour.
 */
package com.pridalio.bean;

public class LendList {
}
