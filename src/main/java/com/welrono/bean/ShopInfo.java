/*
 * Holder for one shop good. jifen stays a string because it is only shown and passed on, never
 * computed with.
 */
package com.welrono.bean;

/**
 * A good of the points shop.
 */
public class ShopInfo {
    public String id;
    public String name;
    /** price in points */
    public String jifen;
    /** 1 a physical good, 2 platform coins */
    public int type;
}
