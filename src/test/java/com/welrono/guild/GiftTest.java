/*
 * Tests the gift screen, a HostActivity hosting GiftFragment: paging, search by game name,
 * refresh, and receiving gift codes. receive taps a row's button and tells a shown code dialog
 * from a refusal toast, and calling newUser between receives changes who is logged in, so codes
 * and stock can be compared across users. Stock and codes are kept by the server, which is why
 * earlier users' receipts show in a reopened list.
 */
package com.welrono.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrono.bean.GiftInfo;
import com.welrono.guild.Fragment.gift.GiftFragment;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GiftTest extends Robo {

    private HostActivity gifts;
    private ListView list;

    private void open() throws Exception {
        gifts = Robolectric.buildActivity(HostActivity.class, new Intent()
                .putExtra("fragment", GiftFragment.class.getName())).setup().get();
        list = gifts.findViewById(R.id.giftList);
        waitFor(() -> list.getCount() > 0);
    }

    private void search(String name, BooleanSupplier until) throws Exception {
        // Results come from the server, so the caller's condition for the new list is waited on
        // after the tap.
        type(gifts, R.id.game_name, name);
        tap(gifts, R.id.sreach);
        waitFor(until);
    }

    private boolean listed(String game) {
        // Checks only the first row; the search test then checks every row itself.
        return list.getCount() > 0 && ((GiftInfo) list.getItemAtPosition(0)).game.contains(game);
    }

    /** Receives the gift listed at the position; the code shown, or null. */
    private String receive(int position) throws Exception {
        // The dialog shown before the tap and the cleared toasts let the wait tell a new code
        // dialog from a refusal; getView with no recycled row builds a fresh row for the position,
        // so its button can be tapped even when off screen.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        tap(list.getAdapter().getView(position, null, list).findViewById(R.id.ok));
        waitFor(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.getTextOfLatestToast() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When no new dialog appeared the tap ended in a toast only, so null is returned and the
        // caller reads the toast.
        return dialog == before ? null : ((TextView) dialog.findViewById(R.id.jihuoma)).getText().toString();
    }

    @Test
    public void listSearchRefreshAndLoadMore() throws Exception {
        open();
        assertEquals("游戏礼包", text(gifts, R.id.title));
        assertEquals(10, list.getCount());
        // Ten rows grow to 13 with the second page, and another pull reports the end.
        pull(gifts.findViewById(R.id.springview), false);
        waitFor(() -> list.getCount() == 13);
        pull(gifts.findViewById(R.id.springview), false);
        waitToast("已经到底了~");

        search("仙侠", () -> listed("仙侠"));
        int found = list.getCount();
        assertTrue(found < 10);
        for (int i = 0; i < found; i++) {
            assertTrue(((GiftInfo) list.getItemAtPosition(i)).game.contains("仙侠"));
        }
        // a refresh keeps the search
        View springview = gifts.findViewById(R.id.springview);
        pull(springview, true);
        // The header is the SpringView's second child; once it is hidden the refresh is done, and
        // the count can be compared.
        View header = ((android.view.ViewGroup) springview).getChildAt(1);
        waitFor(() -> header.getVisibility() == View.GONE);
        assertEquals(found, list.getCount());
        search("没有这个游戏", () -> text(gifts, R.id.error_text).equals("未搜索到数据"));
        // An empty search brings back the full first page and shows the list again after the
        // no-results state hid it.
        search("", () -> list.getCount() == 10 && gifts.findViewById(R.id.springview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void receivedCodesGoToTheClipboardAndCountDown() throws Exception {
        newUser();
        open();
        GiftInfo gift = (GiftInfo) list.getItemAtPosition(0);
        String code = receive(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.fuzhi));
        ClipboardManager clipboard = (ClipboardManager) gifts.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getText().toString());
        assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
        tap(dialog.findViewById(R.id.close));
        assertFalse(dialog.isShowing());
        // The same user receiving again gets the same code back.
        assertEquals(code, receive(0));

        newUser();
        // A second user gets a different code; after three receipts by two users the reopened list
        // shows the stock down by two.
        assertNotEquals(code, receive(0));
        open();
        assertEquals(gift.num - 2, ((GiftInfo) list.getItemAtPosition(0)).num);
    }

    @Test
    public void refusedWhenLoggedOutOrNoneLeft() throws Exception {
        open();
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.ok));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        search("仙侠奇缘", () -> listed("仙侠奇缘"));
        int only = 0;
        // Scans from the top for the first gift whose name holds that marker; the test then
        // expects its one code to go to the first user and the second to be refused.
        while (!((GiftInfo) list.getItemAtPosition(only)).name.contains("独家")) {
            only++;
        }
        newUser();
        assertTrue(receive(only) != null);
        newUser();
        assertEquals(null, receive(only));
        assertEquals("礼包已领完", ShadowToast.getTextOfLatestToast());
    }
}
