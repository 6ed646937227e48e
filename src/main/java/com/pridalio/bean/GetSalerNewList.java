/*
 * Declares a class with an empty body and no state.
 */
package com.pridalio.bean;

public class GetSalerNewList {
}
