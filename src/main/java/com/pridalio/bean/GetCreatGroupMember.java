/*
 * Declares an empty class that holds no data and does nothing.
 */
package com.pridalio.bean;

public class GetCreatGroupMember {
}
