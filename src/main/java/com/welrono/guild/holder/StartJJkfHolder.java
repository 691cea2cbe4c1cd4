/*
 * Draws one game-server row and runs the game's package download for it. setData fills the texts
 * and picks the download label from LOADING and from the package file on disk; onClick ignores a
 * running download, opens the installer for a finished file, or starts an xUtils download.
 * Progress is written to the static LOADING map by game id, and redraw makes every list in
 * adapters rebind its rows through setData. Because state is keyed by game id, a recycled row
 * shows the state of the game it now holds.
 */
package com.welrono.guild.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.Tools.Utils;
import com.welrono.bean.AppInfo;
import com.welrono.guild.Fragment.home.GameDetCommentFragment;
import com.welrono.guild.HostActivity;
import com.welrono.guild.R;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A server-table row: a tap opens the game's screen, down_layout downloads the game's package and
 * then installs it.
 */
public class StartJJkfHolder {

    /** The percent shown for each game whose download runs, by game id. */
    private static final Map<String, String> LOADING = new HashMap<>();
    /** The lists that redraw their rows while downloads run. */
    public static final Set<BaseAdapter> adapters = new HashSet<>();

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time_shi)
    TextView timeShi;
    @BindView(R.id.time_nyr)
    TextView timeNyr;
    @BindView(R.id.qufu)
    TextView qufu;
    @BindView(R.id.down_tu)
    ImageView downTu;
    @BindView(R.id.down_zi)
    TextView downZi;
    @BindView(R.id.down_layout)
    RelativeLayout downLayout;
    /**
     * Set by setData; the row click and onClick read it, so setData must run before either.
     */
    private AppInfo appInfo;

    public StartJJkfHolder(View view) {
        ButterKnife.bind(this, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HostActivity.class);
                intent.putExtra("fragment", GameDetCommentFragment.class.getName());
                intent.putExtra("key", appInfo.id);
                v.getContext().startActivity(intent);
            }
        });
    }

    public void setData(AppInfo appInfo) {
        this.appInfo = appInfo;
        name.setText(appInfo.name);
        timeShi.setText(Utils.getTime(appInfo.time, "HH:mm"));
        timeNyr.setText(Utils.getTime(appInfo.time, "yyyy-MM-dd"));
        qufu.setText(appInfo.qufu);
        String percent = LOADING.get(appInfo.id);
        // A running download shows its percent first; otherwise an existing file shows 安装 and no
        // file shows 下载.
        downZi.setText(percent != null ? percent : file().exists() ? "安装" : "下载");
    }

    private File file() {
        // Example: game id 12 gives 12.apk in the app's external files directory, the same path
        // checked here and written by the download.
        return new File(name.getContext().getExternalFilesDir(null), appInfo.id + ".apk");
    }

    public void onClick() {
        final String id = appInfo.id;
        File file = file();
        // At most one download per game id: a second tap while one runs does nothing.
        if (LOADING.containsKey(id)) {
            return;
        }
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            name.getContext().startActivity(intent);
            return;
        }
        // Marked before the request starts so a quick second tap already returns above; the redraw
        // after the request is queued shows 0% at once.
        LOADING.put(id, "0%");
        RequestParams params = new RequestParams(appInfo.downUrl);
        params.setSaveFilePath(file.getPath());
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Integer percent: 500000 of 2000000 bytes gives 25%; Math.max keeps a total of 0
                // from dividing by zero.
                LOADING.put(id, current * 100 / Math.max(total, 1) + "%");
                redraw();
            }

            @Override
            public void onSuccess(File result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast("下载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, so the label falls back to 安装 or 下载
                // by whether the file exists.
                LOADING.remove(id);
                redraw();
            }
        });
        redraw();
    }

    private static void redraw() {
        for (BaseAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
