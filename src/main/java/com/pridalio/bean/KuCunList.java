/*
 * An empty class that holds nothing and does nothing.
 */
package com.pridalio.bean;

public class KuCunList {
}
