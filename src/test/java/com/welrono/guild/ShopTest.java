/*
 * Drives the shop screen end to end. Each test logs in or makes a new user and reads the points
 * balance from the points screen. It then opens the shop narrowed by the filter popup, taps
 * exchange on a named good and checks the dialog or popup, the toast and the new balance. The
 * helpers share the shop and list fields, so open must run before exchange, which searches the
 * list that open filled. Platform coins go through a confirm dialog; physical goods go through an
 * address popup that can lead to the address screen.
 */
package com.welrono.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welrono.bean.ShopInfo;
import com.welrono.guild.activity.four.MyJiFenActivity;
import com.welrono.guild.activity.four.ShopActivity;
import com.welrono.guild.activity.four.ShouHuoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends Robo {

    private ShopActivity shop;
    private ListView list;

    /**
     * Asks the application shadow again on every call, so after a new popup opens this returns
     * that one and not an older one.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the shop filtered by one of the filter's entries. */
    private void open(int filter) throws Exception {
        shop = start(ShopActivity.class);
        list = shop.findViewById(R.id.listview);
        waitFor(() -> list.getCount() > 0);
        // The unfiltered count is kept so the wait below ends only once the filtered list has
        // arrived, and that list must be strictly shorter.
        int all = list.getCount();
        tap(shop, R.id.shaixuan);
        // The filter entries live in the popup's content view, not in the activity, so they are
        // looked up there.
        tap(popup().getContentView().findViewById(filter));
        // Picking an entry must close the popup.
        assertFalse(popup().isShowing());
        waitFor(() -> list.getCount() < all);
    }

    /** Taps 兑换 on the good with the name. */
    private void exchange(String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((ShopInfo) list.getItemAtPosition(i)).name.equals(name)) {
                // The row view is built afresh through the adapter with no view to reuse, so the
                // row need not be on screen for its button to be tapped.
                tap(list.getAdapter().getView(i, null, list).findViewById(R.id.duihuan));
                return;
            }
        }
        // A good that is missing from the filtered list fails the test here instead of letting the
        // later steps run against nothing.
        throw new AssertionError(name + " is not listed");
    }

    private static int points() throws Exception {
        MyJiFenActivity activity = start(MyJiFenActivity.class);
        // The wait ends only on a balance other than 0, so this helper suits only users who
        // already hold points.
        waitFor(() -> !text(activity, R.id.jifen).equals("0"));
        return Integer.parseInt(text(activity, R.id.jifen));
    }

    @Test
    public void platformCoinsExchangedThroughDuihuanDialog() throws Exception {
        login("guild2024", "123456");
        int before = points();
        open(R.id.ptb);
        // Every row under the platform-coin filter must carry type 2.
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals(2, ((ShopInfo) list.getItemAtPosition(i)).type);
        }
        exchange("5平台币");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog must show a quantity of 1 before anything is changed.
        assertEquals("兑换数量：1", ((android.widget.TextView) dialog.findViewById(R.id.context)).getText().toString());
        tap(dialog.findViewById(R.id.ok));
        waitToast("兑换成功");
        assertFalse(dialog.isShowing());
        // This good must cost exactly 50 points; for example, 300 before leaves 250 after.
        assertEquals(before - 50, points());
        MyJiFenActivity records = start(MyJiFenActivity.class);
        tap(records, R.id.btn_sy);
        // Page 1 of the records pager holds the spent records, and the new exchange must be its
        // first row.
        ListView spent = recordList(records, 1);
        waitFor(() -> spent.getAdapter() != null);
        assertTrue(((java.util.Map<?, ?>) spent.getAdapter().getItem(0)).get("title").toString().contains("5平台币"));
    }

    @Test
    public void physicalGoodExchangedAfterAddingAnAddress() throws Exception {
        login("guild2024", "123456");
        int before = points();
        open(R.id.shop);
        exchange("游戏鼠标垫");
        View window = popup().getContentView();
        // For a user without an address, the popup shows the address_wu view, and tapping it must
        // start the address screen.
        waitFor(() -> window.findViewById(R.id.address_wu).getVisibility() == View.VISIBLE);
        tap(window.findViewById(R.id.address_wu));
        Activity address = next(shop);
        assertEquals(ShouHuoActivity.class, address.getClass());
        waitFor(() -> text(address, R.id.error_text).equals("暂无收货地址"));
        // An empty form must be refused with the incomplete-info toast.
        tap(address, R.id.next);
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        type(address, R.id.edt_name, "张三");
        // A 7-digit number fills every field but must still be refused as a bad phone number; the
        // 11-digit one below passes.
        type(address, R.id.ed_phone, "1380000");
        type(address, R.id.edt_shiqu, "北京市");
        type(address, R.id.edt_address, "长安街1号");
        tap(address, R.id.next);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(address, R.id.ed_phone, "13800001111");
        tap(address, R.id.next);
        ListView addresses = address.findViewById(R.id.listview);
        waitFor(() -> addresses.getCount() == 1);
        // The first address saved is marked default.
        assertTrue(addresses.getItemAtPosition(0).toString().startsWith("[默认] 张三"));
        // Only the name changes, so the second address differs from the first by name alone.
        type(address, R.id.edt_name, "李四");
        tap(address, R.id.next);
        waitFor(() -> addresses.getCount() == 2);
        // Clicking the second row must move the default mark to it.
        shadowOf(addresses).performItemClick(1);
        waitFor(() -> addresses.getItemAtPosition(1).toString().startsWith("[默认] 李四"));

        // The shop is opened again so that the new popup reads the changed default address.
        open(R.id.shop);
        exchange("游戏鼠标垫");
        View again = popup().getContentView();
        waitFor(() -> again.findViewById(R.id.address_you).getVisibility() == View.VISIBLE);
        // The popup joins city and street with no separator and shows the default's name, so it
        // must reflect the row picked above.
        assertEquals("北京市长安街1号", ((android.widget.TextView) again.findViewById(R.id.address)).getText().toString());
        assertEquals("李四", ((android.widget.TextView) again.findViewById(R.id.name)).getText().toString());
        tap(again.findViewById(R.id.duihuan));
        waitToast("兑换成功");
        // The mouse pad costs 80 points.
        assertEquals(before - 80, points());
    }

    @Test
    public void tooFewPointsAndNoAddressAreRefused() throws Exception {
        // A new user has too few points and no saved address, so both exchanges must be refused.
        newUser();
        open(R.id.ptb);
        exchange("5平台币");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitToast("积分不足");
        open(R.id.shop);
        exchange("游戏鼠标垫");
        View window = popup().getContentView();
        waitFor(() -> window.findViewById(R.id.address_wu).getVisibility() == View.VISIBLE);
        // Tapping exchange in the popup with no address must give the add-address toast and not
        // place an order.
        tap(window.findViewById(R.id.duihuan));
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
    }
}
