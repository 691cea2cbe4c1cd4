package com.mc.developmentkit.pay;

import android.app.Activity;

import com.mc.developmentkit.bean.GetPaidInfo;
import com.mc.developmentkit.callback.AliPayListener;
import com.mc.developmentkit.utils.ToastUtil;

/**
 * Billing stand-in for the developmentkit SDK's pay entry (no payment service can be had here).
 * It takes no money and contacts nobody: it keeps the last order it was handed and answers every
 * order unpaid.
 */
public class MCThirdPartyPay {

    private static final MCThirdPartyPay INSTANCE = new MCThirdPartyPay();

    /** The last order handed to aliPay or wx2wftPay. */
    public GetPaidInfo lastOrder;

    public static MCThirdPartyPay getInstance() {
        return INSTANCE;
    }

    public void aliPay(Activity activity, String url, GetPaidInfo info, AliPayListener listener) {
        lastOrder = info;
        listener.zfbPayResult("6001 未支付");
    }

    public void wx2wftPay(Activity activity, String url, GetPaidInfo info, String appId) {
        lastOrder = info;
        ToastUtil.showToast("微信支付在此不可用");
    }
}
