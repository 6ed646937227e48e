/*
 * An empty class: no fields, no methods, no behaviour.
 */
package com.pridalio.bean;

public class GetNewList {
}
