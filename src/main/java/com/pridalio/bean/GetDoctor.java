/*
 * Empty class with no members, carrying no state or logic.
 */
package com.pridalio.bean;

public class GetDoctor {
}
