/*
 * Tests a game's comment screen, a HostActivity that builds the fragment named in its "fragment"
 * extra and passes the game id as "key". Comments come ten a page with load more and refresh;
 * collect, share and comment need a logged-in user, and collect also needs the fragment's game
 * detail to have arrived. open replaces the game and list fields each time, so the helpers always
 * act on the screen opened last.
 */
package com.welrono.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welrono.Tools.Utils;
import com.welrono.bean.PinglunBean;
import com.welrono.bean.ShareInfo;
import com.welrono.guild.Fragment.home.GameDetCommentFragment;
import com.welrono.guild.activity.four.ShareActivity;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GameCommentTest extends Robo {

    private HostActivity game;
    private ListView list;

    private void open(String id) throws Exception {
        game = Robolectric.buildActivity(HostActivity.class, new Intent()
                .putExtra("fragment", GameDetCommentFragment.class.getName()).putExtra("key", id)).setup().get();
        list = game.findViewById(R.id.listview);
        // Returns once there are rows or the error text is set, so it works for games with and
        // without comments.
        waitFor(() -> list.getCount() > 0 || text(game, R.id.error_text).length() > 0);
    }

    /** Waits for the game's detail, which collecting needs. */
    private void waitForDetail() throws Exception {
        // The detail is held in the private appInfo field, read by reflection; tapping collect
        // before it is set would race the detail request.
        Field appInfo = GameDetCommentFragment.class.getDeclaredField("appInfo");
        appInfo.setAccessible(true);
        Object fragment = game.getSupportFragmentManager().findFragmentById(R.id.frame);
        waitFor(() -> {
            try {
                return appInfo.get(fragment) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    private int collectionImage() {
        // Gives the resource id of the image the collect button's background was built from, which
        // tells the two collect images apart.
        return shadowOf(game.findViewById(R.id.shoucang).getBackground()).getCreatedFromResId();
    }

    private PinglunBean row(int position) {
        return (PinglunBean) list.getItemAtPosition(position);
    }

    @Test
    public void commentsPageAndAPostedOneComesFirst() throws Throwable {
        newUser();
        // Eleven comments go straight to the server for game 4 with the new user's token, one more
        // than a page, so the second page holds one row; each post must return status 1.
        for (int i = 0; i < 11; i++) {
            RequestParams post = new RequestParams("https://api.example/app.php?s=/comment/add_comment");
            post.addBodyParameter("game_id", "4");
            post.addBodyParameter("comment", "第" + i + "条");
            post.addBodyParameter("token", Utils.getLoginUser().token);
            assertEquals(1, new JSONObject(x.http().postSync(post, String.class)).getInt("status"));
        }
        open("4");
        // The first page holds ten of the eleven; load more brings the count to 11, and one more
        // pull reports the end.
        assertEquals(10, list.getCount());
        pull(game.findViewById(R.id.springview), false);
        waitFor(() -> list.getCount() == 11);
        pull(game.findViewById(R.id.springview), false);
        waitToast("已经到底了~");
        // Refreshing returns to the first page of 10.
        pull(game.findViewById(R.id.springview), true);
        waitFor(() -> list.getCount() == 10);

        tap(game, R.id.pinglun);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_con)).setText("好玩");
        tap(dialog.findViewById(R.id.ok));
        // After the post the screen shows only its first ten rows, with the new comment first;
        // load more then reaches 12, the eleven posted plus this one.
        waitFor(() -> list.getAdapter().getCount() == 10 && "好玩".equals(row(0).content));
        assertEquals(Utils.getLoginUser().nickname, row(0).name);
        pull(game.findViewById(R.id.springview), false);
        waitFor(() -> list.getCount() == 12);
    }

    @Test
    public void collectThenUncollectSurvivesReopening() throws Exception {
        newUser();
        open("5");
        waitForDetail();
        assertEquals(R.mipmap.game_btn_collection_nor, collectionImage());
        tap(game, R.id.shoucang);
        waitToast("已成功收藏");
        assertEquals(R.mipmap.game_btn_collection_pre, collectionImage());
        // The collection is kept by the server for the user, so a screen opened again still shows
        // the collected image; the next tap removes it.
        open("5");
        waitForDetail();
        assertEquals(R.mipmap.game_btn_collection_pre, collectionImage());
        tap(game, R.id.shoucang);
        waitToast("取消了收藏");
        assertEquals(R.mipmap.game_btn_collection_nor, collectionImage());
    }

    @Test
    public void shareOpensTheShareScreenWithTheGame() throws Exception {
        login("guild2024", "123456");
        open("1");
        tap(game, R.id.share);
        // The share screen starts only after a reply, so the test polls until an intent has been
        // started.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        ShareInfo info = (ShareInfo) intent.getSerializableExtra("shareInfo");
        assertTrue(info.shareUrl.startsWith("https://"));
        assertEquals(2, intent.getIntExtra("name", 0));
    }

    @Test
    public void noCommentsEmptyCommentAndLoggedOut() throws Exception {
        open("6");
        assertEquals("该游戏暂无评论", text(game, R.id.error_text));
        // While logged out, each of the three buttons only shows a toast; resetting toasts first
        // means each check sees the toast from its own tap.
        for (int id : new int[]{R.id.shoucang, R.id.share, R.id.pinglun}) {
            ShadowToast.reset();
            tap(game, id);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        login("guild2024", "123456");
        tap(game, R.id.pinglun);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty comment is refused and the dialog stays open; cancelling it leaves the
        // empty-state layout shown.
        tap(dialog.findViewById(R.id.ok));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.cancel));
        assertEquals(View.VISIBLE, game.findViewById(R.id.error_layout).getVisibility());
    }
}
