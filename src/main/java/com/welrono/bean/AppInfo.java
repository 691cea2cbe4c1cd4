/*
 * Public-field holder for a game. Collection keeps the server's 1/2 flag as given, and time stays
 * in seconds for Utils.getTime.
 */
package com.welrono.bean;

/**
 * A game, as a server-table row or a game's detail.
 */
public class AppInfo {
    public String id;
    public String name;
    /** server name */
    public String qufu;
    /** server start, in seconds */
    public long time;
    public String downUrl;
    /** 1 collected by the user, 2 not */
    public int Collection;
}
