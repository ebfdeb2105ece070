// Stand-in for the ad client (an ad service that is not rebuilt here): no ad is ever ready.
package com.dexati.adclient;

import android.app.Activity;
import android.app.Application;

public class a_2 {

    public static void a(Application application) {
    }

    public static void a(Activity activity) {
    }

    public static void a() {
    }

    public static boolean b(Application application) {
        return false;
    }

    public static boolean d(Application application) {
        return false;
    }
}
