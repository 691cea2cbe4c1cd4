/*
 * Tests the recharge screen, the launcher entry at index NEED_LOGIN, which the @Before step opens
 * for a logged-in user whose account it shows. Confirming builds an order that
 * MCThirdPartyPay.getInstance().lastOrder exposes, so tests read the amount, payment type and user
 * token that were sent; the Alipay reply is read from the log under its tag.
 */
package com.welrono.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mc.developmentkit.bean.GetPaidInfo;
import com.mc.developmentkit.pay.MCThirdPartyPay;
import com.welrono.Tools.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends Robo {

    private Activity pay;

    @Before
    public void openRecharge() throws Exception {
        login("guild2024", "123456");
        MainActivity main = start(MainActivity.class);
        tap(((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(MainActivity.NEED_LOGIN));
        pay = next(main);
        assertEquals("guild2024", text(pay, R.id.zhanghu));
    }

    @Test
    public void alipayOrderReachesTheStandInAndComesBackUnpaid() {
        type(pay, R.id.jine, "50");
        // The amount is mirrored as a decimal in the ptb field; an amount of 0 leaves that field
        // empty.
        assertEquals("50.0", text(pay, R.id.ptb));
        assertTrue(((CheckBox) pay.findViewById(R.id.zfb)).isChecked());
        tap(pay, R.id.queren);
        GetPaidInfo order = MCThirdPartyPay.getInstance().lastOrder;
        assertEquals("50", order.pay_amount);
        // payType is "1" with the zfb box checked and "2" with wx.
        assertEquals("1", order.payType);
        assertEquals(1, order.good_type);
        assertEquals(Utils.getLoginUser().token, order.user_sign);
        assertTrue(ShadowLog.getLogsForTag("支付宝返回").get(0).msg.contains("未支付"));
    }

    @Test
    public void amountMirrorMethodsAndRefusals() {
        type(pay, R.id.jine, "0");
        assertEquals("", text(pay, R.id.ptb));
        type(pay, R.id.jine, "");
        tap(pay, R.id.queren);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.jine, "0.5");
        tap(pay, R.id.queren);
        assertEquals("充值金额不正确", ShadowToast.getTextOfLatestToast());

        CheckBox zfb = pay.findViewById(R.id.zfb);
        CheckBox wx = pay.findViewById(R.id.wx);
        // The two boxes exclude each other; unchecking wx leaves neither checked, which confirm
        // refuses.
        wx.setChecked(true);
        assertFalse(zfb.isChecked());
        wx.setChecked(false);
        type(pay, R.id.jine, "12");
        tap(pay, R.id.queren);
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());

        wx.setChecked(true);
        tap(pay, R.id.queren);
        // The WeChat order is still built and then refused with a toast.
        assertEquals("2", MCThirdPartyPay.getInstance().lastOrder.payType);
        assertEquals("微信支付在此不可用", ShadowToast.getTextOfLatestToast());
    }
}
