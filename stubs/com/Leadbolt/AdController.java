/*
 * Stand-in for the ad service's AdController, which is not rebuilt here: it loads and shows no ad,
 * and logs one line that none is loaded.
 */
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {
    private final String sectionId;

    public AdController(Context context, String sectionId) {
        this.sectionId = sectionId;
    }

    public void setAsynchTask(boolean asynchTask) {
    }

    public void loadNotification() {
        Log.i("AdController", "no ad loaded for section " + sectionId);
    }
}
