/*
 * Shows a pageable list of servers fetched from Server/get_lists with status 2 inside a
 * SpringView. onCreateView binds the views, sets up the SpringView and adapter, and loads page 1.
 * A pull-down refresh goes through initdata, resets page to 1, and handler replaces gameInfos with
 * the reply; a pull-up load raises page, and moreHandler appends its reply to gameInfos. The
 * adapter is started on resume and told to delete on pause, and both calls are skipped while it is
 * null.
 */
package com.welrono.guild.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.bean.AppInfo;
import com.welrono.guild.R;
import com.welrono.guild.adapter.StartServerAdapter;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class StartServerJJFragment extends Fragment {
    @BindView(R.id.kaifuList)
    ListView kaifuList;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    private StartServerAdapter startServerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_startserver_jijiang, null);
        ButterKnife.bind(this, view);
        initview();
        initdata();
        return view;
    }

    /**
     * Must run before initdata, because both reply handlers call springview.onFinishFreshAndLoad
     * and startServerAdapter.setList.
     */
    private void initview() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new JianTing());
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        startServerAdapter = new StartServerAdapter(getActivity());
        kaifuList.setAdapter(startServerAdapter);
    }

    /**
     * Last page requested: set to 1 by each refresh, raised by load-more, lowered when a load-more
     * fails.
     */
    private int page = 1;

    class JianTing implements SpringView.OnFreshListener {

        @Override
        public void onRefresh() {
            initdata();
        }

        @Override
        public void onLoadmore() {
            // After a refresh the first load-more asks for page 2. A failed load-more steps it
            // back, so the next one asks for the same page again.
            page++;
            HashMap<String, String> params = new HashMap<>();
            params.put("status", "2");
            params.put("p", page + "");
            params.put("version", "1");
            // Load-more replies go to moreHandler so they add to gameInfos instead of replacing it.
            HttpCom.POST(moreHandler, "http://api.guild.example/app.php?s=/Server/get_lists", params, false);
        }
    }

    private void initdata() {
        // The reply to this request replaces the whole list, so rows appended by earlier load-more
        // calls are dropped.
        page = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("status", "2");
        params.put("p", page + "");
        params.put("version", "1");
        HttpCom.POST(handler, "http://api.guild.example/app.php?s=/Server/get_lists", params, false);
    }

    /**
     * Rows loaded since the last successful refresh; handler resets it to the first page and
     * moreHandler adds later pages to it.
     */
    ArrayList<AppInfo> gameInfos = new ArrayList<>();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Called first so the refresh or load indicator stops whatever the outcome, even for
            // what values the switch ignores.
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    // A null result from DNSJiJiang swaps the list for the empty-state message;
                    // any non-null list is shown, even an empty one.
                    ArrayList<AppInfo> appInfos = HttpUtils.DNSJiJiang(msg.obj.toString());
                    if (appInfos != null){
                        springview.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        gameInfos.clear();
                        gameInfos.addAll(appInfos);
                        startServerAdapter.setList(appInfos);
                    }else {
                        springview.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无即将开服信息");
                    }
                    break;
                // A failed refresh hides the list behind the network error layout, and only a
                // later refresh that parses to a non-null list makes it visible again.
                case 2:
                    springview.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };

    Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            // A failed load-more (what 2) stops the indicator and steps the page back.
            switch (msg.what) {
                case 1:
                    // The adapter gets the whole gathered list, e.g. 10 rows from page 1 plus 10
                    // from page 2 gives 20. A null parse shows a toast but leaves page raised.
                    ArrayList<AppInfo> appInfos = HttpUtils.DNSJiJiang(msg.obj.toString());
                    if (appInfos != null) {
                        gameInfos.addAll(appInfos);
                        startServerAdapter.setList(gameInfos);
                    }else {
                        ToastUtil.showToast("网络异常");
                    }
                    break;
                case 2:
                    page--;
                    break;
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Calls start and then State each time the fragment comes back to the foreground; delete
        // in onPause is the matching call.
        if (startServerAdapter != null) {
            startServerAdapter.start();
            startServerAdapter.State();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (startServerAdapter != null) {
            startServerAdapter.delete();
        }
    }
}
