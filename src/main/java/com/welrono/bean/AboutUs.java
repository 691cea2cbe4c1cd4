/*
 * Plain data holder for about-screen values: the app name, the icon URL and the guanwang field.
 */
package com.welrono.bean;

public class AboutUs {
    public String appname;
    public String iconUrl;
    public String guanwang;
}
