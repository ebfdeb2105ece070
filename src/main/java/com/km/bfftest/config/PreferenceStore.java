/*
 * Reads and writes the chosen style index and the two names in one private SharedPreferences file
 * named after the app_name string. Each saver writes a single key and commits it synchronously.
 * Each loader returns a default when its key is missing: style 0, and the names HELLO and WORLD.
 * InputActivity writes these values and MyWallpaperService reads them; the wallpaper also listens
 * to this same file for changes.
 */
package com.km.bfftest.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.km.bfftest.R;

public class PreferenceStore {

    private static String launchCountKey = "number_of_time_app_launch";


    public static void saveStyle(Context c, int style) {
        SharedPreferences sp = c.getSharedPreferences(c.getString(R.string.app_name), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("selected_love_style", style);
        // commit() writes before returning, so a load made right after this call sees the new
        // value.
        editor.commit();
    }

    public static int loadStyle(Context c) {
        SharedPreferences sp = c.getSharedPreferences(c.getString(R.string.app_name), Activity.MODE_PRIVATE);
        // The default 0 selects the first background in StyleResources and the first style button.
        return sp.getInt("selected_love_style", 0);
    }


    public static void saveName1(Context c,String name_1) {
        SharedPreferences sp = c.getSharedPreferences(c.getString(R.string.app_name), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("entered_text_name1", name_1);
        editor.commit();
    }

    public static String loadName1(Context c){
        SharedPreferences sp = c.getSharedPreferences(c.getString(R.string.app_name), Activity.MODE_PRIVATE);
        return sp.getString("entered_text_name1", "HELLO");
    }

    public static void saveName2(Context c,String name_2) {
        SharedPreferences sp = c.getSharedPreferences(c.getString(R.string.app_name), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("entered_text_name2", name_2);
        editor.commit();
    }

    public static String loadName2(Context c){
        SharedPreferences sp = c.getSharedPreferences(c.getString(R.string.app_name), Activity.MODE_PRIVATE);
        return sp.getString("entered_text_name2", "WORLD");
    }



}
