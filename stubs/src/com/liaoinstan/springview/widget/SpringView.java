package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the springview library (not served by any registry): a container around one
 * scrolling view. Pulled down while that view is at its top, it shows the header and calls
 * onRefresh; pulled up while it is at its end, it shows the footer and calls onLoadmore.
 * onFinishFreshAndLoad hides both again.
 */
public class SpringView extends FrameLayout {

    /**
     * Only FOLLOW exists here; the library also offers OVERLAP.
     */
    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int slop;
    private Type type;
    private OnFreshListener listener;
    private View content;
    private View header;
    private View footer;
    private float startY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pull;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setFooter(View footer) {
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Hides both views at once, whereas the library animates them back out of view.
     */
    public void onFinishFreshAndLoad() {
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private int direction(float dy) {
        if (dy > slop && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -slop && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            pull = direction(ev.getY() - startY);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    pull = direction(dy);
                }
                if (pull != 0 && type == Type.FOLLOW) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                // the pull counts once the content has followed the finger by four touch slops
                boolean far = Math.abs(dy) > 8 * slop && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (far && pull == 1) {
                    header.setVisibility(VISIBLE);
                    listener.onRefresh();
                } else if (far && pull == -1) {
                    footer.setVisibility(VISIBLE);
                    listener.onLoadmore();
                }
                pull = 0;
                break;
        }
        return true;
    }
}
