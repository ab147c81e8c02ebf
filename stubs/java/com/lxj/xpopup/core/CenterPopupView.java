package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's CenterPopupView, which no reachable repository serves. It holds only what
 * this app uses: show() lays the popup over the activity's content, dimmed behind, with the layout
 * named by getImplLayoutId() centred in it, and calls onCreate() the first time; dismiss() takes
 * it off again.
 */
public abstract class CenterPopupView extends FrameLayout {
    private boolean mCreated;

    public CenterPopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setClickable(true);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    public void show() {
        if (!mCreated) {
            mCreated = true;
            inflate(getContext(), getImplLayoutId(), this);
            onCreate();
        }
        if (getParent() == null) {
            ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
