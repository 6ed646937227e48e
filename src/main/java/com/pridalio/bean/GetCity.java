/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.pridalio.bean;

public class GetCity {
}
