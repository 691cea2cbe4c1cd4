/*
 * Holder for a comment's name and content, with its time in seconds for Utils.getTime.
 */
package com.welrono.bean;

public class PinglunBean {
    public String name;
    public String content;
    /** in seconds */
    public long time;
}
