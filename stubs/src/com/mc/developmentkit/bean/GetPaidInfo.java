package com.mc.developmentkit.bean;

/**
 * Stand-in for the developmentkit SDK's order bean (not served by any registry).
 */
public class GetPaidInfo {
    public String pay_amount;
    public int good_type;
    public String user_sign;
    public String promote_id;
    public String payType;
}
