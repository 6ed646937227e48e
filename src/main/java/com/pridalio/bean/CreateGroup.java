/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.pridalio.bean;

public class CreateGroup {
}
