/*
 * Holder for the user. Utils saves and restores every field except jifen.
 */
package com.welrono.bean;

public class UserInfo {
    public String token;
    public String account;
    public String nickname;
    /** 0 male, 1 female */
    public int sex;
    /** points */
    public String jifen;
}
