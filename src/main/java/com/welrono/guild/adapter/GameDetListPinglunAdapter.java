/*
 * Renders one comment row per bean from the list MyBaseAdapter holds, showing nickname, text and
 * time.
 */
package com.welrono.guild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrono.Tools.Utils;
import com.welrono.bean.PinglunBean;
import com.welrono.guild.R;


/**
 * A game's comments: who, what, when.
 */
public class GameDetListPinglunAdapter extends MyBaseAdapter<PinglunBean> {

    public GameDetListPinglunAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; all three texts are overwritten below, so no earlier
        // comment stays visible.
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
