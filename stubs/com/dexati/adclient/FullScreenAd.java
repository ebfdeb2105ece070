// Stand-in for the ad client (an ad service that is not rebuilt here): no ad is ever ready.
package com.dexati.adclient;

import android.app.Activity;
import android.app.Application;

public class FullScreenAd {

    public static void load(Application application) {
    }

    public static boolean isReady(Application application) {
        return false;
    }

    public static void show() {
    }

    public static boolean isReadyOnExit(Application application) {
        return false;
    }

    public static void showOnExit(Activity activity) {
    }
}
