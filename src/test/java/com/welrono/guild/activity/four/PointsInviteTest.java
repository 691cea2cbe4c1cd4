/*
 * Checks the points screen with its two record tabs and the earning guide, the invite screen, the
 * invitation list and the share screen, both for a user with data and for a new user. The points
 * screen keeps its two record lists in a pager, and recordList takes the page index. The empty and
 * rows helpers read the empty message or each row's title. One test swaps the saved token so the
 * server refuses, then posts message 2 to the invite screen's handler to check that a failure
 * resets the counts to 0.
 */
package com.welrono.guild.activity.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrono.Tools.Utils;
import com.welrono.bean.ShareInfo;
import com.welrono.bean.UserInfo;
import com.welrono.guild.R;
import com.welrono.guild.Robo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PointsInviteTest extends Robo {

    private static String empty(MyJiFenActivity activity, int position) {
        // The empty message sits beside the list in the same parent, so it is looked up from the
        // list's parent view.
        return ((TextView) ((View) recordList(activity, position).getParent()).findViewById(R.id.error_text))
                .getText().toString();
    }

    /** The rows' first lines of a list of records. */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // A list with no adapter yet yields an empty string; each row is a map, and only its title
        // is read.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.append(((java.util.Map<?, ?>) list.getAdapter().getItem(i)).get("title")).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void myPointsWithBothTabsAndTheGuide() throws Exception {
        login("guild2024", "123456");
        MyJiFenActivity activity = start(MyJiFenActivity.class);
        waitFor(() -> !text(activity, R.id.jifen).equals("0"));
        assertTrue(Integer.parseInt(text(activity, R.id.jifen)) > 0);
        ListView earned = recordList(activity, 0);
        waitFor(() -> earned.getAdapter() != null);
        assertTrue(rows(earned).contains("签到"));

        tap(activity, R.id.btn_sy);
        // Tapping the spent button must turn the pager to page 1.
        assertEquals(1, activity.jfViewpager.getCurrentItem());
        ListView spent = recordList(activity, 1);
        waitFor(() -> spent.getAdapter() != null && spent.getAdapter().getCount() > 0);
        // swiping checks the matching button, and the line follows
        activity.jfViewpager.setCurrentItem(0, false);
        assertTrue(activity.btnHq.isChecked());
        activity.jfViewpager.setCurrentItem(1, false);
        assertTrue(activity.btnSy.isChecked());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // On page 1 the indicator line is shifted by half the screen width; for example, a
        // 1080-pixel screen gives a left margin of 540.
        assertEquals(width / 2, ((LinearLayout.LayoutParams) activity.line.getLayoutParams()).leftMargin);

        tap(activity, R.id.fangfa);
        Activity guide = next(activity);
        assertEquals(JiFenguideActivity.class, guide.getClass());
        waitFor(() -> text(guide, R.id.context).contains("积分"));
        tap(guide, R.id.back);
        // The back button must finish the guide screen.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void newUserHasNoPointsNorRecords() throws Exception {
        newUser();
        MyJiFenActivity activity = start(MyJiFenActivity.class);
        // Both empty texts are awaited before checking, because each page fills on its own.
        waitFor(() -> empty(activity, 0).length() > 0 && empty(activity, 1).length() > 0);
        assertEquals("暂无记录", empty(activity, 0));
        assertEquals("暂无记录", empty(activity, 1));
        assertEquals("0", text(activity, R.id.jifen));
    }

    @Test
    public void inviteInfoInvitationsAndShare() throws Exception {
        login("guild2024", "123456");
        MyShareActivity activity = start(MyShareActivity.class);
        waitFor(() -> !text(activity, R.id.pingtaibi).equals("0"));
        // This user has 80 platform coins and 2 invited friends.
        assertEquals("80", text(activity, R.id.pingtaibi));
        assertEquals("2", text(activity, R.id.haoyou));
        // The friend count must be underlined from its first character.
        assertEquals(1, ((Spanned) activity.haoyou.getText()).getSpans(0, 1, UnderlineSpan.class).length);
        Spanned guize = (Spanned) activity.guize.getText();
        // The first colour span in the rules text must be red and must cover exactly the text 5%.
        ForegroundColorSpan red = guize.getSpans(0, guize.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals("5%", guize.subSequence(guize.getSpanStart(red), guize.getSpanEnd(red)).toString());

        tap(activity, R.id.haoyou);
        MyInvitationActivity invitations = (MyInvitationActivity) next(activity);
        ListView list = invitations.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(rows(list).contains("小明") && rows(list).contains("莉莉"));

        tap(activity, R.id.yaoqing);
        // The share screen starts only after an asynchronous step; peeking leaves the intent
        // queued for next to pick up.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity share = next(activity);
        assertEquals(ShareActivity.class, share.getClass());
        assertTrue(text(share, R.id.context).contains("https://"));
    }

    @Test
    public void inviteInfoOfNewUserRefusalAndFailureShowZero() throws Exception {
        newUser();
        MyShareActivity activity = start(MyShareActivity.class);
        // The friend count becomes Spanned once the answer is applied, which marks the load as
        // done even when the counts stay at 0.
        waitFor(() -> activity.haoyou.getText() instanceof Spanned);
        assertEquals("0", text(activity, R.id.pingtaibi));
        assertEquals("0", text(activity, R.id.haoyou));
        MyInvitationActivity invitations = start(MyInvitationActivity.class);
        waitFor(() -> text(invitations, R.id.error_text).equals("暂无记录"));

        // Saving the login user with an unknown token makes the next request be refused.
        UserInfo stranger = Utils.getLoginUser();
        stranger.token = "nobody";
        Utils.saveLoginUser(stranger);
        MyShareActivity refused = start(MyShareActivity.class);
        waitFor(() -> refused.haoyou.getText() instanceof Spanned);
        assertEquals("0", text(refused, R.id.pingtaibi));

        // Writing 9 first proves that message 2 sets 0 itself and does not just leave the earlier
        // text.
        refused.pingtaibi.setText("9");
        refused.handler.sendMessage(Message.obtain(null, 2));
        waitFor(() -> text(refused, R.id.pingtaibi).equals("0"));
        assertEquals("0", text(refused, R.id.haoyou));
    }

    @Test
    public void shareScreenSharesAndCopiesTheLink() throws Exception {
        ShareInfo info = new ShareInfo();
        info.title = "示例手游";
        info.text = "来玩";
        info.shareUrl = "https://games.example/";
        Intent intent = new Intent().putExtra("shareInfo", info).putExtra("name", 1);
        Activity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("示例手游", text(share, R.id.name));
        tap(share, R.id.share);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the item's text, one space, then the link.
        assertEquals("来玩 https://games.example/", send.getStringExtra(Intent.EXTRA_TEXT));
        tap(share, R.id.fuzhi);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts only the link on the clipboard.
        assertEquals("https://games.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
    }
}
