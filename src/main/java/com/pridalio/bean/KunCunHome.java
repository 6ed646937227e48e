/*
 * Empty class body; no fields, no methods.
 */
package com.pridalio.bean;

public class KunCunHome {
}
