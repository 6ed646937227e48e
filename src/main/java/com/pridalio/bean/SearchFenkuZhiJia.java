/*
 * Empty class; it defines nothing and holds no data.
 */
package com.pridalio.bean;

public class SearchFenkuZhiJia {
}
