/*
 * Lazily created singleton around a private SharedPreferences file named "spUtil" that stores int
 * and boolean values. getInstance must run before the put and get methods, which use the static
 * preferences set in the constructor. Writes go through apply, so they are not written to disk
 * synchronously.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static SpUtil spUtil;
    private Context context;
    private static SharedPreferences sp;
    private String tag = "spUtil";

    private SpUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(Context context) {
        // Only the first caller's context is kept, and later contexts are ignored.
        if (spUtil == null) {
            spUtil = new SpUtil(context);
        }
        return spUtil;
    }

    public void putInt(String key,int value){
        sp.edit().putInt(key, value).apply();
    }
    public void putBoolean(String key,boolean value){
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key){
        // A missing key reads as -1.
        return  sp.getInt(key, -1);
    }

    public boolean getBoolean(String key){
        // A missing key reads as true.
        return  sp.getBoolean(key,true);
    }
}
