/*
 * Supplies the two pages of a pager, each a JiLuFragment built with its own request URL.
 */
package com.welrono.guild.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrono.guild.Fragment.JiLuFragment;

import http.HttpCom;

/**
 * My points' two pages: earned records, then spent records.
 */
public class JiFenFragmentAdapter extends FragmentPagerAdapter {

    public JiFenFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gets JFJLURL and every other position ZJifenURL; getCount limits positions to
        // 0 and 1.
        return JiLuFragment.newInstance(position == 0 ? HttpCom.JFJLURL : HttpCom.ZJifenURL);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
