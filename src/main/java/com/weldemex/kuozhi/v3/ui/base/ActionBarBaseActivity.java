/*
 * Shared setup for activities with the framework action bar: onCreate keeps the context and the
 * bar in fields and applies the subclass's status bar colour, and setBackMode later turns the bar
 * into a back-style header. The up button finishes the activity instead of navigating to a parent.
 */
package com.weldemex.kuozhi.v3.ui.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Base for screens with the framework action bar. Subclasses may colour the status bar through
 * getStatusBarColor() and show a back button with a centred title through setBackMode().
 */
public class ActionBarBaseActivity extends Activity {
    protected Context mContext;
    protected ActionBar mActionBar;
    protected TextView mTitleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // getActionBar gives null when the theme has no framework action bar, and setBackMode
        // needs a non-null one.
        mActionBar = getActionBar();
        // Runs inside the base onCreate, so a subclass override must not depend on fields that its
        // own onCreate sets afterwards.
        getWindow().setStatusBarColor(getStatusBarColor());
    }

    protected int getStatusBarColor() {
        // The default returns the window's current colour, so the call in onCreate changes
        // nothing.
        return getWindow().getStatusBarColor();
    }

    /**
     * Shows the up button followed by backTitle, and title in the middle of the bar.
     */
    public void setBackMode(String backTitle, String title) {
        // Uses mContext, so this must be called after onCreate.
        mTitleTextView = new TextView(mContext);
        mTitleTextView.setText(title);
        mTitleTextView.setTextSize(18);
        mActionBar.setCustomView(mTitleTextView,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mActionBar.setTitle(backTitle);
        // setDisplayOptions replaces every option, so any flag left out, such as
        // DISPLAY_SHOW_HOME, is turned off.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
