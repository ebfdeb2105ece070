// Stand-in for the ad client (an ad service that is not rebuilt here): the banner stays empty.
package com.dexati.adclient;

import android.app.Application;
import android.widget.LinearLayout;

public class h {

    public static void a(Application application, LinearLayout layout, int count, String[] keys, String[] titles, String[] packages, Integer[] icons) {
    }
}
