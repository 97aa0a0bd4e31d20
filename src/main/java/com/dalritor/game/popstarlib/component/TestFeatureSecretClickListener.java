/*
 * Opens the settings screen from the test-feature activity on every tenth click. The count is
 * never reset and the activity stays open, so clicks 10, 20, 30 and so on each open settings
 * again.
 */
package com.dalritor.game.popstarlib.component;

import android.content.Intent;
import android.view.View;

class TestFeatureSecretClickListener implements View.OnClickListener {
    private int clickCount;
    final TestFeatureActivity activity;

    TestFeatureSecretClickListener( TestFeatureActivity activity ) {
        this.activity = activity;
        clickCount =  0;
    }

    public void onClick(View v){
        clickCount++;
        if(clickCount % 10 == 0) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        }
    }
}
