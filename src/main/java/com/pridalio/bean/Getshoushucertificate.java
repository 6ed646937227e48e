/*
 * Empty class; it has no members of any kind.
 */
package com.pridalio.bean;

public class Getshoushucertificate {
}
