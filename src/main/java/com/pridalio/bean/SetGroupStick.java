/*
 * An empty class with no members.
 */
package com.pridalio.bean;

public class SetGroupStick {
}
