/*
 * Declares a class with no fields or methods at all.
 */
package com.pridalio.bean;

public class GetDoctorList {
}
