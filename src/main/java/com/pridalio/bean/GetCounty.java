/*
 * An empty class; it declares no fields and no methods.
 */
package com.pridalio.bean;

public class GetCounty {
}
