/*
 * Base for list adapters that keep their rows in one list; subclasses only draw rows in getView.
 */
package com.welrono.guild.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's rows, one a list item.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected final Context context;
    /**
     * Starts empty so getCount is 0 before setList; setList stores the caller's list itself, and
     * it must not be null because getCount calls size() on it.
     */
    protected List<T> list = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
