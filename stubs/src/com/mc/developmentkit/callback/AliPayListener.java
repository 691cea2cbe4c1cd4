package com.mc.developmentkit.callback;

/**
 * Stand-in for the developmentkit SDK's Alipay callback (not served by any registry).
 */
public interface AliPayListener {
    void zfbPayResult(String msg);
}
