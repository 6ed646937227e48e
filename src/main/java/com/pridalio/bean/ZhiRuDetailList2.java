/*
 * An empty class, holding no data and no logic.
 */
package com.pridalio.bean;

public class ZhiRuDetailList2 {
}
