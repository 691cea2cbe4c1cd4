package com.welrono.guild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrono.bean.AppInfo;
import com.welrono.guild.R;
import com.welrono.guild.holder.StartJJkfHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Server-table rows, each a StartJJkfHolder.
 */
public class StartServerAdapter extends BaseAdapter {

    private final Context context;
    private List<AppInfo> list = new ArrayList<>();

    public StartServerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<AppInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** Redraws the rows as downloads go on, until delete(). */
    public void start() {
        StartJJkfHolder.adapters.add(this);
    }

    /** Redraws each row's download state. */
    public void State() {
        notifyDataSetChanged();
    }

    public void delete() {
        StartJJkfHolder.adapters.remove(this);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kaifu, parent, false);
            convertView.setTag(new StartJJkfHolder(convertView));
        }
        ((StartJJkfHolder) convertView.getTag()).setData(list.get(position));
        return convertView;
    }
}
