/*
 * Shows game servers as rows, each drawn by a StartJJkfHolder kept in the row's tag. Between start
 * and delete the adapter sits in StartJJkfHolder.adapters, so progress of any download redraws
 * this list.
 */
package com.welrono.guild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrono.bean.AppInfo;
import com.welrono.guild.R;
import com.welrono.guild.holder.StartJJkfHolder;

/**
 * Server-table rows, each a StartJJkfHolder.
 */
public class StartServerAdapter extends MyBaseAdapter<AppInfo> {

    public StartServerAdapter(Context context) {
        super(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kaifu, parent, false);
            // The holder is made only when a row is inflated; a recycled row keeps its holder and
            // setData rebinds it to the new position's game.
            convertView.setTag(new StartJJkfHolder(convertView));
        }
        ((StartJJkfHolder) convertView.getTag()).setData(list.get(position));
        return convertView;
    }
}
