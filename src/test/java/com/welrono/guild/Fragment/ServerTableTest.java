/*
 * Checks the server-listing screen, which opens on its upcoming tab, and its opened tab: ten rows
 * a page, load more from the server, and refresh back to the first page. A row's button downloads
 * the game to <id>.apk in the app's external files directory, then starts an installer intent, and
 * tapping the row opens the game's comment screen. The last test feeds the upcoming fragment's
 * handler messages directly to reach its empty and error states.
 */
package com.welrono.guild.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrono.bean.AppInfo;
import com.welrono.guild.HostActivity;
import com.welrono.guild.R;
import com.welrono.guild.Robo;
import com.welrono.guild.ServerActivity;
import com.welrono.guild.Fragment.home.GameDetCommentFragment;

import java.io.File;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServerTableTest extends Robo {

    private static ListView list(Activity activity) throws Exception {
        ListView list = activity.findViewById(R.id.kaifuList);
        // The list starts empty while the first request runs, so this waits for rows to arrive.
        waitFor(() -> list.getCount() > 0);
        return list;
    }

    private static void loadMore(ListView list, int rows) throws Exception {
        // The list sits inside the SpringView, so its parent gets the upward drag; the wait holds
        // until the count reaches rows.
        pull((View) list.getParent(), false);
        waitFor(() -> list.getCount() == rows);
    }

    @Test
    public void upcomingTabPagesRefreshesAndEnds() throws Exception {
        ServerActivity activity = start(ServerActivity.class);
        ListView list = list(activity);
        assertEquals(10, list.getCount());
        assertEquals(StartServerJJFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.frame).getClass());
        AppInfo first = (AppInfo) list.getItemAtPosition(0);
        // Ten rows become 14 with the second page, and the first row is unchanged, so new rows are
        // appended.
        loadMore(list, 14);
        assertEquals(first, list.getItemAtPosition(0));
        // Clearing toasts lets the wait below match only a toast from this second load more; the
        // count is already 14, so loadMore returns at once.
        ShadowToast.reset();
        loadMore(list, 14);
        waitToast("网络异常");
        // A refresh drops the appended rows and reloads the first page of 10.
        pull((View) list.getParent(), true);
        waitFor(() -> list.getCount() == 10);
        assertEquals(first.qufu, ((AppInfo) list.getItemAtPosition(0)).qufu);
    }

    @Test
    public void openedTabPages() throws Exception {
        ServerActivity activity = start(ServerActivity.class);
        tap(activity, R.id.btn_sy);
        assertEquals(StartServerYKFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.frame).getClass());
        ListView list = list(activity);
        assertEquals(10, list.getCount());
        loadMore(list, 13);
    }

    @Test
    public void rowDownloadsThenInstallsAndOpensItsGame() throws Exception {
        ServerActivity activity = start(ServerActivity.class);
        ListView list = list(activity);
        AppInfo game = (AppInfo) list.getItemAtPosition(0);
        View row = list.getChildAt(0);
        assertEquals(game.name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        TextView downZi = row.findViewById(R.id.down_zi);
        assertEquals("下载", downZi.getText().toString());
        row.findViewById(R.id.down_layout).performClick();
        // while it runs, a row drawn anew shows the percentage
        View redrawn = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) redrawn.findViewById(R.id.down_zi)).getText().toString().endsWith("%"));
        waitFor(() -> downZi.getText().toString().equals("安装"));
        File apk = new File(activity.getExternalFilesDir(null), game.id + ".apk");
        // Compares the saved file's length with the Content-Length the server reports for downUrl,
        // which opens a real connection.
        assertEquals(new URL(game.downUrl).openConnection().getContentLengthLong(), apk.length());

        // Once the file is downloaded, the same button starts the installer for it instead of
        // downloading again.
        tap(row.findViewById(R.id.down_layout));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        tap(row);
        HostActivity gameScreen = (HostActivity) next(activity);
        GameDetCommentFragment comments = (GameDetCommentFragment) gameScreen.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals(game.id, comments.getArguments().getString("key"));
    }

    @Test
    public void emptyAndNetworkErrorTexts() throws Exception {
        ServerActivity activity = start(ServerActivity.class);
        list(activity);
        StartServerJJFragment fragment = (StartServerJJFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Message type 1 carries a reply body; a status of 0 with empty data must hide the
        // SpringView and show the tab's own empty text.
        fragment.handler.sendMessage(Message.obtain(null, 1, "{\"status\":0,\"return_code\":\"暂无数据\",\"data\":[]}"));
        waitFor(() -> fragment.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("暂无即将开服信息", fragment.errorText.getText().toString());
        assertEquals(View.GONE, fragment.springview.getVisibility());
        // Message type 2 has no body and is treated as a failed request, which changes the error
        // text.
        fragment.handler.sendMessage(Message.obtain(null, 2));
        waitFor(() -> fragment.errorText.getText().toString().equals("网络异常"));
    }
}
