/*
 * Shows a list of records fetched from the endpoint passed in the "url" argument, posting the
 * saved login token. Each row's "title" and "time" are rendered with a stock two-line item. Create
 * the fragment through newInstance so the argument exists. onCreateView starts the request, and
 * the handler then either fills the list or shows the error text.
 */
package com.welrono.guild.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welrono.Tools.Utils;
import com.welrono.guild.R;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's records from the "url" argument: point records, or invitations.
 */
public class JiLuFragment extends Fragment {

    private ListView listview;
    private TextView errorText;

    public static JiLuFragment newInstance(String url) {
        JiLuFragment fragment = new JiLuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jilu, container, false);
        listview = view.findViewById(R.id.listview);
        errorText = view.findViewById(R.id.error_text);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Utils.getLoginUser().token);
        // The request goes out on every view creation, so the records are fetched again whenever
        // the view is rebuilt.
        HttpCom.POST(handler, getArguments().getString("url"), map, false);
        return view;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 1 means obj holds the response body. A null list from DNSJiLu and a failed
            // request both end on the error text, told apart by what: "暂无记录" (no records) or
            // "网络异常" (network error).
            List<Map<String, String>> list = msg.what == 1 ? HttpUtils.DNSJiLu(msg.obj.toString()) : null;
            if (list == null) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(msg.what == 1 ? "暂无记录" : "网络异常");
                return;
            }
            // Each map is read by the keys "title" and "time". SimpleAdapter shows a missing key
            // as an empty line.
            listview.setAdapter(new SimpleAdapter(listview.getContext(), list, android.R.layout.simple_list_item_2,
                    new String[]{"title", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
        }
    };
}
