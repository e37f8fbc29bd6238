package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK, which is not built here: it logs each call and shows nothing.
 */
public class StartAppAd {
    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i("StartApp", "showSplash");
    }

    public static void showAd(Context context) {
        Log.i("StartApp", "showAd");
    }

    public static void onBackPressed(Context context) {
        Log.i("StartApp", "onBackPressed");
    }
}
