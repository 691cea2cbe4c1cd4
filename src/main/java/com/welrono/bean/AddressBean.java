/*
 * Plain holder for one address entry: id, contact name, phone, shiqu region, address and the moren
 * flag.
 */
package com.welrono.bean;

public class AddressBean {
    public String id;
    public String name;
    public String phone;
    /** region */
    public String shiqu;
    public String address;
    public boolean moren;
}
