package com.welrono.guild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrono.Tools.Utils;
import com.welrono.bean.PinglunBean;
import com.welrono.guild.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's comments: who, what, when.
 */
public class GameDetListPinglunAdapter extends BaseAdapter {

    private final Context context;
    private List<PinglunBean> list = new ArrayList<>();

    public GameDetListPinglunAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PinglunBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pinglun, parent, false);
        }
        PinglunBean pinglunBean = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(pinglunBean.name);
        ((TextView) convertView.findViewById(R.id.context)).setText(pinglunBean.content);
        ((TextView) convertView.findViewById(R.id.time)).setText(Utils.getTime(pinglunBean.time, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
