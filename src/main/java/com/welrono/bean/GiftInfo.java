/*
 * Public-field holder for a gift: id, name, game, desribe text and the remaining code count.
 */
package com.welrono.bean;

public class GiftInfo {
    public String id;
    public String name;
    public String game;
    public String desribe;
    /** codes left */
    public int num;
}
