/*
 * Full-width filter popup. The constructor dims the host activity's window to half alpha, inflates
 * and binds the layout, and gives the three option views to the caller's click listener. It also
 * sets up dismissal by the close icon or by a tap above the content. The overridden dismiss()
 * restores full alpha, so every call to dismiss undoes the dimming.
 */
package com.welrono.guild.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.guild.R;

public class PopupWindow_ShaiXuan extends PopupWindow {

    private View mMenuView;
    /**
     * Host activity whose window alpha is lowered on creation and restored in dismiss().
     */
    private final Activity act;

    @BindView(R.id.cha)
    ImageView cha;
    public @BindView(R.id.quanbu)
    TextView quanbu;
    public @BindView(R.id.shop)
    TextView shop;
    public @BindView(R.id.ptb)
    TextView ptb;

    public PopupWindow_ShaiXuan(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        act = context;

        WindowManager.LayoutParams c = context.getWindow().getAttributes();
        c.alpha = 0.5f;
        context.getWindow().setAttributes(c);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.popupwindow_shuaxuan, null);

        ButterKnife.bind(this, mMenuView);

        // Set after ButterKnife.bind, so it replaces the listener the binding put on cha; a tap on
        // cha dismisses the popup.
        cha.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                PopupWindow_ShaiXuan.this.dismiss();
            }
        });

        // All three options share the caller's listener, which has to tell them apart by view id.
        quanbu.setOnClickListener(itemsOnClick);
        shop.setOnClickListener(itemsOnClick);
        ptb.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);


        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 点击内容区域上方时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top of popo closes the popup. For example, with popo's top
                // at 400, a release at y 120 dismisses and a release at y 500 keeps it open.
                // Returning true consumes every touch that reaches this listener.
                int height = mMenuView.findViewById(R.id.popo).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams c = act.getWindow().getAttributes();
        c.alpha = 1f;
        act.getWindow().setAttributes(c);
    }

    @OnClick(R.id.cha)
    public void onClick() {
    }
}
