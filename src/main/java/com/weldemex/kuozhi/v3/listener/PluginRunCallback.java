/*
 * Lets a caller add extras to the Intent that CoreEngine builds, before it is started.
 */
package com.weldemex.kuozhi.v3.listener;

import android.content.Intent;

public interface PluginRunCallback {
    void setIntentData(Intent startIntent);
}
