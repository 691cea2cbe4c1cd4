/*
 * Reads a ShareInfo from the "shareInfo" extra and shows its title, plus its text followed by the
 * share URL. It offers two actions: share sends the title, text and URL through the system
 * chooser, and copy puts only the URL on the clipboard. The title bar text depends on the "name"
 * extra, which counts as 1 when absent.
 */
package com.welrono.guild.activity.four;

import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.bean.ShareInfo;
import com.welrono.guild.R;
import com.welrono.guild.base.BaseFragmentActivity;

/**
 * Shares the "shareInfo" extra: "name" 1 is the app, 2 a game.
 */
public class ShareActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ShareInfo shareInfo;

    @Override
    public void initView() {
        setContentView(R.layout.activity_share);
        initTitle(getIntent().getIntExtra("name", 1) == 1 ? "分享平台" : "分享游戏");
        // Every later step reads shareInfo, so the caller must supply this extra.
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
        ((TextView) findViewById(R.id.name)).setText(shareInfo.title);
        ((TextView) findViewById(R.id.context)).setText(shareInfo.text + "\n" + shareInfo.shareUrl);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.fuzhi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.title);
            intent.putExtra(Intent.EXTRA_TEXT, shareInfo.text + " " + shareInfo.shareUrl);
            startActivity(Intent.createChooser(intent, "分享到"));
        } else {
            // The clipboard receives only the URL, unlike the share intent, which also includes
            // the text.
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(shareInfo.shareUrl);
            ToastUtil.showToast("复制完成");
        }
    }
}
