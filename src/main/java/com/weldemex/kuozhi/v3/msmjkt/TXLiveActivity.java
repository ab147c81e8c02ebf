/*
 * An empty Activity subclass that adds no behaviour of its own.
 */
package com.weldemex.kuozhi.v3.msmjkt;

import android.app.Activity;

public class TXLiveActivity extends Activity {
}
