package com.mc.developmentkit.utils;

/**
 * Stand-in for the developmentkit SDK's MCUtils (not served by any registry).
 */
public class MCUtils {

    /** An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
    public static boolean isMobileNO(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
