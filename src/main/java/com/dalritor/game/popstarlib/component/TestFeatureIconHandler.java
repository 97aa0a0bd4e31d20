/*
 * Handles messages for the test-feature screen. Whatever the message holds, it logs a
 * download-success line and tells the adapter to redraw its rows.
 */
package com.dalritor.game.popstarlib.component;

import android.os.Handler;
import android.os.Message;

import com.dalritor.game.popstarlib.util.Logger;

class TestFeatureIconHandler extends Handler {
    final TestFeatureActivity activity;

    TestFeatureIconHandler( TestFeatureActivity activity ) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        Logger.debug("handleMessage donwload icon success!");
        activity.adapter.notifyDataSetChanged();
    }
}
